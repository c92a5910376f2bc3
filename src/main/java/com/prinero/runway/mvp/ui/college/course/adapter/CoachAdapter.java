/*
 * Adapter for coach rows: each shows the trainer's name, the course count with a lesson suffix,
 * and an avatar loaded through GlideTools.
 */
package com.prinero.runway.mvp.ui.college.course.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.coach.CoachBean;
import com.prinero.runway.util.GlideTools;

public class CoachAdapter extends BaseQuickAdapter<CoachBean, BaseViewHolder> {

    /**
     * 最多显示的老师数目
     */
    private int maxItemNum;

    public CoachAdapter() {
        super(R.layout.item_layout_coaches_courses);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachBean bean) {
        // Course count is concatenated with the suffix, e.g. 5 becomes "5节课".
        holder.setText(R.id.tv_coach_name, bean.getTrainer_name())
                .setText(R.id.tv_class_count, bean.getCurriculum_num() + "节课");
        GlideTools.loadImg(mContext, bean.getAvatar_url(), (ImageView) holder.getView(R.id.civ_head));

    }

}
