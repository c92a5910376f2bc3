/*
 * Carries the target home tab index in a final field, fixed at construction.
 */
package com.prinero.runway.bean.home;

/**
 * 切换首页tab的时候传递的参数，为想要显转过去的index
 */
public class SwitchTabBean {

    public final int destTabIndex;

    public SwitchTabBean(int destTabIndex) {
        this.destTabIndex = destTabIndex;
    }
}
