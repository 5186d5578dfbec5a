/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/** A column of sub-column bars, with value labels always or only when selected. */
public class Column {

    private List<SubcolumnValue> values;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;

    public Column() {
        this(new ArrayList<>());
    }

    public Column(List<SubcolumnValue> values) {
        setValues(values);
    }

    public List<SubcolumnValue> getValues() {
        return values;
    }

    public Column setValues(List<SubcolumnValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
        return this;
    }

    public Column setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        if (hasLabels) {
            hasLabelsOnlyForSelected = false;
        }
        return this;
    }

    public Column setHasLabelsOnlyForSelected(boolean onlyForSelected) {
        this.hasLabelsOnlyForSelected = onlyForSelected;
        if (onlyForSelected) {
            hasLabels = false;
        }
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }
}
