/*
 * Binds the eight views of a comment row to its holder's fields. Each lookup is required and cast
 * to the field's type, so a layout that lacks an id, or holds a view of another class, fails at
 * construction with a message naming the field. unbind nulls every field and the target, and may
 * be called only once. No listeners are set here; the holder attaches its reply handler itself
 * each time it is bound.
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
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivityBackup.CourseDetailAdapter.CommentViewHolder;
import com.prinero.runway.view.CommentTextView;

public class CourseDetailActivityBackup$CourseDetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CourseDetailActivityBackup$CourseDetailAdapter$CommentViewHolder_ViewBinding(
      CommentViewHolder target, View source) {
    this.target = target;

    target.commenterAvatar = Utils.findRequiredViewAsType(source, R.id.commenter_avatar, "field 'commenterAvatar'", ImageView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, R.id.commenter_name, "field 'commenterName'", TextView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    // The reply container stays a plain View because the holder only toggles its visibility.
    target.replyContainer = Utils.findRequiredView(source, R.id.reply_comment_container, "field 'replyContainer'");
    // Cast to the app's CommentTextView, which the holder uses to render the first reply.
    target.replyCommentText = Utils.findRequiredViewAsType(source, R.id.reply_comment_text, "field 'replyCommentText'", CommentTextView.class);
    target.replyCommentTime = Utils.findRequiredViewAsType(source, R.id.reply_comment_time, "field 'replyCommentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commenterAvatar = null;
    target.commenterName = null;
    target.replyBtn = null;
    target.commentText = null;
    target.commentTime = null;
    target.replyContainer = null;
    target.replyCommentText = null;
    target.replyCommentTime = null;
  }
}
