package com.lib.baseui.ui.mvp.list.presenter;

import android.text.TextUtils;

import com.lib.baseui.ui.mvp.list.contract.IListContract;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的 Presenter：管理页码，把一页的结果分发给列表界面。
 * <p>
 * Subclasses only implement {@link #loadData(boolean)}: request page {@link #page} and report
 * the result through {@link #loadListsuccess} or {@link #loadListError}, passing isLoadMore
 * through unchanged. initData starts again from the first page; loadMore asks for the next one.
 * <p>
 * It extends the raw AbsBasePresenter because IListPresenter extends the raw IBaseMvpPresenter,
 * and a class cannot inherit that interface both raw and parameterized; getView is narrowed back
 * to V below.
 */
public abstract class AbsListPresenter<V extends IListContract.IListView> extends AbsBasePresenter
        implements IListContract.IListPresenter {

    /**
     * 第一页的页码
     */
    public static final int FIRST_PAGE = 1;

    /**
     * 当前请求的页码
     */
    protected int page = FIRST_PAGE;

    /**
     * Whether the last page that arrived had rows, so a further page may exist.
     */
    private boolean mHasMore = true;

    /**
     * 请求第 page 页的数据
     *
     * @param isLoadMore false：第一页(初始化或刷新)；true：加载更多
     */
    public abstract void loadData(boolean isLoadMore);

    @Override
    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) super.getView();
    }

    /**
     * 从第一页开始加载。isRefresh only tells whether the user pulled to refresh; either way the
     * list is replaced by the first page when it arrives.
     */
    @Override
    public void initData(boolean isRefresh) {
        page = FIRST_PAGE;
        mHasMore = true;
        loadData(false);
    }

    /**
     * 加载下一页；已经没有更多时直接通知界面
     */
    @Override
    public void loadMore() {
        if (!isLoadMore()) {
            if (getView() != null) {
                getView().isNotMoreData();
            }
            return;
        }
        page++;
        loadData(true);
    }

    @Override
    public boolean isLoadMore() {
        return mHasMore;
    }

    /**
     * 一页数据返回成功。
     * <p>
     * A first page goes to onInitSuccess (an empty one also shows the empty view). A further
     * page is appended; an empty further page means the end was reached, so the page number
     * goes back and the view is told there is no more data. Nothing reaches a detached view.
     */
    @SuppressWarnings("unchecked")
    protected void loadListsuccess(boolean isLoadMore, List dataList) {
        if (dataList == null) {
            dataList = new ArrayList();
        }
        mHasMore = !dataList.isEmpty();
        V view = getView();
        if (view == null) {
            return;
        }
        view.hideLoadingDialog();
        if (!isLoadMore) {
            view.onInitSuccess(dataList, mHasMore);
            if (dataList.isEmpty()) {
                view.showEmptyView();
            }
        } else if (dataList.isEmpty()) {
            page--;
            view.isNotMoreData();
        } else {
            view.addData(dataList);
        }
    }

    /**
     * 一页数据加载失败。
     * <p>
     * The error message is shown as a toast. A failed first page shows the empty view; a failed
     * further page steps the page number back so the next attempt asks for the same page, and
     * ends the loading state with an empty page.
     */
    @SuppressWarnings("unchecked")
    protected void loadListError(boolean isLoadMore, Throwable e) {
        if (isLoadMore && page > FIRST_PAGE) {
            page--;
        }
        V view = getView();
        if (view == null) {
            return;
        }
        view.hideLoadingDialog();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            view.showToast(e.getMessage(), false);
        }
        if (!isLoadMore) {
            view.showEmptyView();
        } else {
            view.addData(new ArrayList());
        }
    }
}
