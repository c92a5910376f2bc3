/*
 * Shows LiveCourse entries as a single-selection row of date tabs. The selected position is kept
 * in mCurrentSelected; that tab's subtitle is drawn white and marked selected, while the others
 * use a dark colour.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.train.LiveCourse;

public class LiveDateAdapter extends BaseQuickAdapter<LiveCourse,BaseViewHolder> {

    /**
     * Adapter position of the highlighted tab. It starts at 0, so the first item is highlighted
     * before any click.
     */
    private int mCurrentSelected = 0;

    public LiveDateAdapter(){
        super(R.layout.item_home_live_date);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LiveCourse item) {
        helper.setText(R.id.item_title_tv, item.getTitle())
                .setText(R.id.item_des_tv,item.getSub_title())
                .setTextColor(R.id.item_des_tv, mCurrentSelected == helper.getAdapterPosition() ? 0xFFFFFFFF : Color.parseColor("#0D0E10"));

        helper.getView(R.id.item_des_tv).setSelected(mCurrentSelected == helper.getAdapterPosition() ? true : false);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is recorded before the listener runs so the listener already sees
                // it. The full refresh afterwards redraws both the old and the new tab, because
                // only convert applies the highlight.
                mCurrentSelected = helper.getAdapterPosition();
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(LiveDateAdapter.this, view, helper.getAdapterPosition());
                }
                LiveDateAdapter.this.notifyDataSetChanged();
            }
        });
    }

}
