// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/**
 * A vertical axis. Unless fixed, its range is the data y bounds with 10% room above and below.
 */
public class YAxis extends AxisBase {
    @Override
    protected float getSpaceMin() {
        return 0.1f;
    }

    @Override
    protected float getSpaceMax() {
        return 0.1f;
    }
}
