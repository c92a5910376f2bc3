/*
 * Connects a comment row holder to its seven child views by resource id and later releases them.
 * The constructor fills the holder fields when ButterKnife.bind is called on the holder. The
 * findRequired lookups fail at once if a view is absent or, for the typed fields, of another type.
 */
package com.prinero.runway.mvp.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CommentMessageListFragment$CommentMessageListAdapter$CommentMessageViewHolder_ViewBinding implements Unbinder {
  private CommentMessageListFragment.CommentMessageListAdapter.CommentMessageViewHolder target;

  @UiThread
  public CommentMessageListFragment$CommentMessageListAdapter$CommentMessageViewHolder_ViewBinding(
      CommentMessageListFragment.CommentMessageListAdapter.CommentMessageViewHolder target,
      View source) {
    this.target = target;

    // commentItem and dot are plain View fields, so only their presence is checked.
    target.commentItem = Utils.findRequiredView(source, R.id.comment_item_container, "field 'commentItem'");
    target.dot = Utils.findRequiredView(source, R.id.message_state_dot, "field 'dot'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'time'", TextView.class);
    target.comment_date_tv = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'comment_date_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMessageListFragment.CommentMessageListAdapter.CommentMessageViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound view is nulled so the holder no longer refers to the row's views.
    target.commentItem = null;
    target.dot = null;
    target.avatar = null;
    target.name = null;
    target.content = null;
    target.time = null;
    target.comment_date_tv = null;
  }
}
