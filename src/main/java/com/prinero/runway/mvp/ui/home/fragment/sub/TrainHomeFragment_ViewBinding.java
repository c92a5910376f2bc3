/*
 * Binds twenty-nine fields of a TrainHomeFragment to views found under a root view, and routes
 * clicks on seven of those views to the fragment. For each clickable view the constructor looks
 * the view up once and stores it in a fragment field. It also keeps its own copy and installs a
 * debouncing listener that calls the fragment's single onViewClicked(View). unbind() nulls every
 * fragment field, then uses the kept copies to remove the seven listeners, and drops the target,
 * so each binding can be unbound only once.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what makes a second unbind() throw.
   */
  private TrainHomeFragment target;

  /**
   * The binding's own handles on the seven clickable views. unbind() nulls the fragment's fields
   * first, so these are the only way left to reach those views and clear their listeners.
   */
  private View rlRankClickView;

  private View tvTrainStClickView;

  private View tvExpansionClickView;

  private View tvLookAllLiveClickView;

  private View tvLookAllLoseWeightClickView;

  private View tvLookAllCourseClickView;

  private View tvLookAllPlanClickView;

  /**
   * target is final because each anonymous listener below captures it. Until unbind() removes
   * them, those listeners keep the fragment reachable from its views.
   */
  @UiThread
  public TrainHomeFragment_ViewBinding(final TrainHomeFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener.
    View view;
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mHeadIcon'", CircleImageView.class);
    target.mFlHeadIcon = Utils.findRequiredViewAsType(source, R.id.fl_head_icon, "field 'mFlHeadIcon'", FrameLayout.class);
    target.mTvLevelTrain = Utils.findRequiredViewAsType(source, R.id.tv_level_train, "field 'mTvLevelTrain'", TextView.class);
    target.mTvLevelCenter = Utils.findRequiredViewAsType(source, R.id.tv_level_center, "field 'mTvLevelCenter'", TextView.class);
    target.mPbTrain = Utils.findRequiredViewAsType(source, R.id.pb_train, "field 'mPbTrain'", ProgressBar.class);
    target.mTvTotalKcalTrain = Utils.findRequiredViewAsType(source, R.id.tv_total_kcal_train, "field 'mTvTotalKcalTrain'", TextView.class);
    // The view is found without a type first, so the same object can serve as the click source and
    // then be cast for the field. The description names both the field and the method for the
    // error text if the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_rank, "field 'mRlRank' and method 'onViewClicked'");
    // castView throws if the view found at rl_rank is not a RelativeLayout.
    target.mRlRank = Utils.castView(view, R.id.rl_rank, "field 'mRlRank'", RelativeLayout.class);
    rlRankClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // run its re-enable step after an earlier handled click. A fast double tap therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this one method with the clicked view, so the fragment has to
        // tell them apart itself, for example by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvWeekKcalTrain = Utils.findRequiredViewAsType(source, R.id.tv_week_kcal_train, "field 'mTvWeekKcalTrain'", TextView.class);
    // Same lookup, cast, keep and listen sequence as the rank row, with a TextView as the required
    // type.
    view = Utils.findRequiredView(source, R.id.tv_train_st, "field 'mTvTrainSt' and method 'onViewClicked'");
    target.mTvTrainSt = Utils.castView(view, R.id.tv_train_st, "field 'mTvTrainSt'", TextView.class);
    tvTrainStClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeekDistanceTrain = Utils.findRequiredViewAsType(source, R.id.tv_week_distance_train, "field 'mTvWeekDistanceTrain'", TextView.class);
    target.mTvWeekTimeTrain = Utils.findRequiredViewAsType(source, R.id.tv_week_time_train, "field 'mTvWeekTimeTrain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expansion, "field 'mTvExpansion' and method 'onViewClicked'");
    target.mTvExpansion = Utils.castView(view, R.id.tv_expansion, "field 'mTvExpansion'", TextView.class);
    tvExpansionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookup: a view bound only to a field gets no listener and needs no kept copy.
    target.mTrainHomeDeviceRv = Utils.findRequiredViewAsType(source, R.id.train_home_device_rv, "field 'mTrainHomeDeviceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all_live, "field 'mTvLookAllLive' and method 'onViewClicked'");
    target.mTvLookAllLive = Utils.castView(view, R.id.tv_look_all_live, "field 'mTvLookAllLive'", TextView.class);
    tvLookAllLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTrainHomeLiveTimeRv = Utils.findRequiredViewAsType(source, R.id.train_home_live_time_rv, "field 'mTrainHomeLiveTimeRv'", RecyclerView.class);
    target.mTrainHomeLiveCourseRv = Utils.findRequiredViewAsType(source, R.id.train_home_live_course_rv, "field 'mTrainHomeLiveCourseRv'", RecyclerView.class);
    // Like the other "look all" entries, clicks here reach the same onViewClicked as everything
    // else.
    view = Utils.findRequiredView(source, R.id.tv_look_all_lose_weight, "field 'mTvLookAllLoseWeight' and method 'onViewClicked'");
    target.mTvLookAllLoseWeight = Utils.castView(view, R.id.tv_look_all_lose_weight, "field 'mTvLookAllLoseWeight'", TextView.class);
    tvLookAllLoseWeightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTrainHomeReducingFatRv = Utils.findRequiredViewAsType(source, R.id.train_home_reducing_fat_rv, "field 'mTrainHomeReducingFatRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all_course, "field 'mTvLookAllCourse' and method 'onViewClicked'");
    target.mTvLookAllCourse = Utils.castView(view, R.id.tv_look_all_course, "field 'mTvLookAllCourse'", TextView.class);
    tvLookAllCourseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTrainHomeNewCourseRv = Utils.findRequiredViewAsType(source, R.id.train_home_new_course_rv, "field 'mTrainHomeNewCourseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all_plan, "field 'mTvLookAllPlan' and method 'onViewClicked'");
    target.mTvLookAllPlan = Utils.castView(view, R.id.tv_look_all_plan, "field 'mTvLookAllPlan'", TextView.class);
    tvLookAllPlanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTrainHomeMyTrainPlanRv = Utils.findRequiredViewAsType(source, R.id.train_home_my_train_plan_rv, "field 'mTrainHomeMyTrainPlanRv'", RecyclerView.class);
    target.llCustomizedPlan = Utils.findRequiredViewAsType(source, R.id.ll_customized_plan, "field 'llCustomizedPlan'", LinearLayout.class);
    target.mCustomizedTrainPlanRv = Utils.findRequiredViewAsType(source, R.id.train_home_customized_train_plan_rv, "field 'mCustomizedTrainPlanRv'", RecyclerView.class);
    // Both the scroll container and the refresh layout are required, so the layout must contain
    // train_home_scroll and smartRefreshLayout.
    target.mTrainHomeScroll = Utils.findRequiredViewAsType(source, R.id.train_home_scroll, "field 'mTrainHomeScroll'", NestedScrollView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The field name is spelled mQusetionBtn in the fragment, and this assignment has to match
    // that spelling exactly.
    target.mQusetionBtn = Utils.findRequiredViewAsType(source, R.id.question_btn, "field 'mQusetionBtn'", ImageButton.class);
    target.mHomeBannerIv = Utils.findRequiredViewAsType(source, R.id.home_banner_iv, "field 'mHomeBannerIv'", ImageView.class);
    // Bound as a plain View with no type check, so any view class at banner_ll is accepted.
    target.mBannerLl = Utils.findRequiredView(source, R.id.banner_ll, "field 'mBannerLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainHomeFragment target = this.target;
    // A second call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the views can be released while the fragment lives on. Any fragment
    // code that touches them after this sees null.
    target.mHeadIcon = null;
    target.mFlHeadIcon = null;
    target.mTvLevelTrain = null;
    target.mTvLevelCenter = null;
    target.mPbTrain = null;
    target.mTvTotalKcalTrain = null;
    target.mRlRank = null;
    target.mTvWeekKcalTrain = null;
    target.mTvTrainSt = null;
    target.mTvWeekDistanceTrain = null;
    target.mTvWeekTimeTrain = null;
    target.mTvExpansion = null;
    target.mTrainHomeDeviceRv = null;
    target.mTvLookAllLive = null;
    target.mTrainHomeLiveTimeRv = null;
    target.mTrainHomeLiveCourseRv = null;
    target.mTvLookAllLoseWeight = null;
    target.mTrainHomeReducingFatRv = null;
    target.mTvLookAllCourse = null;
    target.mTrainHomeNewCourseRv = null;
    target.mTvLookAllPlan = null;
    target.mTrainHomeMyTrainPlanRv = null;
    target.llCustomizedPlan = null;
    target.mCustomizedTrainPlanRv = null;
    target.mTrainHomeScroll = null;
    target.mSmartRefreshLayout = null;
    target.mQusetionBtn = null;
    target.mHomeBannerIv = null;
    target.mBannerLl = null;

    // Removing each listener frees the captured fragment from the view. Each kept reference is
    // then nulled, so the binding holds no views either.
    rlRankClickView.setOnClickListener(null);
    rlRankClickView = null;
    tvTrainStClickView.setOnClickListener(null);
    tvTrainStClickView = null;
    tvExpansionClickView.setOnClickListener(null);
    tvExpansionClickView = null;
    tvLookAllLiveClickView.setOnClickListener(null);
    tvLookAllLiveClickView = null;
    tvLookAllLoseWeightClickView.setOnClickListener(null);
    tvLookAllLoseWeightClickView = null;
    tvLookAllCourseClickView.setOnClickListener(null);
    tvLookAllCourseClickView = null;
    tvLookAllPlanClickView.setOnClickListener(null);
    tvLookAllPlanClickView = null;
  }
}
