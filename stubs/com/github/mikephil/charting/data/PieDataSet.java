// Stand-in for MPAndroidChart's PieDataSet: not the real library; keeps the slices and their
// colours, and takes the value-line and spacing settings without keeping them (the stand-in
// PieChart draws plain slices).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private final List<PieEntry> values;
    private List<Integer> colors = Collections.singletonList(Color.LTGRAY);

    /**
     * The label is dropped in this stub, while MPAndroidChart keeps it as the set's label.
     */
    public PieDataSet(List<PieEntry> values, String label) {
        this.values = new ArrayList<>(values);
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    /** The colour of slice {@code index}; the colours repeat when there are more slices. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public void setSliceSpace(float sliceSpace) {
    }

    public void setSelectionShift(float selectionShift) {
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
    }
}
