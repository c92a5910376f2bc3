/*
 * Renders LiveBean items as live-course cards with a Glide-loaded cover, name, a description
 * joining the formatted duration and effect, the scheduled time, a status label and a level badge.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.LiveBean;
import com.prinero.runway.util.GlideTools;

public class LiveCourseAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    public LiveCourseAdapter() {
        super(R.layout.item_home_live_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        GlideTools.load(mContext,item.getCover(),R.drawable.ic_default_cover, (ImageView) helper.getView(R.id.course_cover));
        // The description is built as the R.string.use_time_minutes text for the duration, then "
        // | ", then the effect string.
        helper.setText(R.id.item_title_tv,item.getName())
            .setText(R.id.item_des_tv, mContext.getResources().getString(R.string.use_time_minutes, item.getDuration())+ " | " + item.getEffect())
            .setText(R.id.item_time_tv,item.getLive_time())
            .setText(R.id.item_status_tv,getLiveStatus(item.getLive_status()));
        // The level is cast to int before matching. Levels 1 and 2 get their own badges, and every
        // other value, including 0 and negatives, shows the level-3 badge.
        switch ((int) item.getLevel()){
            case 1:
                helper.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_1);
                break;
            case 2:
                helper.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_2);
                break;
            case 3:
                helper.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_3);
                break;
            default:
                helper.setImageResource(R.id.item_level_iv, R.drawable.ic_course_level_white_3);
                break;
        }
    }


    /*直播状态 status 0:未开始 1:直播中 2:直播完成*/
    private String getLiveStatus(int status) {
        // Only the not-started and living constants get their own labels; any other status,
        // including unknown codes, is shown as ended.
        switch (status) {
            case LiveBean.STATUS_UN_APPOINTMENT:
                return mContext.getString(R.string.live_status_unstart);
            case LiveBean.STATUS_LIVING:
                return mContext.getString(R.string.live_status_started);
            default:
                return mContext.getString(R.string.live_course_status_end);
        }
    }

}
