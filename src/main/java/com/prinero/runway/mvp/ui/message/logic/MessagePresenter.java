/*
 * Loads pages of messages for the selected type and changes notification status over HTTP through
 * the shared HttpLoader. List results go first to the base list handling and then to the view with
 * the page number. Status changes only report success or failure, echoing the type and status that
 * were sent. Each request's Disposable is handed to the base presenter.
 */
package com.prinero.runway.mvp.ui.message.logic;

import com.lib.baseui.ui.mvp.list.presenter.AbsListPresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.data.req.message.ChangeNoticeTypeReq;
import com.prinero.runway.data.req.message.LoadMessageListReq;
import com.prinero.runway.data.resp.message.LoadMessageListResp;

import io.reactivex.disposables.Disposable;

public class MessagePresenter extends AbsListPresenter<MessageContract.IView> implements MessageContract.IPresenter {

    /**
     * The message type sent with every list request. It stays 1 until setType is called, so
     * setType must come before loadData to fetch another type.
     */
    private int mType = 1;

    @Override
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void loadData(final boolean isLoadMore) {
        HttpLoader.getInstance().post(new LoadMessageListReq(page, mType), new HttpCallback<LoadMessageListResp>() {
            @Override
            public void onError(int code, Throwable throwable) {
                loadListError(isLoadMore, throwable);
            }

            @Override
            public void onSuccess(LoadMessageListResp data, int code, String msg) {
                // The base list handling runs before getDataCallback. The page passed on is the
                // inherited page field, read when the response arrives.
                loadListsuccess(isLoadMore, data.getInfo());
                if (getView() != null) {
                    getView().getDataCallback(data.getInfo(), page);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void updateNotifyState(final int type, final int status) {
        HttpLoader.getInstance().post(new ChangeNoticeTypeReq(type, status), new HttpCallback<LoadMessageListResp>() {
            @Override
            public void onError(int code, Throwable throwable) {
                if (getView() != null) {
                    getView().onUpdateNotifyStateCallback(type, status, false);
                }
            }

            @Override
            public void onSuccess(LoadMessageListResp data, int code, String msg) {
                if (getView() != null) {
                    getView().onUpdateNotifyStateCallback(type, status, true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }


}
