/*
 * Fetches the selectable chart fields and the trend data for the fat-scale result chart.
 * loadKindList requests the configuration and passes its fat_scale list to the view.
 * loadTrendAnalysis posts the chosen kind and type and hands back the trend points. Each
 * subscription goes through addDisposable, and every view access checks getView() because the view
 * may have detached before the response arrives.
 */
package com.prinero.runway.mvp.ui.fat.fragment.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.data.req.fat.TrendAnalysisReq;
import com.prinero.runway.data.req.system.ConfigReq;
import com.prinero.runway.data.resp.fat.LoadKindListResp;
import com.prinero.runway.data.resp.fat.LoadTrendAnalysisResp;

import io.reactivex.disposables.Disposable;

public class FatScaleResultChartPresenter
        extends AbsBasePresenter<IFatScaleResultChartConstract.IView>
        implements IFatScaleResultChartConstract.IPresenter {


    /**
     * 加载配置字段
     */
    @Override
    public void loadKindList(boolean isChecked) {
        // The loading dialog appears only when the caller passes isChecked as true and a view is
        // attached.
        if (getView() != null && isChecked) {
            getView().showLoadingDialog();
        }
        HttpLoader.getInstance().get(new ConfigReq(), new HttpCallback<LoadKindListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int statusCode, Throwable e) {
                // On failure only the dialog is closed; the view gets no callback, so it keeps
                // whatever list it already had.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(LoadKindListResp response, int code, String msg) {
                if (getView() != null) {
                    getView().loadKindListCallback(response.getFat_scale());
                }
            }
        });
    }

    @Override
    public void loadTrendAnalysis(int kind, int type) {
        // Shows no dialog itself, but closes the loading dialog on both error and success.
        HttpLoader.getInstance().post(new TrendAnalysisReq(kind, type), new HttpCallback<LoadTrendAnalysisResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(int statusCode, Throwable e) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(LoadTrendAnalysisResp response, int code, String msg) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().loadTrendAnalysisCallback(response.getLists());
                }
            }
        });
    }
}
