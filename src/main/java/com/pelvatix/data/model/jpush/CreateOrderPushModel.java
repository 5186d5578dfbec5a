/*
 * Four plain int fields with no logic. Implementing Serializable lets the model be passed on
 * through Java serialization.
 */
package com.pelvatix.data.model.jpush;

import java.io.Serializable;

/**
 * Push payload of a created or changed order, enough to open its detail.
 */
@lombok.Data
public class CreateOrderPushModel implements Serializable {
    private int mealDate;
    private int mealTimeTypeID;
    private int orderStatus;
    private int id;
}
