/*
 * Binds one live-course row per LiveCourseDataBean.ListsBean into item_live_course_table, showing
 * the coach avatar, title, time and result, a count line, a status badge and a level icon. The
 * mShowCoachAvatar flag, fixed in the constructor, picks between two row styles. getDes turns the
 * item's status and join count into the text of the count line. Status drives both the badge
 * switch in convert and the string switch in getDes, so a new status value has to be handled in
 * both places. Taps on the status badge reach the owner through the adapter's child-click
 * listener.
 */
package com.prinero.runway.mvp.ui.college.course.adapter.live;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.LiveCourseDataBean;
import com.prinero.runway.util.GlideTools;

public class LiveCourseAdapter extends BaseQuickAdapter<LiveCourseDataBean.ListsBean, BaseViewHolder> {
    /**
     * Fixed at construction: true shows the avatar and a small grey count line, while false hides
     * the avatar and shows the time in large dark text.
     */
    private boolean mShowCoachAvatar;

    public LiveCourseAdapter(boolean showCoachAvatar) {
        super(R.layout.item_live_course_table);
        this.mShowCoachAvatar = showCoachAvatar;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDataBean.ListsBean item) {
        // Visibility is set on every bind because a recycled holder keeps whatever state the
        // previous row left.
        helper.getView(R.id.item_live_course_coach_icon_iv).setVisibility(mShowCoachAvatar?View.VISIBLE:View.GONE);

        // The avatar image is loaded even when the view is hidden, and ic_default_avatar is passed
        // to GlideTools as the default drawable.
        GlideTools.load(mContext, item.getAvatar_url(),
                R.drawable.ic_default_avatar,
                ((ImageView) helper.getView(R.id.item_live_course_coach_icon_iv)));
        // The description joins two fields with a separator, so a time of "19:00" and a result of
        // "Beginner" give "19:00 | Beginner".
        helper.setText(R.id.item_live_course_title_tv, item.getTitle())
                .setText(R.id.item_live_course_des_tv, item.getTime()+" | "+item.getResult())
                .setText(R.id.item_live_course_join_num_tv, getDes(item.getStatus(),item.getJoin_people()));

        // This branch sets the final text and style of the count line. With avatars it shows the
        // getDes text at 10sp in grey; without them it replaces that text with item.getTime() at
        // 18sp.
        if (mShowCoachAvatar){
            helper.setText(R.id.item_live_course_join_num_tv, getDes(item.getStatus(),item.getJoin_people()))
                    .setTextColor(R.id.item_live_course_join_num_tv, mContext.getResources().getColor(R.color.font_color_8a8a8a));

            ((TextView)helper.getView(R.id.item_live_course_join_num_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        }else {
            helper.setText(R.id.item_live_course_join_num_tv,item.getTime())
                    .setTextColor(R.id.item_live_course_join_num_tv, mContext.getResources().getColor(R.color.color_333333));

            ((TextView)helper.getView(R.id.item_live_course_join_num_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }

        // Each status sets the badge text, text color and background together. Only status 1 shows
        // the extra badge icon, and every other case hides it so a recycled row does not keep it.
        // Any value other than 0, 1 or 2 falls to the subscribed style.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.item_live_course_status_name_tv, R.string.course_detail_subscribe)
                        .setTextColor(R.id.item_live_course_status_name_tv, mContext.getResources().getColor(R.color.white))
                        .setBackgroundRes(R.id.item_live_course_status_ll, R.drawable.bg_course_live_status_unstart);
                helper.getView(R.id.item_live_course_status_iv).setVisibility(View.GONE);
                break;
            case 1:
                helper.setText(R.id.item_live_course_status_name_tv, R.string.live_course_status_live)
                        .setTextColor(R.id.item_live_course_status_name_tv, mContext.getResources().getColor(R.color.color_e7372f))
                        .setBackgroundRes(R.id.item_live_course_status_ll, R.drawable.bg_course_live_status_living);
                helper.getView(R.id.item_live_course_status_iv).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.setText(R.id.item_live_course_status_name_tv, R.string.live_course_status_end)
                        .setTextColor(R.id.item_live_course_status_name_tv, mContext.getResources().getColor(R.color.color_999999))
                        .setBackgroundRes(R.id.item_live_course_status_ll, R.drawable.bg_course_live_status_end);
                helper.getView(R.id.item_live_course_status_iv).setVisibility(View.GONE);
                break;
            default:
                helper.setText(R.id.item_live_course_status_name_tv, R.string.course_detail_subscribed)
                        .setTextColor(R.id.item_live_course_status_name_tv, mContext.getResources().getColor(R.color.color_999999))
                        .setBackgroundRes(R.id.item_live_course_status_ll, R.drawable.bg_course_live_status_end);
                helper.getView(R.id.item_live_course_status_iv).setVisibility(View.GONE);
                break;
        }
        // Registers the badge as a child-click target, so the owner's item-child-click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.item_live_course_status_ll);
        // Levels 1 to 3 each get their own icon; any other value, including 0 or a negative one,
        // reuses the level 3 icon.
        switch (item.getLevel()) {
            case 1:
                helper.setImageResource(R.id.item_live_course_level_iv, R.drawable.ic_course_level_1);
                break;
            case 2:
                helper.setImageResource(R.id.item_live_course_level_iv, R.drawable.ic_course_level_2);
                break;
            case 3:
                helper.setImageResource(R.id.item_live_course_level_iv, R.drawable.ic_course_level_3);
                break;
            default:
                helper.setImageResource(R.id.item_live_course_level_iv, R.drawable.ic_course_level_3);
                break;
        }
    }

    /**
     * Maps status to a format string and passes the join count as its argument. Status 0 uses
     * tip_des_1 and 2 uses tip_des_3, while 1 and any unknown status use tip_des_2. For example,
     * status 2 with 35 people fills 35 into live_course_tip_des_3.
     */
    private String getDes(int status,int joinPeople) {
        switch (status) {
            case 0:
                return mContext.getString(R.string.live_course_tip_des_1,joinPeople);
            case 1:
                return mContext.getString(R.string.live_course_tip_des_2,joinPeople);
            case 2:
                return mContext.getString(R.string.live_course_tip_des_3,joinPeople);
            default:
                return mContext.getString(R.string.live_course_tip_des_2,joinPeople);
        }
    }

}
