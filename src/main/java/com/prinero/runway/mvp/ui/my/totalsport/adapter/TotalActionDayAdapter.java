/*
 * Binds a flat list of workout records, one row per record and no header rows, into the same row
 * layout that the sectioned adapter uses.
 */
package com.prinero.runway.mvp.ui.my.totalsport.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;
import com.prinero.runway.util.Constant;

import java.util.List;

public class TotalActionDayAdapter extends BaseQuickAdapter<SportsStatisticsBean.DataBean, BaseViewHolder> {

    public TotalActionDayAdapter(@Nullable List<SportsStatisticsBean.DataBean> data) {
        super(R.layout.item_totalaction_rlv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportsStatisticsBean.DataBean item) {
        // The bold condensed typeface is read from the assets each time a row is bound and is
        // applied only to the distance text.
        helper.setTypeface(R.id.item_totalac_km, Typeface.createFromAsset(mContext.getAssets(), "font/DINCond-Bold_1.ttf"));
        // The field-to-view mapping matches the record rows of TotalActionAllAdapter, so both
        // lists look alike.
        helper.setBackgroundRes(R.id.item_totalac_type, Constant.getSporttype(item.getSport_type()))
                .setText(R.id.item_totalac_km, item.getTotal_kilometer())
                .setText(R.id.item_totalac_des, Constant.getSportMode(item.getSport_mode(), item.getSport_type()))
                .setText(R.id.item_totalac_time, item.getTotal_time())
                .setText(R.id.item_totalac_desc_time, item.getTime())
                .setText(R.id.item_totalac_cal, item.getTotal_kcal());
    }
}
