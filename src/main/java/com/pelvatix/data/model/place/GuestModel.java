/*
 * One Serializable banquet guest; guestId is a String, and the int fields read 0 until they are
 * set.
 */
package com.pelvatix.data.model.place;

import java.io.Serializable;

/**
 * 宴会宾客。
 */
@lombok.Data
public class GuestModel implements Serializable {
    private String guestId;
    private String guestName;
    private int guestSex;
    private String mobile;
    private String identity;
    private int isKeyGuest;
}
