/*
 * A text option paired with a selected flag.
 */
package com.pelvatix.data.model.place;

/**
 * 可单选的文字选项（开桌方式、支付方式、时间范围等）。
 */
@lombok.Data
@lombok.NoArgsConstructor
public class TableStyleModel {
    private String tableStyle;
    private boolean selected;

    public TableStyleModel(String tableStyle, boolean selected) {
        this.tableStyle = tableStyle;
        this.selected = selected;
    }
}
