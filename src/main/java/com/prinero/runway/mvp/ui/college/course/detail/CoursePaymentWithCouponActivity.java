/*
 * Shows a course passed in the launching intent and lets the user pay for it with a coupon through
 * the presenter named in the annotation. init reads the course from the "key_bean" extra.
 * setViewsValue then fills the views, or shows a toast and finishes if the extra is missing. A tap
 * on the join button sends the course id to payWithCoupon, and paySuccess returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.glide.ImageLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseDetailBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CoursePaymentPresenter;
import com.prinero.runway.mvp.ui.college.course.detail.logic.ICoursePaymentContract;

@Presenter(CoursePaymentPresenter.class)
public class CoursePaymentWithCouponActivity extends BaseActivity<ICoursePaymentContract.IPresenter> implements ICoursePaymentContract.IView {

    @BindView(R.id.course_icon_iv)
    ImageView mCourseIconIv;
    @BindView(R.id.course_title_tv)
    TextView mCourseTitleTv;
    @BindView(R.id.course_level_iv)
    ImageView mCourseLevelIv;
    @BindView(R.id.course_duration_tv)
    TextView mCourseDurationTv;
    @BindView(R.id.course_play_count_tv)
    TextView mCoursePlayCountTv;
    @BindView(R.id.course_price_tv)
    TextView mCoursePriceTv;
    @BindView(R.id.join_study_btn)
    Button mJoinStudyBtn;

    /**
     * Null until init runs, and it stays null when the intent has no "key_bean" extra.
     */
    private CourseDetailBean mDetailBean = null;

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.join_study_btn:
                // The id is turned into text by concatenation; for example, id 42 becomes "42".
                getPresenter().payWithCoupon(mDetailBean.getId() + "");
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_course_payment_coupon;
    }

    @Override
    public void init() {
        mDetailBean = (CourseDetailBean) getIntent().getSerializableExtra("key_bean");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        mJoinStudyBtn.setOnClickListener(this);
    }

    @Override
    public void setViewsValue() {
        // This check guards all the bean reads below. finish does not end the method on its own,
        // so the return is needed to skip them.
        if (mDetailBean == null) {
            ToastUtils.show(R.string.toast_params_failed);
            finish();
            return;
        }

        setupNavigationView().initBaseNavigation(this, R.string.my_course_payment_title);

        ImageLoader.loadImage(mCourseIconIv, mDetailBean.getCover());
        mCourseTitleTv.setText(mDetailBean.getName());
        mCourseDurationTv.setText(getString(R.string.use_time_minutes, mDetailBean.getDuration()));
        mCoursePlayCountTv.setText(getString(R.string.course_learner_number, mDetailBean.getPart_cnt()));
        mCoursePriceTv.setText(getString(R.string.unit_money, mDetailBean.getPrice()));
        // Levels 1 to 3 each get their own icon. Any other value, such as 0 or 5, falls to the
        // default branch and shows the level-3 icon.
        switch (mDetailBean.getLevel()) {
            case 1:
                mCourseLevelIv.setImageResource(R.drawable.ic_course_level_1);
                break;
            case 2:
                mCourseLevelIv.setImageResource(R.drawable.ic_course_level_2);
                break;
            case 3:
                mCourseLevelIv.setImageResource(R.drawable.ic_course_level_3);
                break;
            default:
                mCourseLevelIv.setImageResource(R.drawable.ic_course_level_3);
                break;
        }
        // The coupon count is concatenated to an empty string so the format receives text; for
        // example, 3 becomes "3".
        mJoinStudyBtn.setText(getString(R.string.course_payment_coupon_surplus, mDetailBean.getCoupon_number() + ""));
    }

    @Override
    public void loadUserInfoCallback(OwnMessageBean bean) {

    }

    @Override
    public void paySuccess() {
        // The result is set before finish so the calling screen receives RESULT_OK when this one
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
