/*
 * Links the fragment's two RecyclerView fields to the views with matching ids in the given source
 * view, and unbind sets both fields back to null. Each lookup fails when the id is missing or the
 * view is not a RecyclerView, with the quoted field name in the message. unbind clears its own
 * target before the fields, so a second call throws IllegalStateException.
 */
package com.prinero.runway.mvp.ui.college.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class LiveCourseTableFragment_ViewBinding implements Unbinder {
  private LiveCourseTableFragment target;

  @UiThread
  public LiveCourseTableFragment_ViewBinding(LiveCourseTableFragment target, View source) {
    this.target = target;

    target.mTrainHomeLiveTimeRv = Utils.findRequiredViewAsType(source, R.id.train_home_live_time_rv, "field 'mTrainHomeLiveTimeRv'", RecyclerView.class);
    target.mTrainHomeLiveCourseRv = Utils.findRequiredViewAsType(source, R.id.train_home_live_course_rv, "field 'mTrainHomeLiveCourseRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCourseTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrainHomeLiveTimeRv = null;
    target.mTrainHomeLiveCourseRv = null;
  }
}
