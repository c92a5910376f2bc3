/*
 * Wires a comment-editor row's views into its view holder. The constructor looks up four required
 * views by id, stores them in the holder's fields and sends clicks on the start-comment view to
 * the holder's onViewClicked. unbind undoes all of this, and it may run only once.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivityBackup.CourseDetailAdapter.CommentEditorViewHolder;

public class CourseDetailActivityBackup$CourseDetailAdapter$CommentEditorViewHolder_ViewBinding implements Unbinder {
  private CommentEditorViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131297609;

  @UiThread
  public CourseDetailActivityBackup$CourseDetailAdapter$CommentEditorViewHolder_ViewBinding(
      final CommentEditorViewHolder target, View source) {
    this.target = target;

    View view;
    target.commentAndNumber = Utils.findRequiredViewAsType(source, R.id.comment_and_number, "field 'commentAndNumber'", TextView.class);
    target.commenterAvatar = Utils.findRequiredViewAsType(source, R.id.commenter_avatar, "field 'commenterAvatar'", ImageView.class);
    // One lookup serves both the field and the click listener, so the error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.start_comment_view, "field 'startCommentView' and method 'onViewClicked'");
    target.startCommentView = Utils.castView(view, R.id.start_comment_view, "field 'startCommentView'", TextView.class);
    view2131297609 = view;
    // The debouncing listener ignores further clicks until a message posted to the main thread
    // re-enables it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewAllComment = Utils.findRequiredView(source, R.id.view_all_comment, "field 'viewAllComment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditorViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentAndNumber = null;
    target.commenterAvatar = null;
    target.startCommentView = null;
    target.viewAllComment = null;

    view2131297609.setOnClickListener(null);
    view2131297609 = null;
  }
}
