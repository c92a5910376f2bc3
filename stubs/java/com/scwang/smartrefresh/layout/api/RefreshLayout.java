// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), written from this
// project's callers; not the library's own source.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh / pull-to-load-more container, as handed to the listeners.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    /**
     * Moves the header down by the given number of dp, e.g. below a transparent toolbar.
     */
    RefreshLayout setHeaderInsetStart(float insetDp);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /**
     * Ends a running refresh and hides the header.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running load-more and hides the footer.
     */
    RefreshLayout finishLoadMore();

    /**
     * Ends a running load-more and stops further load-more until the next refresh.
     */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /**
     * Starts a refresh as if the user had pulled: shows the header and calls the refresh listener.
     *
     * @return false if refreshing is disabled or the layout is already refreshing or loading
     */
    boolean autoRefresh();
}
