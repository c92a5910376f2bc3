/*
 * Stand-in for the LoopView library (com.weigan.loopview), written from this project's callers.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    /** Called when the wheel comes to rest on a different item. */
    void onItemSelected(int index);
}
