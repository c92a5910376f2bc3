/*
 * Connects CourseChapterWindow's annotated fields to views in its inflated layout, and routes
 * clicks on the close, previous, next and learn views to its onViewClicked. The constructor runs
 * when ButterKnife.bind is called with the window and its root view. unbind reverses every field
 * assignment and detaches each click listener, and may run only once.
 */
package com.prinero.runway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CourseChapterWindow_ViewBinding implements Unbinder {
    private CourseChapterWindow target;

    /**
     * These keep the four clickable views so unbind can clear their listeners after the target's
     * fields are nulled.
     */
    private View view2131296471;
    private View view2131297328;
    private View view2131297185;
    private View view2131296983;

    @UiThread
    public CourseChapterWindow_ViewBinding(final CourseChapterWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such view; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.close_course_chapter, "field 'mCloseChapterBtn' and method 'onViewClicked'");
        target.mCloseChapterBtn = view;
        view2131296471 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous debounced click, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.chapterNameTitle = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapterNameTitle'", TextView.class);
        target.mChapterPager = Utils.findRequiredViewAsType(source, R.id.course_chapter_pager, "field 'mChapterPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.pre_chapter, "field 'mPreChapterBtn' and method 'onViewClicked'");
        target.mPreChapterBtn = view;
        view2131297328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_chapter, "field 'mNextChapterBtn' and method 'onViewClicked'");
        target.mNextChapterBtn = view;
        view2131297185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.learn_course_btn, "field 'mLearnBtn' and method 'onViewClicked'");
        // castView checks that the learn view is a TextView, the declared type of mLearnBtn, and
        // throws otherwise.
        target.mLearnBtn = Utils.castView(view, R.id.learn_course_btn, "field 'mLearnBtn'", TextView.class);
        view2131296983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseChapterWindow target = this.target;
        // A second unbind fails here instead of calling methods on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseChapterBtn = null;
        target.chapterNameTitle = null;
        target.mChapterPager = null;
        target.mPreChapterBtn = null;
        target.mNextChapterBtn = null;
        target.mLearnBtn = null;

        // Listeners are cleared through the kept references because the target's fields were
        // nulled above.
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
        view2131297328.setOnClickListener(null);
        view2131297328 = null;
        view2131297185.setOnClickListener(null);
        view2131297185 = null;
        view2131296983.setOnClickListener(null);
        view2131296983 = null;
    }
}
