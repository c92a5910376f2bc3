// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/**
 * The legend: one entry per data set, its form in the set's colour followed by the set's label.
 */
public class Legend extends ComponentBase {
    /** Shape drawn before each label. */
    public enum LegendForm {
        SQUARE,
        LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }
}
