/*
 * Finds the title, description and selection views of a language row inside the given item view
 * and assigns them to the holder's fields. unbind clears those fields again.
 */
package com.prinero.runway.mvp.ui.my.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class LanguageSettingActivity$LanguageListAdapter$LanguageViewHolder_ViewBinding implements Unbinder {
  private LanguageSettingActivity.LanguageListAdapter.LanguageViewHolder target;

  @UiThread
  public LanguageSettingActivity$LanguageListAdapter$LanguageViewHolder_ViewBinding(LanguageSettingActivity.LanguageListAdapter.LanguageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.language_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.language_desc, "field 'desc'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingActivity.LanguageListAdapter.LanguageViewHolder target = this.target;
    // unbind can succeed only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.select = null;
  }
}
