/*
 * Mirrors the list view's data callbacks without any presenter link, so other list holders can
 * receive them.
 */
package com.lib.baseui.ui.mvp.list.contract;

import java.util.List;

public interface IListWrap<B> {

    void onInitSuccess(List<B> datas, boolean hasMore);

    void isNotMoreData();

    void addData(List<B> datas);

    void addData(B data);

    void clearData();

    void showEmptyView();
}
