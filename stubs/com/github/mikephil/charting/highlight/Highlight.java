// Stand-in for MPAndroidChart's Highlight: not the real library; which data set a selected entry
// belongs to (the stand-in PieChart takes no taps, so it makes none).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int dataSetIndex;

    public Highlight(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
