/*
 * Describes a share entry by caption, int icon id and ShareType; the enum lists the four channel
 * kinds that an entry can carry.
 */
package com.pelvatix.data.model.othre;

import java.io.Serializable;

/**
 * One share channel shown in a share popup: caption, icon and type.
 */
@lombok.Data
public class ShareModel implements Serializable {
    private String text;
    private int iconResId;
    private ShareType type;

    public ShareModel() {
    }

    public ShareModel(String text, int iconResId, ShareType type) {
        this.text = text;
        this.iconResId = iconResId;
        this.type = type;
    }

    public enum ShareType {
        WECHAT_FRIEND, WECHAT_FRIEND_CIRCLE, WEWORK, CREATE_PICTURE
    }
}
