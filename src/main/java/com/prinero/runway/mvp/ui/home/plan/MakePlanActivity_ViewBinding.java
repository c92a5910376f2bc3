/*
 * Binds the title TextView and the plan RecyclerView of MakePlanActivity from the root view, and
 * routes debounced taps on the confirm button to onViewClicked. The button has no activity field
 * and is held only here so unbind can drop its listener. unbind nulls both activity fields, throws
 * if called a second time, and ends with the base class unbind.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class MakePlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MakePlanActivity target;

  private View confirmMakePlanView;

  @UiThread
  public MakePlanActivity_ViewBinding(MakePlanActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakePlanActivity_ViewBinding(final MakePlanActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_make_plan, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_make_plan, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm_make_plan, "method 'onViewClicked'");
    confirmMakePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;

    confirmMakePlanView.setOnClickListener(null);
    confirmMakePlanView = null;

    super.unbind();
  }
}
