/*
 * Binds the activity's mRefreshLayout field to the SmartRefreshLayout with id refreshLayout and
 * nulls it again on unbind, so the activity holds the view only between those two calls.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubtractFatCampQuestionnaireActivity_ViewBinding implements Unbinder {
  private SubtractFatCampQuestionnaireActivity target;

  @UiThread
  public SubtractFatCampQuestionnaireActivity_ViewBinding(SubtractFatCampQuestionnaireActivity target) {
    // Looks up from the decor view, so the content layout has to be set first or the required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubtractFatCampQuestionnaireActivity_ViewBinding(SubtractFatCampQuestionnaireActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtractFatCampQuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.mRefreshLayout = null;
  }
}
