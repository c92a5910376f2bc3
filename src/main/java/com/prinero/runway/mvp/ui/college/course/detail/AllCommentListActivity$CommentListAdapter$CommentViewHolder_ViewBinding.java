/*
 * Looks up each view of a top-level comment row inside the given row view and assigns it to the
 * matching holder field, then lets unbind clear those fields again. The constructor must run on
 * the UI thread with a row view that holds every id. A missing view or a view of the wrong type
 * fails the lookup. Unbind may be called only once.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class AllCommentListActivity$CommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as released, so a second unbind is
   * refused.
   */
  private AllCommentListActivity.CommentListAdapter.CommentViewHolder target;

  @UiThread
  public AllCommentListActivity$CommentListAdapter$CommentViewHolder_ViewBinding(
      AllCommentListActivity.CommentListAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.commenterAvatar = Utils.findRequiredViewAsType(source, R.id.commenter_avatar, "field 'commenterAvatar'", ImageView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, R.id.commenter_name, "field 'commenterName'", TextView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    // The divider is kept as a plain View because the holder only changes its visibility.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentListActivity.CommentListAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commenterAvatar = null;
    target.commenterName = null;
    target.replyBtn = null;
    target.commentText = null;
    target.commentTime = null;
    target.divider = null;
  }
}
