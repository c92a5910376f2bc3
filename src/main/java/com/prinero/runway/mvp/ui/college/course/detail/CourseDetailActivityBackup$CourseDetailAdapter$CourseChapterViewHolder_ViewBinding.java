/*
 * Connects a chapter row's seven views to the holder's fields by id, failing at construction if
 * any view is absent or of the wrong class. unbind nulls them again and may run only once. The
 * binding holds no listeners; the holder sets the row's click handler during each bind.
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
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivityBackup.CourseDetailAdapter.CourseChapterViewHolder;

public class CourseDetailActivityBackup$CourseDetailAdapter$CourseChapterViewHolder_ViewBinding implements Unbinder {
  private CourseChapterViewHolder target;

  @UiThread
  public CourseDetailActivityBackup$CourseDetailAdapter$CourseChapterViewHolder_ViewBinding(
      CourseChapterViewHolder target, View source) {
    this.target = target;

    // Body and head stay plain Views: the holder only sets a click listener on the body and
    // toggles the head's visibility.
    target.chapterBody = Utils.findRequiredView(source, R.id.chapter_item_body, "field 'chapterBody'");
    target.chapterHead = Utils.findRequiredView(source, R.id.chapter_head, "field 'chapterHead'");
    target.chapterCover = Utils.findRequiredViewAsType(source, R.id.chapter_cover, "field 'chapterCover'", ImageView.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title, "field 'chapterTitle'", TextView.class);
    target.chapterDesc = Utils.findRequiredViewAsType(source, R.id.chapter_desc, "field 'chapterDesc'", TextView.class);
    target.chapterDuration = Utils.findRequiredViewAsType(source, R.id.chapter_duration, "field 'chapterDuration'", TextView.class);
    // The holder switches this between visible and invisible depending on whether another chapter
    // follows.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterViewHolder target = this.target;
    // Guards against a double unbind; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterBody = null;
    target.chapterHead = null;
    target.chapterCover = null;
    target.chapterTitle = null;
    target.chapterDesc = null;
    target.chapterDuration = null;
    target.divider = null;
  }
}
