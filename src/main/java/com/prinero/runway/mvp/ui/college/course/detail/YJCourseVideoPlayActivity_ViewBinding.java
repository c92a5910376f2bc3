/*
 * Connects the course video player screen's layout to its activity. The constructor looks up each
 * widget by id under a root view and stores it in the activity's fields. For twelve clickable
 * widgets it also installs click listeners that forward to the activity's OnClick(View), or to
 * onViewClicked() for one button. Those twelve views are kept in this object's own fields so
 * unbind() can later remove their listeners. Binding must run on the UI thread after the layout is
 * in place, and unbind() may run only once.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.video.view.VideoPlayerMvView;
import com.prinero.runway.view.course.VideoUserTopListView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class YJCourseVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays non-null until unbind() clears it, and that
   * null is how a repeated unbind() is detected.
   */
  private YJCourseVideoPlayActivity target;

  /**
   * Each of these View fields holds one widget that received a listener, so unbind() can reach it
   * without going back through the activity's fields.
   */
  private View view2131297996;

  private View view2131298006;

  private View view2131298002;

  private View view2131298004;

  private View view2131298005;

  private View view2131296621;

  private View view2131296622;

  private View view2131297998;

  private View view2131297718;

  private View view2131296597;

  private View view2131297635;

  private View view2131297503;

  @UiThread
  public YJCourseVideoPlayActivity_ViewBinding(YJCourseVideoPlayActivity target) {
    // Searches the whole window from the decor view, so setContentView must already have run;
    // otherwise the first required lookup throws because the id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YJCourseVideoPlayActivity_ViewBinding(final YJCourseVideoPlayActivity target,
      View source) {
    // Stored before any lookup so unbind() can later reach the same activity.
    this.target = target;

    // Reused scratch variable: each clickable widget is fetched as a plain View, so one reference
    // can serve both the typed activity field and the listener field.
    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the id is
    // absent, so a layout without it fails here rather than later with a null.
    view = Utils.findRequiredView(source, R.id.video_play_back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = view;
    view2131297996 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // dispatched, so a double tap runs OnClick once; the activity tells widgets apart by the View
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // findRequiredViewAsType both locates the view and checks its class, throwing if the layout
    // holds a different widget type under this id.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.video_play_title, "field 'mTitleView'", TextView.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.video_play_progress, "field 'bottomProgressBar'", ProgressBar.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.video_play_loading_progress, "field 'loadingProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.video_play_thumb_image, "field 'thumbImageView' and method 'OnClick'");
    // castView is applied to the already-found view, so the type check happens once while the same
    // untyped reference is kept for the listener.
    target.thumbImageView = Utils.castView(view, R.id.video_play_thumb_image, "field 'thumbImageView'", ImageView.class);
    view2131298006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_retry_btn, "field 'mRetryBtn' and method 'OnClick'");
    target.mRetryBtn = Utils.castView(view, R.id.video_play_retry_btn, "field 'mRetryBtn'", TextView.class);
    view2131298002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRetryLayout = Utils.findRequiredViewAsType(source, R.id.video_play_retry_container, "field 'mRetryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_play_start_image, "field 'startButton' and method 'OnClick'");
    target.startButton = Utils.castView(view, R.id.video_play_start_image, "field 'startButton'", ImageView.class);
    view2131298004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lLeftTimeTextView = Utils.findRequiredViewAsType(source, R.id.ll_video_play_left_time, "field 'lLeftTimeTextView'", LinearLayout.class);
    target.leftTimeTextView = Utils.findRequiredViewAsType(source, R.id.video_play_left_time, "field 'leftTimeTextView'", TextView.class);
    // The surface container is itself clickable, so taps on the video area reach OnClick with this
    // container as the argument.
    view = Utils.findRequiredView(source, R.id.video_play_surface_container, "field 'textureViewContainer' and method 'OnClick'");
    target.textureViewContainer = Utils.castView(view, R.id.video_play_surface_container, "field 'textureViewContainer'", ViewGroup.class);
    view2131298005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The four parameter groups follow one pattern: a container plus a value and a title text,
    // each looked up on its own, so changing one group's ids never affects the others.
    target.mParam1 = Utils.findRequiredView(source, R.id.param_container_1, "field 'mParam1'");
    target.mParamValue1 = Utils.findRequiredViewAsType(source, R.id.param_value_1, "field 'mParamValue1'", TextView.class);
    target.mParamTitle1 = Utils.findRequiredViewAsType(source, R.id.param_title_1, "field 'mParamTitle1'", TextView.class);
    target.mParam2 = Utils.findRequiredView(source, R.id.param_container_2, "field 'mParam2'");
    target.mParamValue2 = Utils.findRequiredViewAsType(source, R.id.param_value_2, "field 'mParamValue2'", TextView.class);
    target.mParamTitle2 = Utils.findRequiredViewAsType(source, R.id.param_title_2, "field 'mParamTitle2'", TextView.class);
    target.mParam3 = Utils.findRequiredView(source, R.id.param_container_3, "field 'mParam3'");
    target.mParamValue3 = Utils.findRequiredViewAsType(source, R.id.param_value_3, "field 'mParamValue3'", TextView.class);
    target.mParamTitle3 = Utils.findRequiredViewAsType(source, R.id.param_title_3, "field 'mParamTitle3'", TextView.class);
    target.mParam4 = Utils.findRequiredView(source, R.id.param_container_4, "field 'mParam4'");
    target.mParamValue4 = Utils.findRequiredViewAsType(source, R.id.param_value_4, "field 'mParamValue4'", TextView.class);
    target.mParamTitle4 = Utils.findRequiredViewAsType(source, R.id.param_title_4, "field 'mParamTitle4'", TextView.class);
    target.mVideoSeektv = Utils.findRequiredViewAsType(source, R.id.video_seek_tv, "field 'mVideoSeektv'", TextView.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.video_play_bottom_container, "field 'bottomContainer'", ViewGroup.class);
    // This button is routed to a different method than the rest.
    view = Utils.findRequiredView(source, R.id.video_play_con_btn, "field 'videoPlayConBtn' and method 'onViewClicked'");
    target.videoPlayConBtn = Utils.castView(view, R.id.video_play_con_btn, "field 'videoPlayConBtn'", ImageView.class);
    view2131297998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded, so onViewClicked() cannot tell which widget fired;
        // routing a second widget here would make the two indistinguishable.
        target.onViewClicked();
      }
    });
    // The list, its container and the confirm text are bound without listeners; any clicks on them
    // must be wired by the activity itself.
    target.recyclerViewTouping = Utils.findRequiredViewAsType(source, R.id.recyclerView_touping, "field 'recyclerViewTouping'", RecyclerView.class);
    target.llTouping = Utils.findRequiredViewAsType(source, R.id.ll_touping, "field 'llTouping'", LinearLayout.class);
    target.tvConfirmTouping = Utils.findRequiredViewAsType(source, R.id.tv_confirm_touping, "field 'tvConfirmTouping'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touping_btn, "field 'mToupingBtn' and method 'OnClick'");
    target.mToupingBtn = Utils.castView(view, R.id.touping_btn, "field 'mToupingBtn'", ImageButton.class);
    view2131297718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.danmu_btn, "field 'mDanmuBtn' and method 'OnClick'");
    target.mDanmuBtn = Utils.castView(view, R.id.danmu_btn, "field 'mDanmuBtn'", ImageButton.class);
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Custom view types are checked like platform widgets, so a layout that declares a plain View
    // under this id throws here.
    target.mVideoPlayerConnectMvView = Utils.findRequiredViewAsType(source, R.id.video_player_connect_mv_view, "field 'mVideoPlayerConnectMvView'", VideoPlayerMvView.class);
    view = Utils.findRequiredView(source, R.id.suggested_speed_tv, "field 'mSuggestedSpeedTv' and method 'OnClick'");
    target.mSuggestedSpeedTv = Utils.castView(view, R.id.suggested_speed_tv, "field 'mSuggestedSpeedTv'", TextView.class);
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mVideoUserTopContainer = Utils.findRequiredViewAsType(source, R.id.video_user_top_container, "field 'mVideoUserTopContainer'", VideoUserTopListView.class);
    // DanmakuView comes from the danmaku library; only the reference is stored, and starting or
    // releasing it is left to the activity.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'mDanmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.send_comment_tv, "field 'mSendCommentTv' and method 'OnClick'");
    target.mSendCommentTv = Utils.castView(view, R.id.send_comment_tv, "field 'mSendCommentTv'", TextView.class);
    view2131297503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mDeviceDisconnectTv = Utils.findRequiredViewAsType(source, R.id.device_disconnect_tv, "field 'mDeviceDisconnectTv'", TextView.class);
    // Both the close button and the disconnect row report to OnClick, so the activity sees either
    // one through the View argument.
    view = Utils.findRequiredView(source, R.id.device_connect_tip_close_btn, "field 'mDeviceConnectTipCloseBtn' and method 'OnClick'");
    target.mDeviceConnectTipCloseBtn = Utils.castView(view, R.id.device_connect_tip_close_btn, "field 'mDeviceConnectTipCloseBtn'", ImageButton.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_disconnect_ll, "field 'mDeviceDisconnectLl' and method 'OnClick'");
    target.mDeviceDisconnectLl = Utils.castView(view, R.id.device_disconnect_ll, "field 'mDeviceDisconnectLl'", LinearLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a plain View with no type check, so any widget class under this id is accepted.
    target.mHeaderLl = Utils.findRequiredView(source, R.id.header_ll, "field 'mHeaderLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the field resets, leaving the
    // guard in place even if a later step throws.
    YJCourseVideoPlayActivity target = this.target;
    // Guards against double unbinding; without it the listener removal below would hit views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field the constructor assigned is reset, so the activity no longer holds the old
    // layout's widgets once unbound.
    target.mBackBtn = null;
    target.mTitleView = null;
    target.bottomProgressBar = null;
    target.loadingProgressBar = null;
    target.thumbImageView = null;
    target.mRetryBtn = null;
    target.mRetryLayout = null;
    target.startButton = null;
    target.lLeftTimeTextView = null;
    target.leftTimeTextView = null;
    target.textureViewContainer = null;
    target.mParam1 = null;
    target.mParamValue1 = null;
    target.mParamTitle1 = null;
    target.mParam2 = null;
    target.mParamValue2 = null;
    target.mParamTitle2 = null;
    target.mParam3 = null;
    target.mParamValue3 = null;
    target.mParamTitle3 = null;
    target.mParam4 = null;
    target.mParamValue4 = null;
    target.mParamTitle4 = null;
    target.mVideoSeektv = null;
    target.bottomContainer = null;
    target.videoPlayConBtn = null;
    target.recyclerViewTouping = null;
    target.llTouping = null;
    target.tvConfirmTouping = null;
    target.mToupingBtn = null;
    target.mDanmuBtn = null;
    target.mVideoPlayerConnectMvView = null;
    target.mSuggestedSpeedTv = null;
    target.mVideoUserTopContainer = null;
    target.mDanmakuView = null;
    target.mSendCommentTv = null;
    target.mDeviceDisconnectTv = null;
    target.mDeviceConnectTipCloseBtn = null;
    target.mDeviceDisconnectLl = null;
    target.mHeaderLl = null;

    // Removing the listeners matters because each anonymous listener captures the activity; while
    // a view keeps its listener, that view keeps the activity reachable.
    view2131297996.setOnClickListener(null);
    view2131297996 = null;
    view2131298006.setOnClickListener(null);
    view2131298006 = null;
    view2131298002.setOnClickListener(null);
    view2131298002 = null;
    view2131298004.setOnClickListener(null);
    view2131298004 = null;
    view2131298005.setOnClickListener(null);
    view2131298005 = null;
    view2131297998.setOnClickListener(null);
    view2131297998 = null;
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
    view2131297503.setOnClickListener(null);
    view2131297503 = null;
    // Detached in a different order than they were bound; the order does not matter because each
    // widget's listener is independent of the others.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
