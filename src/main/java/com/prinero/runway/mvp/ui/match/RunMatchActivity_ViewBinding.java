/*
 * Binds the activity's wv field to the WebView with id wv, failing at bind time if that view is
 * missing, and clears the field again on unbind.
 */
package com.prinero.runway.mvp.ui.match;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class RunMatchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RunMatchActivity target;

  @UiThread
  public RunMatchActivity_ViewBinding(RunMatchActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMatchActivity_ViewBinding(RunMatchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    RunMatchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;

    super.unbind();
  }
}
