/*
 * Adapter for purchased courses. Each row shows the cover, title, duration in minutes, a
 * participant-count line, a level badge and the payment method. Tapping a row opens
 * CourseDetailActivity with that row's CourseBean.
 */
package com.prinero.runway.mvp.ui.my.coursepurchased.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.glide.ImageLoader;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;

public class MyCoursePurchasedListAdapter extends BaseRecyclerViewAdapter<CourseBean> {

    public MyCoursePurchasedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return R.layout.item_my_course_purchased;
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int rsId) {
        return new ViewHolder(itemView);
    }

    /**
     * Looks up only the two image views once. The text views are filled by id through setText on
     * each bind.
     */
    class ViewHolder extends AbsViewHolder<CourseBean> {

        ImageView mCoverIv, mLevelIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mCoverIv = (ImageView) findViewById(R.id.course_cover);
            mLevelIv = (ImageView) findViewById(R.id.item_level_iv);
        }

        @Override
        public void bindData(final CourseBean bean, int position, Object... payloads) {
            ImageLoader.loadImage(mCoverIv, bean.getCover());
            setText(R.id.item_title_tv, bean.getName());
            // Duration is followed by the localized minute suffix, e.g. 45 shows as "45" plus the
            // R.string.min text.
            setText(R.id.item_des_tv, bean.getDuration() + mContext.getResources().getString(R.string.min));
            // part_cnt is passed as the format argument of the live_course_tip_des_1 string
            // resource.
            setText(R.id.item_time_tv, mContext.getResources().getString(R.string.live_course_tip_des_1, bean.getPart_cnt()));
            // Level is cast to int before matching. Levels 1, 2 and 3 pick their own badge, and
            // any other value, such as 0 or 4, falls through to the level 3 badge.
            switch ((int) bean.getLevel()) {
                case 1:
                    mLevelIv.setImageResource(R.drawable.ic_course_level_white_1);
                    break;
                case 2:
                    mLevelIv.setImageResource(R.drawable.ic_course_level_white_2);
                    break;
                case 3:
                    mLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                    break;
                default:
                    mLevelIv.setImageResource(R.drawable.ic_course_level_white_3);
                    break;
            }
            // Method 1 shows the coupon label, 2 the course_payment_method_wechat label and 3 the
            // course_payment_method_alipay label. Any other value, such as 0, also shows the
            // alipay label.
            switch (bean.getPayment_method()) {
                case 1:
                    setText(R.id.item_payment_method_tv, R.string.my_course_payment_type_coupon);
                    break;
                case 2:
                    setText(R.id.item_payment_method_tv, R.string.course_payment_method_wechat);
                    break;
                case 3:
                    setText(R.id.item_payment_method_tv, R.string.course_payment_method_alipay);
                    break;
                default:
                    setText(R.id.item_payment_method_tv, R.string.course_payment_method_alipay);
                    break;
            }
            // The listener is set again on every bind, so a recycled row view opens the bean it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.launchActivity(mContext, CourseDetailActivity.class, bean);
                }
            });
        }
    }
}
