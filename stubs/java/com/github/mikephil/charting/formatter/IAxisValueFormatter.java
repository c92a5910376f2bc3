// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis value into its label text.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
