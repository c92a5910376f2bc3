/*
 * Stand-in for the Android-PickerView WheelView library (com.contrarywind), written from this
 * project's callers.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    /** Called when the wheel comes to rest on a different item. */
    void onItemSelected(int index);
}
