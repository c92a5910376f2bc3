/*
 * Binds the activity's tvContent field to the TextView with id tv_content when constructed, and
 * clears that field again on unbind, so the activity holds the view only between those two calls.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.finish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class SubtractFatCampFinishActivity_ViewBinding implements Unbinder {
  private SubtractFatCampFinishActivity target;

  @UiThread
  public SubtractFatCampFinishActivity_ViewBinding(SubtractFatCampFinishActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtractFatCampFinishActivity_ViewBinding(SubtractFatCampFinishActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtractFatCampFinishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
