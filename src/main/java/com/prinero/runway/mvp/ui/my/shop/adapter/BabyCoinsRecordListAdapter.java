/*
 * Binds coin-record entries: each row shows the coin amount, the task description and the creation
 * time. A vertical line joins the rows and is hidden on the last row.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.BabyCoinsRecordListResp;

public class BabyCoinsRecordListAdapter extends BaseRecyclerViewAdapter<BabyCoinsRecordListResp> {

    public BabyCoinsRecordListAdapter(Context context) {
        super(context);
    }


    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_babycoins_record_list;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new IAbsViewHolder(convertView);
    }

    /**
     * Looks up the row's views once at creation so that binding only sets values.
     */
    public class IAbsViewHolder extends AbsViewHolder<BabyCoinsRecordListResp> {
        TextView tv_number, tv_desc, tv_order_time;
        View v_line_vertical;

        public IAbsViewHolder(View convertView) {
            super(convertView);
            tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            v_line_vertical = convertView.findViewById(R.id.v_line_vertical);
        }

        @Override
        public void bindData(final BabyCoinsRecordListResp bean, int position, Object... payloads) {
            ViewSetDataUtil.setTextViewData(tv_number, bean.getCoin());
            ViewSetDataUtil.setTextViewData(tv_desc, bean.getTask_description());
            ViewSetDataUtil.setTextViewData(tv_order_time, bean.getCreate_at());

            // Visibility is set in both branches because holders are recycled. A holder last used
            // for the final row would otherwise keep its line hidden at another position. With
            // five entries, only position 4 hides the line.
            if (position == mDataList.size() - 1) {
                v_line_vertical.setVisibility(View.GONE);
            } else {
                v_line_vertical.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }



    }
}
