/*
 * Adapter for recorded course cards. Each card binds the cover image, name, duration with a
 * minutes suffix, part count, a level icon and a status label, and tapping the card opens the
 * course detail screen with the item.
 */
package com.prinero.runway.mvp.ui.college.course.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.util.GlideTools;

public class RecordedCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public RecordedCourseAdapter() {
        super(R.layout.item_recorded_course_table);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CourseBean item) {
        GlideTools.loadImg(mContext, item.getCover(), (ImageView) holder.getView(R.id.course_cover));
        holder.setText(R.id.item_title_tv, item.getName())
                .setText(R.id.item_des_tv, item.getDuration() + mContext.getResources().getString(R.string.min))
                .setText(R.id.item_time_tv, mContext.getResources().getString(R.string.live_course_tip_des_1, item.getPart_cnt()));
        // Level is cast to int: 1 and 2 get their own icons, while 3 and any other value such as 0
        // or 4 get the level 3 icon.
        switch ((int) item.getLevel()) {
            case 1:
                holder.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_1);
                break;
            case 2:
                holder.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_2);
                break;
            case 3:
            default:
                holder.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_3);
                break;
        }
        // The status label is shown only for type 2 and hidden for every other type, so recycled
        // rows never keep a stale label.
        if (item.getType() == 2) {
            holder.setVisible(R.id.item_status_tv, true);
        } else {
            holder.setVisible(R.id.item_status_tv, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole course bean to the detail screen.
                ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, item);
            }
        });
    }
}
