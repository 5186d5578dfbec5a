/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.model;

/** The visible value rectangle of a chart (top is the largest value). */
public class Viewport {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return top - bottom;
    }
}
