/*
 * Connects a MyFragment instance to the views of its inflated layout. The constructor looks up
 * each view ID under the given root and stores the view in the matching fragment field, and unbind
 * later clears the same fields. Between those two calls the binding holds the fragment in target.
 * unbind may run only once, because a second call finds target null and throws. Every field
 * assigned in the constructor is nulled again in unbind, so adding a view needs an entry in both
 * places, as well as the field on MyFragment.
 */
package com.prinero.runway.mvp.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.FlowViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set in the constructor and reset to null by unbind, which then
     * treats that null as the marker that bindings are already cleared.
     */
    private MyFragment target;

    /**
     * Must run on the UI thread after the layout containing source has been inflated. If an ID is
     * missing under source, or a typed lookup finds a view of the wrong class, ButterKnife's Utils
     * throws IllegalStateException naming the quoted field, so construction fails as a whole and
     * does not leave some fields null.
     */
    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view; for example, my_head_image must be
        // a CircleImageView or binding stops here.
        target.llPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'llPersonalInfo'", LinearLayout.class);
        target.mMyHeadImage = Utils.findRequiredViewAsType(source, R.id.my_head_image, "field 'mMyHeadImage'", CircleImageView.class);
        target.mMyUsername = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'mMyUsername'", TextView.class);
        target.mMyLevel = Utils.findRequiredViewAsType(source, R.id.my_level, "field 'mMyLevel'", ImageView.class);
        target.mMyTvConcernedNum = Utils.findRequiredViewAsType(source, R.id.my_tv_concerned_num, "field 'mMyTvConcernedNum'", TextView.class);
        target.mMyLlConcerned = Utils.findRequiredViewAsType(source, R.id.my_ll_concerned, "field 'mMyLlConcerned'", LinearLayout.class);
        target.mMyTvFansNum = Utils.findRequiredViewAsType(source, R.id.my_tv_fans_num, "field 'mMyTvFansNum'", TextView.class);
        target.mMyLlFans = Utils.findRequiredViewAsType(source, R.id.my_ll_fans, "field 'mMyLlFans'", LinearLayout.class);
        // mLlArrow is filled from R.id.ll_my_level, so the field name and the ID do not match;
        // search by the ID when editing the layout.
        target.mLlArrow = Utils.findRequiredViewAsType(source, R.id.ll_my_level, "field 'mLlArrow'", LinearLayout.class);
        target.mMyTvTotalKilometre = Utils.findRequiredViewAsType(source, R.id.my_tv_total_kilometre, "field 'mMyTvTotalKilometre'", TextView.class);
        target.mMyTvTotalCal = Utils.findRequiredViewAsType(source, R.id.my_tv_total_cal, "field 'mMyTvTotalCal'", TextView.class);
        target.myTvLvLevel = Utils.findRequiredViewAsType(source, R.id.my_tv_lv_level, "field 'myTvLvLevel'", TextView.class);
        target.myProgress = Utils.findRequiredViewAsType(source, R.id.my_progress, "field 'myProgress'", ProgressBar.class);
        target.myTvNextlevelCal = Utils.findRequiredViewAsType(source, R.id.my_tv_nextlevel_cal, "field 'myTvNextlevelCal'", TextView.class);
        target.myHeadSetting = Utils.findRequiredViewAsType(source, R.id.my_head_setting, "field 'myHeadSetting'", ImageView.class);
        target.myHeadLabelLl = Utils.findRequiredViewAsType(source, R.id.my_head_labelLl, "field 'myHeadLabelLl'", FlowViewGroup.class);
        // findRequiredView without a type does no class check, so the field receives whatever View
        // carries this ID.
        target.myHeadLine = Utils.findRequiredView(source, R.id.my_head_line, "field 'myHeadLine'");
        target.llSportStatistics = Utils.findRequiredViewAsType(source, R.id.ll_sport_statistics, "field 'llSportStatistics'", LinearLayout.class);
        target.mTotalKilometre = Utils.findRequiredViewAsType(source, R.id.total_kilometre, "field 'mTotalKilometre'", LinearLayout.class);
        target.mTotalConsume = Utils.findRequiredViewAsType(source, R.id.total_consume, "field 'mTotalConsume'", LinearLayout.class);
        target.my_head_hot = Utils.findRequiredViewAsType(source, R.id.my_head_hot, "field 'my_head_hot'", ImageView.class);
        target.my_head_vip = Utils.findRequiredViewAsType(source, R.id.my_head_vip, "field 'my_head_vip'", TextView.class);
        target.mMyFragmentTrainPlan = Utils.findRequiredViewAsType(source, R.id.my_fragment_train_plan, "field 'mMyFragmentTrainPlan'", LinearLayout.class);
        // This and the following entries up to flMessage use the same untyped lookup, so any view
        // class under these IDs is accepted.
        target.mMyJoinedCourse = Utils.findRequiredView(source, R.id.my_joined_course, "field 'mMyJoinedCourse'");
        target.llMyMedal = Utils.findRequiredView(source, R.id.ll_my_medal, "field 'llMyMedal'");
        target.llMyIntegralBalance = Utils.findRequiredView(source, R.id.ll_my_integral_balance, "field 'llMyIntegralBalance'");
        target.llMyIntegralShop = Utils.findRequiredView(source, R.id.ll_my_integral_shop, "field 'llMyIntegralShop'");
        target.llMyYijianShop = Utils.findRequiredView(source, R.id.ll_my_yijian_shop, "field 'llMyYijianShop'");
        target.llMyDownnload = Utils.findRequiredView(source, R.id.ll_my_downnload, "field 'llMyDownnload'");
        target.flMessage = Utils.findRequiredView(source, R.id.fl_message, "field 'flMessage'");
        target.ivRedRoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedRoint'", ImageView.class);
        target.mMyFavorites = Utils.findRequiredView(source, R.id.my_favorites, "field 'mMyFavorites'");
        target.mMyFragmentBodyData = Utils.findRequiredViewAsType(source, R.id.my_fragment_body_data, "field 'mMyFragmentBodyData'", LinearLayout.class);
        target.myHeadVipPt = Utils.findRequiredViewAsType(source, R.id.my_head_vip_pt, "field 'myHeadVipPt'", TextView.class);
        // The refresh container comes from the SmartRefreshLayout library; its ID is the
        // camel-case smartRefreshLayout, unlike the snake-case IDs around it.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.myRankingItem = Utils.findRequiredView(source, R.id.my_fragment_ranking, "field 'myRankingItem'");
        target.mMyCourseCouponLl = Utils.findRequiredViewAsType(source, R.id.my_course_coupon_ll, "field 'mMyCourseCouponLl'", LinearLayout.class);
        target.mMyCoursePurchasedLl = Utils.findRequiredViewAsType(source, R.id.my_course_purchased_ll, "field 'mMyCoursePurchasedLl'", LinearLayout.class);
        target.mMyVipLl = Utils.findRequiredView(source, R.id.my_vip_ll, "field 'mMyVipLl'");
        target.mVipNameTv = Utils.findRequiredViewAsType(source, R.id.vip_name_tv, "field 'mVipNameTv'", TextView.class);
        target.mVipOpenBtn = Utils.findRequiredViewAsType(source, R.id.vip_open_btn, "field 'mVipOpenBtn'", Button.class);
        target.mVipValidityTv = Utils.findRequiredViewAsType(source, R.id.vip_validity_tv, "field 'mVipValidityTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // target is read into a local and the field cleared before the views are released, so a
        // repeated call sees null here and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling follows the same order as the lookups above; the order carries no meaning, only
        // that no field assigned in the constructor is left out.
        target.llPersonalInfo = null;
        target.mMyHeadImage = null;
        target.mMyUsername = null;
        target.mMyLevel = null;
        target.mMyTvConcernedNum = null;
        target.mMyLlConcerned = null;
        target.mMyTvFansNum = null;
        target.mMyLlFans = null;
        target.mLlArrow = null;
        target.mMyTvTotalKilometre = null;
        target.mMyTvTotalCal = null;
        target.myTvLvLevel = null;
        target.myProgress = null;
        target.myTvNextlevelCal = null;
        target.myHeadSetting = null;
        target.myHeadLabelLl = null;
        target.myHeadLine = null;
        target.llSportStatistics = null;
        target.mTotalKilometre = null;
        target.mTotalConsume = null;
        target.my_head_hot = null;
        target.my_head_vip = null;
        target.mMyFragmentTrainPlan = null;
        target.mMyJoinedCourse = null;
        target.llMyMedal = null;
        target.llMyIntegralBalance = null;
        target.llMyIntegralShop = null;
        target.llMyYijianShop = null;
        target.llMyDownnload = null;
        target.flMessage = null;
        target.ivRedRoint = null;
        target.mMyFavorites = null;
        target.mMyFragmentBodyData = null;
        target.myHeadVipPt = null;
        target.mSmartRefreshLayout = null;
        target.myRankingItem = null;
        target.mMyCourseCouponLl = null;
        target.mMyCoursePurchasedLl = null;
        target.mMyVipLl = null;
        target.mVipNameTv = null;
        target.mVipOpenBtn = null;
        // Last of the bound fields; only these view references are cleared, and the fragment's
        // other fields are left as they are.
        target.mVipValidityTv = null;
    }
}
