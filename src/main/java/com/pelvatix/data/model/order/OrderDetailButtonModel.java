/*
 * Describes one button by id, label, icon resource id and visibility. Because a constructor is
 * written, Lombok's @Data adds no no-arg one, so every instance needs all four values.
 */
package com.pelvatix.data.model.order;

import java.io.Serializable;

/**
 * One function button of the order detail screen.
 */
@lombok.Data
public class OrderDetailButtonModel implements Serializable {
    private int id;
    private String text;
    private int iconResId;
    private boolean show;

    public OrderDetailButtonModel(int id, String text, int iconResId, boolean show) {
        this.id = id;
        this.text = text;
        this.iconResId = iconResId;
        this.show = show;
    }
}
