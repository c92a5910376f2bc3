// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Describes the menus of a DropDownMenu: how many, their titles, and the view each one drops
 * down, which leaves getBottomMargin pixels of the content visible below it.
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
