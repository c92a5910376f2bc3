// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), written from this
// project's callers; not the library's own source.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both listeners in one object.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
