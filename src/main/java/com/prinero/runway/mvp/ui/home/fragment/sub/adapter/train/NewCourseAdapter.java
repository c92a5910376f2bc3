/*
 * Binds CourseBean items to new-course cards showing name, duration, participant count, a rounded
 * cover loaded by ImageLoader, and a level badge, plus a status label shown only for courses of
 * type 2.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.utils.glide.ImageLoader;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseBean;

/**
 * 新课程
 */
public class NewCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public NewCourseAdapter() {
        super(R.layout.item_home_new_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        helper.setText(R.id.item_title_tv, item.getName())
            .setText(R.id.item_des_tv, mContext.getResources().getString(R.string.use_time_minutes, item.getDuration()))
            .setText(R.id.item_time_tv,mContext.getResources().getString(R.string.join_num,item.getJoin_user_num()));
        RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.course_cover);
        // Border colour 0 is a fully transparent ARGB value, so the rounded cover draws with no
        // visible border.
        imageView.setBorderColor(0);
        ImageLoader.loadImage(imageView, item.getCover());
        // After the int cast, levels 1 and 2 have their own badges; 3 and every other value fall
        // back to the third badge.
        switch ((int) item.getLevel()){
            case 1:
                helper.setImageResource(R.id.item_level_iv,R.drawable.ic_course_level_white_1);
                break;
            case 2:
                helper.setImageResource(R.id.item_level_iv,R.drawable.ic_course_level_white_2);
                break;
            case 3:
                helper.setImageResource(R.id.item_level_iv,R.drawable.ic_course_level_white_3);
                break;
            default:
                helper.setImageResource(R.id.item_level_iv,R.drawable.ic_course_level_white_3);
                break;
        }
        // Both branches set visibility explicitly. Without that, a recycled holder would keep the
        // label shown for an earlier type-2 course.
        if(item.getType()== 2){
            helper.setVisible(R.id.item_status_tv,true );
        }else {
            helper.setVisible(R.id.item_status_tv,false );
        }
    }
}
