/*
 * Pairs one auto-refresh interval, as a long, with its display text.
 */
package com.pelvatix.data.model.othre;

import java.io.Serializable;

/**
 * One auto-refresh interval choice of the large screen.
 */
@lombok.Data
public class RefreshModel implements Serializable {
    private long timeInterval;
    private String timeStr;

    public RefreshModel(long timeInterval, String timeStr) {
        this.timeInterval = timeInterval;
        this.timeStr = timeStr;
    }
}
