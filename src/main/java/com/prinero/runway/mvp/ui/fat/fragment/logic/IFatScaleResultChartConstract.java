/*
 * Pairs the chart presenter's two requests with the view callbacks that receive their results:
 * first the field list, then the trend points.
 */
package com.prinero.runway.mvp.ui.fat.fragment.logic;

import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.prinero.runway.data.bean.fat.KindBean;
import com.prinero.runway.data.bean.fat.TrendAnalysisBean;

import java.util.List;

public interface IFatScaleResultChartConstract {
    /**
     * In loadKindList, the flag only decides whether a loading dialog is shown.
     */
    interface IPresenter extends IBaseMvpContract.IBaseMvpPresenter<IView> {

        // 加载字段
        void loadKindList(boolean isChecked);

        // 用户变化曲线
        void loadTrendAnalysis(int kind, int type);

    }

    interface IView extends IBaseMvpContract.IBaseMvpView<IPresenter> {
        // 加载字段回调
        void loadKindListCallback(List<KindBean> list);

        // 用户变化曲线回调
        void loadTrendAnalysisCallback(List<TrendAnalysisBean> lists);
    }
}
