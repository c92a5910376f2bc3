// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API), written from this
// project's callers; not the library's own source.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a BaseMultiItemQuickAdapter which layout (view type) it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
