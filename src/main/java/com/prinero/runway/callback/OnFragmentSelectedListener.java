/*
 * Single-method callback invoked when a fragment's selected state applies.
 */
package com.prinero.runway.callback;

/**
 * 描述：fragment的选择状态
 */
public interface OnFragmentSelectedListener {

    void OnFragmentSelected();
}
