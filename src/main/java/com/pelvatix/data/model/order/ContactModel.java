/*
 * A Serializable Lombok bean holding two texts, so it can be passed through Java serialization.
 */
package com.pelvatix.data.model.order;

import java.io.Serializable;

/**
 * A contact picked from the phone book: name and number.
 */
@lombok.Data
public class ContactModel implements Serializable {
    private String contactName;
    private String contactPhone;
}
