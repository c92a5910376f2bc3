/*
 * Binds the interest screen's RecyclerView and settings button, and routes button clicks to
 * onViewClicked through a debouncing listener that drops rapid repeat clicks. The button view is
 * kept in a field so unbind can remove its listener. unbind then clears every reference before the
 * base unbind runs.
 */
package com.prinero.runway.mvp.ui.my.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class InterestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InterestActivity target;

  /**
   * Holds the settings button only so that its click listener can be detached in unbind.
   */
  private View view2131297511;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestActivity_ViewBinding(final InterestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rlvInterest = Utils.findRequiredViewAsType(source, R.id.rlv_interest, "field 'rlvInterest'", RecyclerView.class);
    // The button is looked up once as a plain View, then reused both for the cast field and for
    // the listener.
    view = Utils.findRequiredView(source, R.id.setting_bt, "field 'settingBt' and method 'onViewClicked'");
    target.settingBt = Utils.castView(view, R.id.setting_bt, "field 'settingBt'", Button.class);
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvInterest = null;
    target.settingBt = null;

    view2131297511.setOnClickListener(null);
    view2131297511 = null;

    super.unbind();
  }
}
