/*
 * Binds the follow and fans screen's list and empty-text views into ConcernedAndFansActivity's
 * fields once the base binding has run, and unbind clears them again. If either view is missing
 * from the layout, findRequiredViewAsType throws, naming the quoted field.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ConcernedAndFansActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConcernedAndFansActivity target;

  @UiThread
  public ConcernedAndFansActivity_ViewBinding(ConcernedAndFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConcernedAndFansActivity_ViewBinding(ConcernedAndFansActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.concerned_fans_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.concerned_fans_empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ConcernedAndFansActivity target = this.target;
    // Because target is cleared before anything else, a second unbind finds it null and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mEmptyTv = null;

    super.unbind();
  }
}
