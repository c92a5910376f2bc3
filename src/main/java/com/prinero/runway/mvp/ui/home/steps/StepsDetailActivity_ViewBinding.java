/*
 * Connects StepsDetailActivity's @BindView fields to views found under a root view, and routes
 * clicks on toolbar_menu to onViewClicked; unbind reverses both. The one-argument constructor uses
 * the window's decor view as that root. Each lookup is required, so a missing view, or one of the
 * wrong type, fails in the constructor rather than later as a null field.
 */
package com.prinero.runway.mvp.ui.home.steps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.BarChartView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StepsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StepsDetailActivity target;

    /**
     * Toolbar menu view, kept only so unbind can detach its click listener.
     */
    private View view2131297684;

    @UiThread
    public StepsDetailActivity_ViewBinding(StepsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepsDetailActivity_ViewBinding(final StepsDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each message names the field, so a failed lookup reports which binding needed the view.
        target.mStepActionBarchart = Utils.findRequiredViewAsType(source, R.id.step_action_barchart, "field 'mStepActionBarchart'", BarChartView.class);
        target.mStepHeadImage = Utils.findRequiredViewAsType(source, R.id.step_head_image, "field 'mStepHeadImage'", CircleImageView.class);
        target.mStepHeadHot = Utils.findRequiredViewAsType(source, R.id.step_head_hot, "field 'mStepHeadHot'", ImageView.class);
        target.mStepName = Utils.findRequiredViewAsType(source, R.id.step_name, "field 'mStepName'", TextView.class);
        target.mStepDate = Utils.findRequiredViewAsType(source, R.id.step_date, "field 'mStepDate'", TextView.class);
        target.mStepCont = Utils.findRequiredViewAsType(source, R.id.step_cont, "field 'mStepCont'", TextView.class);
        target.mStepAcKm = Utils.findRequiredViewAsType(source, R.id.step_ac_km, "field 'mStepAcKm'", TextView.class);
        target.mStepAcCal = Utils.findRequiredViewAsType(source, R.id.step_ac_cal, "field 'mStepAcCal'", TextView.class);
        target.mStepAcAllLl = Utils.findRequiredViewAsType(source, R.id.step_ac_all_ll, "field 'mStepAcAllLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'onViewClicked'");
        view2131297684 = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so rapid taps do not start ShareActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StepsDetailActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStepActionBarchart = null;
        target.mStepHeadImage = null;
        target.mStepHeadHot = null;
        target.mStepName = null;
        target.mStepDate = null;
        target.mStepCont = null;
        target.mStepAcKm = null;
        target.mStepAcCal = null;
        target.mStepAcAllLl = null;

        // Removing the listener drops its reference to the activity, so the toolbar view no longer
        // holds the activity.
        view2131297684.setOnClickListener(null);
        view2131297684 = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
