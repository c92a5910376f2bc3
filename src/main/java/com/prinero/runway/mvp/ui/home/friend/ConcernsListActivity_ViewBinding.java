/*
 * Binds the views of a ConcernsListActivity to its fields and routes taps on the follow-all button
 * to onViewClicked. unbind reverses this by nulling each field and detaching the listener, then
 * lets the base class clear its own bindings. A second unbind finds target null and throws.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class ConcernsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConcernsListActivity target;

  private View view2131296515;

  @UiThread
  public ConcernsListActivity_ViewBinding(ConcernsListActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConcernsListActivity_ViewBinding(final ConcernsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mConcernsRecycler = Utils.findRequiredViewAsType(source, R.id.concerns_recycler, "field 'mConcernsRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.concernelist_bt_allfollow, "field 'concernelistBtAllfollow' and method 'onViewClicked'");
    target.concernelistBtAllfollow = Utils.castView(view, R.id.concernelist_bt_allfollow, "field 'concernelistBtAllfollow'", Button.class);
    // Kept so that unbind can detach the listener from this exact view.
    view2131296515 = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.concernAllFl = Utils.findRequiredViewAsType(source, R.id.concern_all_fl, "field 'concernAllFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ConcernsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConcernsRecycler = null;
    target.concernelistBtAllfollow = null;
    target.concernAllFl = null;

    view2131296515.setOnClickListener(null);
    view2131296515 = null;

    super.unbind();
  }
}
