/*
 * Adapter for downloaded courses. Each row shows a rounded cover, title, level badge, duration,
 * the bean's result text and a joined-count line. Tapping a row opens CourseDetailActivity with
 * the bean and a true "key_boolean" extra.
 */
package com.prinero.runway.mvp.ui.my.download.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;

public class AlreadyDownloadAdapter extends BaseRecyclerViewAdapter<CourseBean> {

    /**
     * The activity passed to the constructor, which is also handed to the base adapter as its
     * context.
     */
    private FragmentActivity activity;

    public AlreadyDownloadAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_already_download;
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int rsId) {
        // Every row uses IAbsViewHolder, whatever rsId is.
        return new IAbsViewHolder(itemView);
    }

    /**
     * Looks up all row views once in its constructor and fills them on each bind, so binding does
     * no view searches.
     */
    public class IAbsViewHolder extends AbsViewHolder<CourseBean> {

        RoundedImageView riv_image;
        TextView item_title_tv;
        ImageView item_level_iv;
        TextView item_des_tv;
        TextView tv_hard_level;
        TextView item_time_tv;
        View v_top_placeholder;

        public IAbsViewHolder(View itemView) {
            super(itemView);
            item_title_tv = (TextView) itemView.findViewById(R.id.item_title_tv);
            riv_image = (RoundedImageView) itemView.findViewById(R.id.riv_image);
            // The border colour is set to transparent once here, because it is the same for every
            // row.
            riv_image.setBorderColor(Color.TRANSPARENT);
            item_level_iv = (ImageView) findViewById(R.id.item_level_iv);
            item_des_tv = (TextView) findViewById(R.id.item_des_tv);
            tv_hard_level = (TextView) findViewById(R.id.tv_hard_level);
            item_time_tv = (TextView) findViewById(R.id.item_time_tv);
            v_top_placeholder = findViewById(R.id.v_top_placeholder);
        }

        @Override
        public void bindData(final CourseBean bean, int position, Object... payloads) {
            // A null bean returns at once, so a recycled view keeps whatever it showed from its
            // previous bind.
            if (bean == null) {
                return;
            }
            // The top placeholder shows only above the row at position 0. Both branches are needed
            // because a recycled view keeps its previous visibility, e.g. a view moved from
            // position 0 to position 5 must be hidden again.
            if (position != 0) {
                v_top_placeholder.setVisibility(View.GONE);
            } else {
                v_top_placeholder.setVisibility(View.VISIBLE);
            }
            // Level is cast to int before matching. Levels 1, 2 and 3 pick their own badge, and
            // any other value, such as 0 or 7, shows the level 3 badge.
            switch ((int) bean.getLevel()) {
                case 1:
                    item_level_iv.setImageResource(R.drawable.ic_course_level_white_1);
                    break;
                case 2:
                    item_level_iv.setImageResource(R.drawable.ic_course_level_white_2);
                    break;
                case 3:
                    item_level_iv.setImageResource(R.drawable.ic_course_level_white_3);
                    break;
                default:
                    item_level_iv.setImageResource(R.drawable.ic_course_level_white_3);
                    break;
            }
            // Duration is followed by the localized minute suffix, e.g. 30 shows as "30" plus the
            // R.string.min text.
            item_des_tv.setText(bean.getDuration() + mContext.getResources().getString(R.string.min));
            item_title_tv.setText(bean.getName());
            tv_hard_level.setText(bean.getResult());
            // part_cnt is passed as the format argument of the join_num string resource.
            item_time_tv.setText(mContext.getResources().getString(R.string.join_num, bean.getPart_cnt()));
            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            // The listener is set again on each bind, so a recycled row opens the bean it now
            // displays.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is opened with an explicit Intent so that the true
                    // "key_boolean" flag travels with the bean under "key_bean", unlike the
                    // purchased list, which passes only the bean.
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.putExtra("key_boolean", true);
                    intent.putExtra("key_bean", bean);
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
        }
    }
}
