/*
 * Shows a course's plan as rows of three text columns (content, time and speed) from
 * CourseDetailPlanBean items held in the base class list mDataList.
 */
package com.prinero.runway.mvp.ui.college.course.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseDetailPlanBean;

import java.util.List;

public class ConsedetailPlanAdapter extends BaseRecyclerViewAdapter<CourseDetailPlanBean> {
    private List<CourseDetailPlanBean> planBeans ;
    public ConsedetailPlanAdapter(Context context, List<CourseDetailPlanBean> list) {
        super(context);
        // The list is rebuilt with a blank CourseDetailPlanBean at position 0 ahead of the
        // caller's items, so a list of n plans yields n + 1 rows and plan i sits at adapter
        // position i + 1.
        mDataList.clear();
        mDataList.add(new CourseDetailPlanBean());
        mDataList.addAll(list);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_coursedetail_plan;
    }

    /**
     * Caches the three column views once per inflated row so bindData only has to set text.
     */
    private class ViewHolder extends AbsViewHolder<CourseDetailPlanBean> {
        private TextView tv_item_left;
        private TextView tv_item_center;
        private TextView tv_item_right;

        public ViewHolder(View convertView) {
            super(convertView);

            tv_item_left = (TextView) findViewById(R.id.tv_item_left);
            tv_item_center = (TextView) findViewById(R.id.tv_item_center);
            tv_item_right = (TextView) findViewById(R.id.tv_item_right);
        }

        @Override
        public void bindData(CourseDetailPlanBean data, int position, Object... payload) {
            // A null item leaves the row's views as they were; the blank first bean is not null,
            // so it binds whatever its getters return.
            if (data == null) {
                return;
            }
            ViewSetDataUtil.setTextViewData(tv_item_left, data.getContent());
            ViewSetDataUtil.setTextViewData(tv_item_center, data.getTime());
            ViewSetDataUtil.setTextViewData(tv_item_right, data.getSpeed());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
