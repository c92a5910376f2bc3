/*
 * Looks up each view the video player activity's layout needs, stores it in the activity's fields,
 * and clears those fields again on unbind. A binding can be built from the activity alone, which
 * searches from the window's decor view, or from an explicit root view. Both paths end in the
 * two-argument constructor. The binding holds the activity in target from construction until
 * unbind, and unbind may run only once.
 */
package com.prinero.runway.mvp.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.video.view.VideoPlayerMvView;
import com.prinero.runway.view.course.VideoUserTopListView;
import com.prinero.runway.view.video.player.player.CVideoPlayerView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class VideoPlayerNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled. The constructor sets it and unbind nulls it, and unbind
   * treats null here as a sign that it has already run.
   */
  private VideoPlayerNewActivity target;

  @UiThread
  public VideoPlayerNewActivity_ViewBinding(VideoPlayerNewActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set
    // before this runs; otherwise the first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerNewActivity_ViewBinding(VideoPlayerNewActivity target, View source) {
    this.target = target;

    // Every lookup is required. If the id is missing under source, or the view is not of the given
    // class, Butter Knife throws an IllegalStateException whose message includes the quoted field
    // description. A layout change that drops or retypes any of these ids therefore fails here at
    // bind time rather than later as a null field.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", CVideoPlayerView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'mDanmakuView'", DanmakuView.class);
    target.mSendCommentTv = Utils.findRequiredViewAsType(source, R.id.send_comment_tv, "field 'mSendCommentTv'", TextView.class);
    // The custom view classes named here must match what the layout actually inflates for these
    // ids, or the typed lookup fails.
    target.mVideoUserTopContainer = Utils.findRequiredViewAsType(source, R.id.video_user_top_container, "field 'mVideoUserTopContainer'", VideoUserTopListView.class);
    target.mVideoPlayerHeaderLl = Utils.findRequiredViewAsType(source, R.id.video_player_header_ll, "field 'mVideoPlayerHeaderLl'", RelativeLayout.class);
    target.mVideoPlayerFooterLl = Utils.findRequiredViewAsType(source, R.id.video_player_footer_ll, "field 'mVideoPlayerFooterLl'", RelativeLayout.class);
    target.mPlayerStartBtn = Utils.findRequiredViewAsType(source, R.id.player_start_btn, "field 'mPlayerStartBtn'", ImageButton.class);
    target.mToupingBtn = Utils.findRequiredViewAsType(source, R.id.touping_btn, "field 'mToupingBtn'", ImageButton.class);
    target.mDanmuBtn = Utils.findRequiredViewAsType(source, R.id.danmu_btn, "field 'mDanmuBtn'", ImageButton.class);
    target.mVideoPlayerConnectMvView = Utils.findRequiredViewAsType(source, R.id.video_player_connect_mv_view, "field 'mVideoPlayerConnectMvView'", VideoPlayerMvView.class);
    target.mSuggestedSpeedTv = Utils.findRequiredViewAsType(source, R.id.suggested_speed_tv, "field 'mSuggestedSpeedTv'", TextView.class);
    target.mPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field 'mPlayerSeekBar'", SeekBar.class);
    target.mPlayerDurationTv = Utils.findRequiredViewAsType(source, R.id.player_duration_tv, "field 'mPlayerDurationTv'", TextView.class);
    target.mPlayerKmTv = Utils.findRequiredViewAsType(source, R.id.player_km_tv, "field 'mPlayerKmTv'", TextView.class);
    target.mPlayerKcalTv = Utils.findRequiredViewAsType(source, R.id.player_kcal_tv, "field 'mPlayerKcalTv'", TextView.class);
    target.mPlayerSpeedTv = Utils.findRequiredViewAsType(source, R.id.player_speed_tv, "field 'mPlayerSpeedTv'", TextView.class);
    target.mPlayerHeartTv = Utils.findRequiredViewAsType(source, R.id.player_heart_tv, "field 'mPlayerHeartTv'", TextView.class);
    target.mVideoPlayLoadingProgress = Utils.findRequiredViewAsType(source, R.id.video_play_loading_progress, "field 'mVideoPlayLoadingProgress'", ProgressBar.class);
    target.mPlayerKmUnitTv = Utils.findRequiredViewAsType(source, R.id.player_km_unit_tv, "field 'mPlayerKmUnitTv'", TextView.class);
    target.mPlayerKcalUnitTv = Utils.findRequiredViewAsType(source, R.id.player_kcal_unit_tv, "field 'mPlayerKcalUnitTv'", TextView.class);
    target.mPlayerSpeedUnitTv = Utils.findRequiredViewAsType(source, R.id.player_speed_unit_tv, "field 'mPlayerSpeedUnitTv'", TextView.class);
    target.mPlayerHeartUnitTv = Utils.findRequiredViewAsType(source, R.id.player_heart_unit_tv, "field 'mPlayerHeartUnitTv'", TextView.class);
    target.mDeviceDisconnectTv = Utils.findRequiredViewAsType(source, R.id.device_disconnect_tv, "field 'mDeviceDisconnectTv'", TextView.class);
    target.mDeviceConnectTipCloseBtn = Utils.findRequiredViewAsType(source, R.id.device_connect_tip_close_btn, "field 'mDeviceConnectTipCloseBtn'", ImageButton.class);
    target.mDeviceDisconnectLl = Utils.findRequiredViewAsType(source, R.id.device_disconnect_ll, "field 'mDeviceDisconnectLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the statements below still reach
    // the activity while the binding already counts as released.
    VideoPlayerNewActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any activity code that
    // reads these fields after unbind gets null and will fail if it dereferences them.
    target.mVideoPlayer = null;
    target.mBackTv = null;
    target.mDanmakuView = null;
    target.mSendCommentTv = null;
    target.mVideoUserTopContainer = null;
    target.mVideoPlayerHeaderLl = null;
    target.mVideoPlayerFooterLl = null;
    target.mPlayerStartBtn = null;
    target.mToupingBtn = null;
    target.mDanmuBtn = null;
    target.mVideoPlayerConnectMvView = null;
    target.mSuggestedSpeedTv = null;
    target.mPlayerSeekBar = null;
    target.mPlayerDurationTv = null;
    target.mPlayerKmTv = null;
    target.mPlayerKcalTv = null;
    target.mPlayerSpeedTv = null;
    target.mPlayerHeartTv = null;
    target.mVideoPlayLoadingProgress = null;
    target.mPlayerKmUnitTv = null;
    target.mPlayerKcalUnitTv = null;
    target.mPlayerSpeedUnitTv = null;
    target.mPlayerHeartUnitTv = null;
    target.mDeviceDisconnectTv = null;
    target.mDeviceConnectTipCloseBtn = null;
    target.mDeviceDisconnectLl = null;
  }
}
