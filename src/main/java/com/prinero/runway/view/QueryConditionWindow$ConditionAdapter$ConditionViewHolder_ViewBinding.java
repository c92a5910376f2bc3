/*
 * Binds the two views of a condition row's holder using ButterKnife. The constructor looks up the
 * title and tag-group views by id and stores them in the holder. unbind() clears them again and
 * can run only once.
 */
package com.prinero.runway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class QueryConditionWindow$ConditionAdapter$ConditionViewHolder_ViewBinding implements Unbinder {
  private QueryConditionWindow.ConditionAdapter.ConditionViewHolder target;

  @UiThread
  public QueryConditionWindow$ConditionAdapter$ConditionViewHolder_ViewBinding(QueryConditionWindow.ConditionAdapter.ConditionViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type; the quoted field name goes into that
    // error.
    target.tagGroupName = Utils.findRequiredViewAsType(source, R.id.tag_group_name, "field 'tagGroupName'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryConditionWindow.ConditionAdapter.ConditionViewHolder target = this.target;
    // A second unbind fails here, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagGroupName = null;
    target.tagGroup = null;
  }
}
