/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart axis. With no values its labels are generated from the viewport. maxLabelChars is the
 * label width reserved, in characters; 0 hides the labels.
 */
public class Axis {

    private final List<AxisValue> values;
    private String name;
    private int textColor = Color.LTGRAY;
    private int maxLabelChars = 3;

    public Axis() {
        this(new ArrayList<>());
    }

    public Axis(List<AxisValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public Axis setName(String name) {
        this.name = name;
        return this;
    }

    public Axis setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public Axis setMaxLabelChars(int maxLabelChars) {
        this.maxLabelChars = Math.max(0, Math.min(32, maxLabelChars));
        return this;
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getMaxLabelChars() {
        return maxLabelChars;
    }
}
