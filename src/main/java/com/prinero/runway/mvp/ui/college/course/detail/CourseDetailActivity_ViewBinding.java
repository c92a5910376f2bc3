/*
 * Wires CourseDetailActivity's view fields to the views in its layout, and sends clicks on eleven
 * required views, plus up to two optional payment entries, to the activity's single onViewClicked
 * method. The constructor finds each view under a root view and casts it into the matching field.
 * For each clickable view it also keeps its own reference, so that unbind can later remove that
 * view's listener. unbind runs once after binding: it nulls every field it set on the activity,
 * detaches every listener it added, and throws if called again.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.prinero.runway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CourseDetailActivity target;

  /**
   * Each of these fields holds one view that received a click listener in the constructor. They
   * exist only so unbind can remove those listeners; each is assigned once during binding and
   * nulled in unbind.
   */
  private View view2131296550;

  private View view2131296549;

  private View view2131296561;

  private View view2131296557;

  private View view2131297533;

  private View view2131296558;

  private View view2131296963;

  private View view2131296553;

  private View view2131297609;

  private View view2131296651;

  private View view2131297255;

  /**
   * The optional payment entries that were actually found and given listeners. It holds zero, one
   * or two views depending on which ids the layout has, and unbind detaches and empties it.
   */
  private final List<View> paymentEntryViews = new ArrayList<>();

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Binds against the activity's window decor view, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the untyped view is found first so the same object can be
    // cast into the activity field and also stored here for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.course_detail_banner, "field 'mCourseDetailBanner' and method 'onViewClicked'");
    target.mCourseDetailBanner = Utils.castView(view, R.id.course_detail_banner, "field 'mCourseDetailBanner'", ImageView.class);
    view2131296550 = view;
    // The debouncing listener ignores a click that comes before the library re-enables clicks on
    // the main thread. A quick double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method and passes itself along unchanged, so
        // the activity must tell the views apart from the argument.
        target.onViewClicked(p0);
      }
    });
    target.mCourseDetailNameTv = Utils.findRequiredViewAsType(source, R.id.course_detail_name_tv, "field 'mCourseDetailNameTv'", TextView.class);
    target.mCourseDetailLevelIv = Utils.findRequiredViewAsType(source, R.id.course_detail_level_iv, "field 'mCourseDetailLevelIv'", ImageView.class);
    target.mCourseDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.course_detail_time_tv, "field 'mCourseDetailTimeTv'", TextView.class);
    target.mCourseDifficultyContainer = Utils.findRequiredViewAsType(source, R.id.course_difficulty_container, "field 'mCourseDifficultyContainer'", LinearLayout.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_back_iv, "field 'mCourseDetailBackIv' and method 'onViewClicked'");
    target.mCourseDetailBackIv = Utils.castView(view, R.id.course_detail_back_iv, "field 'mCourseDetailBackIv'", ImageView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_share_iv, "field 'mCourseDetailShareIv' and method 'onViewClicked'");
    target.mCourseDetailShareIv = Utils.castView(view, R.id.course_detail_share_iv, "field 'mCourseDetailShareIv'", ImageView.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_download_video_iv, "field 'mCourseDetailDownloadVideoIv' and method 'onViewClicked'");
    target.mCourseDetailDownloadVideoIv = Utils.castView(view, R.id.course_detail_download_video_iv, "field 'mCourseDetailDownloadVideoIv'", ImageView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseDetailTime = Utils.findRequiredViewAsType(source, R.id.course_detail_time, "field 'mCourseDetailTime'", TextView.class);
    target.mCourseDetailDistance = Utils.findRequiredViewAsType(source, R.id.course_detail_distance, "field 'mCourseDetailDistance'", TextView.class);
    target.mCourseDetailCal = Utils.findRequiredViewAsType(source, R.id.course_detail_cal, "field 'mCourseDetailCal'", TextView.class);
    target.mCourseDetailCoachIv = Utils.findRequiredViewAsType(source, R.id.course_detail_coach_iv, "field 'mCourseDetailCoachIv'", CircleImageView.class);
    target.mCourseDetailCoachNameTv = Utils.findRequiredViewAsType(source, R.id.course_detail_coach_name_tv, "field 'mCourseDetailCoachNameTv'", TextView.class);
    target.mCourseDescText = Utils.findRequiredViewAsType(source, R.id.course_desc_text, "field 'mCourseDescText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_course_desc_detail, "field 'mShowCourseDescDetail' and method 'onViewClicked'");
    target.mShowCourseDescDetail = Utils.castView(view, R.id.show_course_desc_detail, "field 'mShowCourseDescDetail'", TextView.class);
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseDescContainer = Utils.findRequiredViewAsType(source, R.id.course_desc_container, "field 'mCourseDescContainer'", LinearLayout.class);
    target.mCoursePlanContainer = Utils.findRequiredViewAsType(source, R.id.course_plan_container, "field 'mCoursePlanContainer'", LinearLayout.class);
    target.mCourseDetailStartTimeTv = Utils.findRequiredViewAsType(source, R.id.course_detail_start_time_tv, "field 'mCourseDetailStartTimeTv'", TextView.class);
    target.mCourseDetailStartDateTv = Utils.findRequiredViewAsType(source, R.id.course_detail_start_date_tv, "field 'mCourseDetailStartDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_join_btn, "field 'mCourseDetailJoinBtn' and method 'onViewClicked'");
    target.mCourseDetailJoinBtn = Utils.castView(view, R.id.course_detail_join_btn, "field 'mCourseDetailJoinBtn'", Button.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_study_btn, "field 'mJoinStudyBtn' and method 'onViewClicked'");
    target.mJoinStudyBtn = Utils.castView(view, R.id.join_study_btn, "field 'mJoinStudyBtn'", Button.class);
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so a view of any class with this id is accepted; the
    // same holds for the three lookups after the comment list.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    view = Utils.findRequiredView(source, R.id.course_detail_coach_ll, "field 'mCourseDetailCoachLl' and method 'onViewClicked'");
    target.mCourseDetailCoachLl = Utils.castView(view, R.id.course_detail_coach_ll, "field 'mCourseDetailCoachLl'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mViewTopBar = Utils.findRequiredViewAsType(source, R.id.view_top_bar, "field 'mViewTopBar'", RelativeLayout.class);
    target.mTitleBarIv = Utils.findRequiredViewAsType(source, R.id.title_bar_iv, "field 'mTitleBarIv'", ImageView.class);
    target.mCoursePlanWv = Utils.findRequiredViewAsType(source, R.id.course_plan_wv, "field 'mCoursePlanWv'", WebView.class);
    target.tvCoursePlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_plan_title, "field 'tvCoursePlanTitle'", TextView.class);
    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rvPlan'", RecyclerView.class);
    target.mViewAllComment = Utils.findRequiredViewAsType(source, R.id.view_all_comment, "field 'mViewAllComment'", LinearLayout.class);
    target.mCommentAndNumber = Utils.findRequiredViewAsType(source, R.id.comment_and_number, "field 'mCommentAndNumber'", TextView.class);
    target.mCommenterAvatar = Utils.findRequiredViewAsType(source, R.id.commenter_avatar, "field 'mCommenterAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.start_comment_view, "field 'mStartCommentView' and method 'onViewClicked'");
    target.mStartCommentView = Utils.castView(view, R.id.start_comment_view, "field 'mStartCommentView'", TextView.class);
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseCommentRv = Utils.findRequiredViewAsType(source, R.id.course_comment_rv, "field 'mCourseCommentRv'", RecyclerView.class);
    // The bottom bar, the live status row and the status view are found without a type argument,
    // so only their presence is checked.
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    target.mBottomLiveStatusRl = Utils.findRequiredView(source, R.id.bottom_live_status_rl, "field 'mBottomLiveStatusRl'");
    target.mCourseStatusTv = Utils.findRequiredView(source, R.id.item_status_tv, "field 'mCourseStatusTv'");
    view = Utils.findRequiredView(source, R.id.download_status_layout, "field 'mDownloadStatusLayout' and method 'onViewClicked'");
    target.mDownloadStatusLayout = Utils.castView(view, R.id.download_status_layout, "field 'mDownloadStatusLayout'", RelativeLayout.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'mDownloadProgressBar'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.payment_no_coupon_ll, "field 'mPaymentNoCouponLl' and method 'onViewClicked'");
    target.mPaymentNoCouponLl = Utils.castView(view, R.id.payment_no_coupon_ll, "field 'mPaymentNoCouponLl'", LinearLayout.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The coupon and money entries that onViewClicked also handles, where the layout has them.
    for (int id : new int[] {R.id.payment_coupon_ll, R.id.payment_money_ll}) {
      // Plain findViewById instead of the required lookup, so a layout that lacks either id still
      // binds without error; null means the entry is absent.
      view = source.findViewById(id);
      if (view != null) {
        // Added to the list before its listener is set, so unbind can find it. These views are
        // kept only here and are never assigned to a field of the activity.
        paymentEntryViews.add(view);
        // Each entry gets its own listener instance, though both forward to onViewClicked just
        // like the required views.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
      }
    }
  }

  /**
   * May run only once after construction. The local copy of target lets the fields be cleared
   * after this.target is nulled. The null check makes a second call throw instead of repeating the
   * work.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references releases its views. Any later use of these fields by the
    // activity then fails with a null reference instead of touching a stale view.
    target.mCourseDetailBanner = null;
    target.mCourseDetailNameTv = null;
    target.mCourseDetailLevelIv = null;
    target.mCourseDetailTimeTv = null;
    target.mCourseDifficultyContainer = null;
    target.mCourseName = null;
    target.mCourseDetailBackIv = null;
    target.mCourseDetailShareIv = null;
    target.mCourseDetailDownloadVideoIv = null;
    target.mCourseDetailTime = null;
    target.mCourseDetailDistance = null;
    target.mCourseDetailCal = null;
    target.mCourseDetailCoachIv = null;
    target.mCourseDetailCoachNameTv = null;
    target.mCourseDescText = null;
    target.mShowCourseDescDetail = null;
    target.mCourseDescContainer = null;
    target.mCoursePlanContainer = null;
    target.mCourseDetailStartTimeTv = null;
    target.mCourseDetailStartDateTv = null;
    target.mCourseDetailJoinBtn = null;
    target.mJoinStudyBtn = null;
    target.mStatusBarView = null;
    target.mCourseDetailCoachLl = null;
    target.mScrollView = null;
    target.mViewTopBar = null;
    target.mTitleBarIv = null;
    target.mCoursePlanWv = null;
    target.tvCoursePlanTitle = null;
    target.rvPlan = null;
    target.mViewAllComment = null;
    target.mCommentAndNumber = null;
    target.mCommenterAvatar = null;
    target.mStartCommentView = null;
    target.mCourseCommentRv = null;
    target.mBottomBar = null;
    target.mBottomLiveStatusRl = null;
    target.mCourseStatusTv = null;
    target.mDownloadStatusLayout = null;
    target.mDownloadProgressBar = null;
    target.mPaymentNoCouponLl = null;

    // Listeners are removed from the views themselves because each listener captures the activity,
    // and a view that outlives this binding would otherwise keep the activity reachable.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    // Only the entries found at bind time are in the list, so absent optional ids need no null
    // checks here; clearing it drops the last references to those views.
    for (View entry : paymentEntryViews) entry.setOnClickListener(null);
    paymentEntryViews.clear();
  }
}
