/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.model;

/** One pie slice; setTarget gives the value the next data animation moves it to. */
public class SliceValue {

    private float value;
    private float originValue;
    private float diff;
    private final int color;

    public SliceValue(float value, int color) {
        this.value = value;
        this.originValue = value;
        this.color = color;
    }

    public SliceValue setTarget(float target) {
        originValue = value;
        diff = target - originValue;
        return this;
    }

    /** Moves the value the given share (0..1) of the way to its target. */
    public void update(float scale) {
        value = originValue + diff * scale;
    }

    public void finish() {
        update(1f);
        originValue = value;
        diff = 0;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
