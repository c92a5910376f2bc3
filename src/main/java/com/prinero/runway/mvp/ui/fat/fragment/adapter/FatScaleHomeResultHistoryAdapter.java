/*
 * Lists past fat-scale measurements with heading rows mixed in. Each item's isTitle flag chooses
 * the view type, and that same type picks both the row layout and the holder. A title row binds
 * only its time text. A body row shows date, weight and fat rate, and opens FatScaleDetailActivity
 * for that record when tapped.
 */
package com.prinero.runway.mvp.ui.fat.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lib.baseui.ui.adapter.listview.BaseListViewAdapter;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.mvp.ui.fat.FatScaleDetailActivity;

/**
 * 功能: 查看更多记录的Adapter
 */
public class FatScaleHomeResultHistoryAdapter extends BaseListViewAdapter<FatScaleMeasureBean> {

    /**
     * Type returned for heading items; any other item, including a null one, gets the base
     * adapter's type and the body layout.
     */
    public static final int VIEW_TYPE_TITLE = 1000;

    public FatScaleHomeResultHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Number of distinct row types reported to the ListView for view recycling.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) != null) {
            return getItem(position).isTitle() ? VIEW_TYPE_TITLE : super.getItemViewType(position);
        }
        return super.getItemViewType(position);

    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int itemViewType) {
        // Must agree with getConvertViewRsId, because a title holder looks up item_title_tv, which
        // is in the title layout.
        if (itemViewType == VIEW_TYPE_TITLE) {
            return new TitleViewHodler(convertView);
        }
        return new BodyViewHodler(convertView);
    }

    @Override
    public int getConvertViewRsId(int itemViewType) {
        if (itemViewType == VIEW_TYPE_TITLE) {
            return R.layout.item_fat_scale_home_result_history_title;
        } else {
            return R.layout.item_fat_scale_home_result_history_list;
        }
    }

    class TitleViewHodler extends AbsViewHolder<FatScaleMeasureBean> {


        public TitleViewHodler(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FatScaleMeasureBean bean, int position, Object... payload) {
            setText(R.id.item_title_tv, bean.getTime());
        }
    }

    class BodyViewHodler extends AbsViewHolder<FatScaleMeasureBean> {
        public BodyViewHodler(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FatScaleMeasureBean bean, int position, Object... payload) {
            // Copied to a final local so the click listener created below captures this row's
            // bean.
            final FatScaleMeasureBean baseBean = bean;
            setText(R.id.item_date_tv, baseBean.getRecord_time());
            setText(R.id.item_weight_tv, mContext.getString(R.string.fat_scale_item_weight, baseBean.getWeight() + ""));
            // The percent sign is appended after the formatted string rather than inside it, so
            // the text ends in "%" whatever the string resource contains.
            setText(R.id.item_rate_tv, mContext.getString(R.string.fat_scale_item_body, baseBean.getFat() + "") + "%");
            // The listener is set on every bind because a recycled row would otherwise open the
            // record it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_bean", baseBean);
                    // The detail screen receives the record under "key_bean" and a true
                    // "extra_hide_button" flag.
                    bundle.putSerializable("extra_hide_button", true);
                    ActivityUtils.launchActivity(mContext, FatScaleDetailActivity.class, bundle);
                }
            });
        }
    }

}
