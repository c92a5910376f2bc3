// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter.interfaces;

/**
 * Called by a menu's list when the user has picked an item: the menu index, the item and any
 * extra value.
 */
public interface OnFilterDoneListener {
    void onFilterDone(int position, Object item, Object extra);
}
