// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the type of a line chart's data sets.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
