/*
 * Binds the three views of a reply row to the ReplyViewHolder's fields from the row view and
 * clears them again on unbind. Those views are its CommentTextView, its time label and its
 * divider. Each lookup is required, so the row layout must contain all three ids with matching
 * types.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.CommentTextView;

public class AllCommentListActivity$CommentListAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private AllCommentListActivity.CommentListAdapter.ReplyViewHolder target;

  @UiThread
  public AllCommentListActivity$CommentListAdapter$ReplyViewHolder_ViewBinding(
      AllCommentListActivity.CommentListAdapter.ReplyViewHolder target, View source) {
    this.target = target;

    target.replyCommentText = Utils.findRequiredViewAsType(source, R.id.reply_comment_text, "field 'replyCommentText'", CommentTextView.class);
    target.replyCommentTime = Utils.findRequiredViewAsType(source, R.id.reply_comment_time, "field 'replyCommentTime'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentListActivity.CommentListAdapter.ReplyViewHolder target = this.target;
    // A cleared target means unbind already ran, so repeating it throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyCommentText = null;
    target.replyCommentTime = null;
    target.divider = null;
  }
}
