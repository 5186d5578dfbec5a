/*
 * Here beans is a single int, not a nested Beans object.
 */
package com.pelvatix.data.model.websocket;

import lombok.Data;

/**
 * 预留单取消推送（type 101、102）：beans 即被取消的点餐单ID
 */
@Data
public class CancelPreReservePushModel {

    private int mealDate;

    private int mealTimeTypeID;

    private int beans;
}
