// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter.interfaces;

/**
 * Called with the item of the row tapped in a filter list.
 */
public interface OnFilterItemClickListener<DATA> {
    void onItemClick(DATA item);
}
