/*
 * Binds the language RecyclerView after the superclass binds the base activity's views, using the
 * window's decor view as the root by default. unbind clears the field and then delegates to the
 * superclass.
 */
package com.prinero.runway.mvp.ui.my.set;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter_ViewBinding;

public class LanguageSettingActivity_ViewBinding extends BaseActivityNoPresenter_ViewBinding {
  private LanguageSettingActivity target;

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    // A second unbind throws because target was already nulled, and super.unbind is reached only
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
