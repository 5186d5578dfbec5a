/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/** Slices plus the optional centre circle and its two lines of text (sizes in sp). */
public class PieChartData {

    private final List<SliceValue> values;
    private boolean hasCenterCircle;
    private float centerCircleScale = 0.6f;
    private int slicesSpacing = 2;
    private String centerText1;
    private int centerText1FontSize = 42;
    private int centerText1Color = 0xFF000000;
    private String centerText2;
    private int centerText2FontSize = 16;
    private int centerText2Color = 0xFF000000;

    public PieChartData(List<SliceValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<SliceValue> getValues() {
        return values;
    }

    public PieChartData setHasCenterCircle(boolean hasCenterCircle) {
        this.hasCenterCircle = hasCenterCircle;
        return this;
    }

    public boolean hasCenterCircle() {
        return hasCenterCircle;
    }

    public PieChartData setCenterCircleScale(float scale) {
        this.centerCircleScale = scale;
        return this;
    }

    public float getCenterCircleScale() {
        return centerCircleScale;
    }

    public PieChartData setSlicesSpacing(int spacing) {
        this.slicesSpacing = spacing;
        return this;
    }

    public int getSlicesSpacing() {
        return slicesSpacing;
    }

    public PieChartData setCenterText1(String text) {
        this.centerText1 = text;
        return this;
    }

    public String getCenterText1() {
        return centerText1;
    }

    public PieChartData setCenterText1FontSize(int size) {
        this.centerText1FontSize = size;
        return this;
    }

    public int getCenterText1FontSize() {
        return centerText1FontSize;
    }

    public PieChartData setCenterText1Color(int color) {
        this.centerText1Color = color;
        return this;
    }

    public int getCenterText1Color() {
        return centerText1Color;
    }

    public PieChartData setCenterText2(String text) {
        this.centerText2 = text;
        return this;
    }

    public String getCenterText2() {
        return centerText2;
    }

    public PieChartData setCenterText2FontSize(int size) {
        this.centerText2FontSize = size;
        return this;
    }

    public int getCenterText2FontSize() {
        return centerText2FontSize;
    }

    public PieChartData setCenterText2Color(int color) {
        this.centerText2Color = color;
        return this;
    }

    public int getCenterText2Color() {
        return centerText2Color;
    }
}
