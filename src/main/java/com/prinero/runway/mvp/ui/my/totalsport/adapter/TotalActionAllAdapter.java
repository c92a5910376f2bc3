/*
 * Binds a sectioned list of workout records. Header rows show a period label with its total time
 * and calories, and each row under a header shows one workout's sport icon, distance, mode,
 * duration, time and calories. The section base class decides for each item which of the two
 * binders runs.
 */
package com.prinero.runway.mvp.ui.my.totalsport.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.statistics.SportStaticsAllBean;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;
import com.prinero.runway.util.Constant;

import java.util.List;

public class TotalActionAllAdapter extends BaseSectionQuickAdapter<SportStaticsAllBean, BaseViewHolder> {

    public TotalActionAllAdapter(List<SportStaticsAllBean> data) {
        // The first layout is used for record rows and the second for header rows.
        super(R.layout.item_totalaction_rlv, R.layout.item_totalaction_rlv_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SportStaticsAllBean item) {
        // header is a public field of the section bean, while time and calories come from getters.
        helper.setText(R.id.item_totalac_head_date, item.header)
                .setText(R.id.item_totalac_head_time, item.getTime())
                .setText(R.id.item_totalac_head_cal, item.getCal());
    }

    @Override
    protected void convert(BaseViewHolder helper, SportStaticsAllBean item) {
        helper.setTypeface(R.id.item_totalac_km, Typeface.createFromAsset(mContext.getAssets(), "font/DINCond-Bold_1.ttf"));
        // Each record row wraps one workout record in the bean's t field.
        SportsStatisticsBean.DataBean dataBean = item.t;
        // getSporttype turns the type code into a background resource, while getSportMode needs
        // both mode and type to choose the description text.
        helper.setBackgroundRes(R.id.item_totalac_type, Constant.getSporttype(dataBean.getSport_type()))
                .setText(R.id.item_totalac_km, dataBean.getTotal_kilometer())
                .setText(R.id.item_totalac_des, Constant.getSportMode(dataBean.getSport_mode(), dataBean.getSport_type()))
                .setText(R.id.item_totalac_time, dataBean.getTotal_time())
                .setText(R.id.item_totalac_desc_time, dataBean.getTime())
                .setText(R.id.item_totalac_cal, dataBean.getTotal_kcal());
    }
}
