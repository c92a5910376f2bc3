/*
 * Butter Knife binding that assigns the fragment's RecyclerView field from the inflated view and
 * clears it again on unbind.
 */
package com.prinero.runway.mvp.ui.college.course.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CoachCourseListFragment_ViewBinding implements Unbinder {
    private CoachCourseListFragment target;

    @UiThread
    public CoachCourseListFragment_ViewBinding(CoachCourseListFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists or it is not a RecyclerView.
        target.mViewNormalRv = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mViewNormalRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachCourseListFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewNormalRv = null;
    }
}
