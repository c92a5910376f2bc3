/*
 * Fills one row of the weight list for each WeightListBean. It shows the weight with a kilogram
 * suffix in a custom bold font, and the record time formatted by DateUtil. BaseQuickAdapter calls
 * convert once for each item it binds.
 */
package com.prinero.runway.mvp.ui.home.device.weight.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.GetWeightListBean;
import com.prinero.runway.util.DateUtil;

import java.util.List;

public class WeightDataListAdapter extends BaseQuickAdapter<GetWeightListBean.WeightListBean, BaseViewHolder> {
    public WeightDataListAdapter(int layoutResId, @Nullable List<GetWeightListBean.WeightListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetWeightListBean.WeightListBean item) {
        String add_time = item.getAdd_time();
        long l;
        // A null or empty add_time falls back to the current time, so the row shows the present
        // moment. A non-numeric value makes Long.parseLong throw NumberFormatException. For
        // example, "1500" becomes 1500L and is passed back to DateUtil as "1500".
        if (!TextUtils.isEmpty(add_time)) {
            l = Long.parseLong(add_time);
        } else {
            l = System.currentTimeMillis();
        }
        helper.setTypeface(R.id.item_weight_data_tv_kg, Typeface.createFromAsset(mContext.getAssets(), "font/DINCond-Bold_1.ttf")); //设置字体
        // A weight of 65.5 is shown as 65.5 followed by the text of R.string.kg.
        helper.setText(R.id.item_weight_data_tv_kg, item.getWeight() + mContext.getString(R.string.kg))
                .setText(R.id.item_weight_data_tv_time, DateUtil.getFormateDate_2(String.valueOf(l)));
    }
}
