/*
 * Looks up the four views of the add-friend screen in the activity's view tree and stores them in
 * its @BindView fields, after BaseActivity_ViewBinding has bound the base class's fields. unbind
 * clears this class's fields first and then lets the base class clear its own.
 */
package com.prinero.runway.mvp.ui.home.friend;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class AddFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    // The base class binding runs first, against the same root view.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails as soon as binding runs.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.add_friend_search_et, "field 'mSearchEt'", EditText.class);
    target.mSearchBt = Utils.findRequiredViewAsType(source, R.id.add_friend_search_bt, "field 'mSearchBt'", Button.class);
    target.mContactsLl = Utils.findRequiredViewAsType(source, R.id.add_friend_contacts_ll, "field 'mContactsLl'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.add_friend_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchBt = null;
    target.mContactsLl = null;
    target.mRecycler = null;

    // Runs last, after this class has dropped its target and cleared its four fields.
    super.unbind();
  }
}
