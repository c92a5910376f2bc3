/*
 * Declares a layout resource id and separate setup hooks for views.
 */
package com.lib.baseui.ui.view;

public interface IViewInit {

    int getContentViewRsId();

    void init();

    void initView();

    void initListener();

    void setViewsValue();
}
