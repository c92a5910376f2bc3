/*
 * Binds the detail activity's player, bottom bar, submit button, scroll view and title text by id,
 * and unbind sets those fields back to null.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;
import com.prinero.runway.R;

public class SubtractFatCampDetailActivity_ViewBinding implements Unbinder {
  private SubtractFatCampDetailActivity target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  @UiThread
  public SubtractFatCampDetailActivity_ViewBinding(SubtractFatCampDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtractFatCampDetailActivity_ViewBinding(SubtractFatCampDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. This includes the
    // player, whose type is IjkPlayerView.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", IjkPlayerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.sfc_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtractFatCampDetailActivity target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields no longer point at views of its finished window.
    target.videoPlayer = null;
    target.mBottomBar = null;
    target.mSubmitBtn = null;
    target.mScrollView = null;
    target.mTitleTv = null;
  }
}
