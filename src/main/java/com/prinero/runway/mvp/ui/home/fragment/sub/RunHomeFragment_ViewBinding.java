/*
 * Binds fourteen fields of a RunHomeFragment to views found under a given root view, and clears
 * them again later. The constructor looks up each id, checks the view's class and stores it on the
 * fragment. unbind() nulls the same fields and drops the fragment, so each binding can be unbound
 * only once. No click listeners are attached here, so none need removing.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class RunHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null afterwards marks the binding as already
   * used.
   */
  private RunHomeFragment target;

  @UiThread
  public RunHomeFragment_ViewBinding(RunHomeFragment target, View source) {
    this.target = target;

    // Each lookup must find the id inside source with the stated class. A missing or wrongly typed
    // view throws during construction, and the quoted field text goes into the message, so a
    // layout change shows up at bind time rather than as a later null.
    target.mTarget = Utils.findRequiredViewAsType(source, R.id.target, "field 'mTarget'", Button.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mGo = Utils.findRequiredViewAsType(source, R.id.go, "field 'mGo'", FrameLayout.class);
    target.mFreeRun = Utils.findRequiredViewAsType(source, R.id.free_run, "field 'mFreeRun'", RadioButton.class);
    target.mTrainRun = Utils.findRequiredViewAsType(source, R.id.train_run, "field 'mTrainRun'", RadioButton.class);
    target.mTargetRun = Utils.findRequiredViewAsType(source, R.id.target_run, "field 'mTargetRun'", RadioButton.class);
    target.mRunFl = Utils.findRequiredViewAsType(source, R.id.run_fl, "field 'mRunFl'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mHomeRunTvConnectStatus = Utils.findRequiredViewAsType(source, R.id.home_run_tv_connect_status, "field 'mHomeRunTvConnectStatus'", TextView.class);
    target.mHomeRunLlConnect = Utils.findRequiredViewAsType(source, R.id.home_run_ll_connect, "field 'mHomeRunLlConnect'", LinearLayout.class);
    target.mHomeRunRadioGroup = Utils.findRequiredViewAsType(source, R.id.home_run_radioGroup, "field 'mHomeRunRadioGroup'", RadioGroup.class);
    target.mHomeTvGo = Utils.findRequiredViewAsType(source, R.id.home_tv_go, "field 'mHomeTvGo'", TextView.class);
    target.mHomeTvGoType = Utils.findRequiredViewAsType(source, R.id.home_tv_go_type, "field 'mHomeTvGoType'", TextView.class);
    target.mHomeMotionType = Utils.findRequiredViewAsType(source, R.id.home_motion_type, "field 'mHomeMotionType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHomeFragment target = this.target;
    // A second call finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment from here on.
    this.target = null;

    // The fragment instance may outlive its views, so each field is nulled to let them be
    // released. Fragment code that reads these fields after unbind sees null.
    target.mTarget = null;
    target.mDistance = null;
    target.mGo = null;
    target.mFreeRun = null;
    target.mTrainRun = null;
    target.mTargetRun = null;
    target.mRunFl = null;
    target.mIcon = null;
    target.mHomeRunTvConnectStatus = null;
    target.mHomeRunLlConnect = null;
    target.mHomeRunRadioGroup = null;
    target.mHomeTvGo = null;
    target.mHomeTvGoType = null;
    target.mHomeMotionType = null;
  }
}
