/*
 * Stand-in for the Android-PickerView WheelView library (com.contrarywind), written from this
 * project's callers.
 */
package com.contrarywind.adapter;

/** Items of a WheelView. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
