package com.prinero.runway.view;

/**
 * Selection change of a MyRulerView: the index of the newly selected entry in its data list.
 */
public interface IRulerViewSelectedListener {
    void rulerViewSelectedChanged(MyRulerView ruleView, int position);
}
