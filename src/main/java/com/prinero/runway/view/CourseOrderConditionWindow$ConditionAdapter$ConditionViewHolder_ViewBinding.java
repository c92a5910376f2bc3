/*
 * Fills a ConditionViewHolder's order title TextView from its item view and clears it again in
 * unbind; the holder's constructor triggers this through ButterKnife.bind.
 */
package com.prinero.runway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class CourseOrderConditionWindow$ConditionAdapter$ConditionViewHolder_ViewBinding implements Unbinder {
    private CourseOrderConditionWindow.ConditionAdapter.ConditionViewHolder target;

    @UiThread
    public CourseOrderConditionWindow$ConditionAdapter$ConditionViewHolder_ViewBinding(CourseOrderConditionWindow.ConditionAdapter.ConditionViewHolder target,
            View source) {
        this.target = target;

        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_type_title, "field 'orderTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseOrderConditionWindow.ConditionAdapter.ConditionViewHolder target = this.target;
        // A second unbind throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTitle = null;
    }
}
