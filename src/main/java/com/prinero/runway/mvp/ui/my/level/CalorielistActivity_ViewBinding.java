/*
 * Connects CalorielistActivity's recycler field to the calorielist_recyclerview view on creation,
 * and clears it on unbind before the base binding releases the inherited fields.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class CalorielistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CalorielistActivity target;

  @UiThread
  public CalorielistActivity_ViewBinding(CalorielistActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalorielistActivity_ViewBinding(CalorielistActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.calorielist_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalorielistActivity target = this.target;
    // unbind may run only once; a second call fails because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    super.unbind();
  }
}
