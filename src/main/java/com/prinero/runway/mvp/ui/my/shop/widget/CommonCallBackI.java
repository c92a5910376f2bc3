/*
 * Declares one varargs callback that passes any number of untyped values back to its caller.
 */
package com.prinero.runway.mvp.ui.my.shop.widget;

public interface CommonCallBackI {
    void doCallback(Object... objects);
}
