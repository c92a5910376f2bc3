/*
 * Binds the three view fields of one favorites row holder to views in the row layout by id, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time with the field name in the message.
 */
package com.prinero.runway.mvp.ui.my.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class MyFavoriteActivity$MyFavoriteListAdapter$FavoriteViewHolder_ViewBinding implements Unbinder {
  private MyFavoriteActivity.MyFavoriteListAdapter.FavoriteViewHolder target;

  @UiThread
  public MyFavoriteActivity$MyFavoriteListAdapter$FavoriteViewHolder_ViewBinding(MyFavoriteActivity.MyFavoriteListAdapter.FavoriteViewHolder target, View source) {
    this.target = target;

    // The container is kept as a plain View because it is only used as the row's click target;
    // title and cover are type-checked on lookup.
    target.container = Utils.findRequiredView(source, R.id.encyclopedia_list_item, "field 'container'");
    target.title = Utils.findRequiredViewAsType(source, R.id.encyclopedia_title, "field 'title'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.encyclopedia_cover, "field 'cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteActivity.MyFavoriteListAdapter.FavoriteViewHolder target = this.target;
    // The target is nulled once, so a second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.cover = null;
  }
}
