/*
 * Binds SearchActivity's views. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor looks up the input, the container and the back button by id,
 * stores them in the activity's fields, and routes back-button clicks to OnClick through a
 * debouncing listener. unbind clears those fields and the click listener, and a second call to
 * unbind throws IllegalStateException.
 */
package com.prinero.runway.mvp.ui.college.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View mBackBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // These required lookups throw if an id is missing or has the wrong view type, so the layout
    // must contain all three views.
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInput'", EditText.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mSearchContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = view;
    // The back button is also kept in this binding's own field, so unbind can still remove its
    // listener after clearing the activity's field.
    mBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInput = null;
    target.mSearchContainer = null;
    target.mBackBtn = null;

    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;
  }
}
