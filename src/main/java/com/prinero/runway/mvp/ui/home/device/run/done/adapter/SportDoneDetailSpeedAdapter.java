/*
 * Fills each row of the segmented-speed list from a SportDataSpeedBean: a formatted time in the
 * text view and a percentage in the progress bar.
 */
package com.prinero.runway.mvp.ui.home.device.run.done.adapter;

import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.SportDataSpeedBean;
import com.prinero.runway.util.DateUtil;

import java.util.List;

/**
 * 分段速度 适配器
 */
public class SportDoneDetailSpeedAdapter extends BaseQuickAdapter<SportDataSpeedBean, BaseViewHolder> {

    public SportDoneDetailSpeedAdapter(@Nullable List<SportDataSpeedBean> data) {
        // Every row is inflated from item_sportdone_speed, whose ids pb_item_bar and
        // tv_spdd_zfrs_p are read in convert.
        super(R.layout.item_sportdone_speed, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SportDataSpeedBean item) {

        // getSpace() is parsed as whole seconds and formatted by DateUtil.secToPs; a non-numeric
        // value throws, and the catch then leaves the text and bar as they were.
        try {
            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_item_bar);
            ViewSetDataUtil.setTextViewData((TextView)holder.getView(R.id.tv_spdd_zfrs_p)
                    , DateUtil.secToPs(Integer.parseInt(item.getSpace())));
            // The cast truncates toward zero, so a percentage of 72.9 shows as 72.
            progressBar.setProgress((int) item.getPercentage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
