/*
 * Shows one row per day of calorie records, titled with the date followed by CalendarUtil.getWeek
 * of that date, above a nested vertical list of that day's sport entries. The row at layout
 * position 0 gets the primary title color. That choice is also passed to the inner adapter as its
 * isFirst flag, so the inner entries use the matching colors.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.CalBean;
import com.prinero.runway.view.calendar.CalendarUtil;

import java.util.List;

public class CalorielistAdapter extends BaseQuickAdapter<CalBean.DataBean, BaseViewHolder> {

    public CalorielistAdapter(int layoutResId, @Nullable List<CalBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalBean.DataBean item) {
        String mTitle = item.getDate() + " " + CalendarUtil.getWeek(item.getDate());
        helper.setText(R.id.item_calorielist_title, mTitle);
        RecyclerView mRlSports = helper.getView(R.id.item_calorielist_sports);
        // A new layout manager and a new inner adapter are created on every bind, so a recycled
        // row never keeps the previous day's entries.
        mRlSports.setLayoutManager(new LinearLayoutManager(MyApplication.getGlobalContext()));
        List<CalBean.DataBean.KcalBean> mData = item.getKcal();
        CalorielistSportsAdapter mAdapter = null;
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColor(R.id.item_calorielist_title, mContext.getResources().getColor(R.color.colorPrimary));
            mAdapter = new CalorielistSportsAdapter(R.layout.item_calorielist_sports, mData, true);
        } else {
            helper.setTextColor(R.id.item_calorielist_title, mContext.getResources().getColor(R.color.colorBlack_333333));
            mAdapter = new CalorielistSportsAdapter(R.layout.item_calorielist_sports, mData, false);
        }
        // With nested scrolling off, the inner list does not scroll on its own and the outer list
        // handles the gesture.
        mRlSports.setNestedScrollingEnabled(false);
        mRlSports.setAdapter(mAdapter);

    }
}
