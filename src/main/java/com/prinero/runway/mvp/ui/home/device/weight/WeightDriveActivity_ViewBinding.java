/*
 * Looks up ten views in WeightDriveActivity's layout by id and stores each one in the matching
 * activity field, then clears them again in unbind. The two-argument constructor runs the base
 * binding first and then does its own lookups. The one-argument constructor searches from the
 * activity window's decor view. unbind may be called only once, and it sets every field back to
 * null before it delegates to the base class.
 */
package com.prinero.runway.mvp.ui.home.device.weight;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class WeightDriveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WeightDriveActivity target;

  @UiThread
  public WeightDriveActivity_ViewBinding(WeightDriveActivity target) {
    // Searches from the whole window's decor view, so the activity's content layout must already
    // be set before this binding is built, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightDriveActivity_ViewBinding(WeightDriveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if source has no view with that id or if the view is not of the requested
    // class. The quoted field name is used in that error message.
    target.mYuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'mYuan'", ImageView.class);
    target.mWeightDriveIvBg = Utils.findRequiredViewAsType(source, R.id.weight_drive_iv_bg, "field 'mWeightDriveIvBg'", ImageView.class);
    target.mWeightDriveLl = Utils.findRequiredViewAsType(source, R.id.weight_drive_ll, "field 'mWeightDriveLl'", LinearLayout.class);
    target.mWeightDriveFl = Utils.findRequiredViewAsType(source, R.id.weight_drive_fl, "field 'mWeightDriveFl'", RelativeLayout.class);
    target.mWeightDriveLlTarget = Utils.findRequiredViewAsType(source, R.id.weight_drive_ll_target, "field 'mWeightDriveLlTarget'", LinearLayout.class);
    target.mWeightDriveRecycler = Utils.findRequiredViewAsType(source, R.id.weight_drive_recycler, "field 'mWeightDriveRecycler'", RecyclerView.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", TextView.class);
    target.mWeightDriveLlTargetNum = Utils.findRequiredViewAsType(source, R.id.weight_drive_ll_target_num, "field 'mWeightDriveLlTargetNum'", TextView.class);
    target.mWeightDriveTvNum = Utils.findRequiredViewAsType(source, R.id.weight_drive_tv_num, "field 'mWeightDriveTvNum'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WeightDriveActivity target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYuan = null;
    target.mWeightDriveIvBg = null;
    target.mWeightDriveLl = null;
    target.mWeightDriveFl = null;
    target.mWeightDriveLlTarget = null;
    target.mWeightDriveRecycler = null;
    target.mDataNull = null;
    target.mWeightDriveLlTargetNum = null;
    target.mWeightDriveTvNum = null;
    target.mSmartRefreshLayout = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
