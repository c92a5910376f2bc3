/*
 * Shows date cells, each with a week label above a date, and keeps one selected position, which it
 * highlights and reports to the item-click listener.
 */
package com.prinero.runway.mvp.ui.college.course.adapter.live;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;

public class LiveDateAdapter extends BaseQuickAdapter<LiveCourseDataBean.DateBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted cell; starting at 0 marks the first date as selected
     * before any tap.
     */
    private int mCurrentSelected = 0;

    public LiveDateAdapter() {
        super(R.layout.item_home_live_date);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LiveCourseDataBean.DateBean item) {
        helper.setText(R.id.item_title_tv, item.getWeek())
                .setText(R.id.item_des_tv, item.getDate())
                .setTextColor(R.id.item_des_tv, mCurrentSelected == helper.getAdapterPosition() ? 0xffffffff : Color.parseColor("#0D0E10"));

        // The selected state is set alongside the text color, so both always agree with
        // mCurrentSelected.
        helper.getView(R.id.item_des_tv).setSelected(mCurrentSelected == helper.getAdapterPosition());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, so the listener already sees
                // the new position. notifyDataSetChanged then rebinds every cell, which removes
                // the highlight from the old one.
                mCurrentSelected = helper.getAdapterPosition();
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(LiveDateAdapter.this, v, helper.getAdapterPosition());
                }
                notifyDataSetChanged();
            }
        });
    }
}
