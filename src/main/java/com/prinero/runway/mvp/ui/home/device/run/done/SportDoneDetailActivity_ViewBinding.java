/*
 * Attaches the detail screen's layout views to fields of SportDoneDetailActivity, and sends clicks
 * on three views to its onViewClicked; unbind undoes all of it. The constructor first lets the
 * base binding attach its own views. It then finds each view by id under the source root and casts
 * it to the field's type. The three clickable views are also kept in this object, so unbind can
 * remove their listeners. Construct once, unbind once: a second unbind throws, and the base class
 * is cleared last.
 */
package com.prinero.runway.mvp.ui.home.device.run.done;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class SportDoneDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity between construction and unbind; unbind sets it to null, and that null is
     * how a repeated unbind is detected.
     */
    private SportDoneDetailActivity target;
    /**
     * These three fields are kept only so unbind can detach the click listeners; shareBtnView has
     * no matching field on the activity.
     */
    private View spddFinishView;
    private View spddShareView;
    private View shareBtnView;

    @UiThread
    public SportDoneDetailActivity_ViewBinding(SportDoneDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be in that window or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportDoneDetailActivity_ViewBinding(final SportDoneDetailActivity target, View source) {
        // The base binding runs first, so views bound by the parent class are set before this
        // class's own fields.
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException if the id is missing or
        // the view is not of the given class; the quoted description names the field in that
        // error.
        target.spddKm = Utils.findRequiredViewAsType(source, R.id.spdd_km, "field 'spddKm'", TextView.class);
        target.spddHead = Utils.findRequiredViewAsType(source, R.id.spdd_head, "field 'spddHead'", CircleImageView.class);
        target.spddName = Utils.findRequiredViewAsType(source, R.id.spdd_name, "field 'spddName'", TextView.class);
        target.spddDate = Utils.findRequiredViewAsType(source, R.id.spdd_date, "field 'spddDate'", TextView.class);
        target.spddPs = Utils.findRequiredViewAsType(source, R.id.spdd_ps, "field 'spddPs'", TextView.class);
        target.spddSpeed = Utils.findRequiredViewAsType(source, R.id.spdd_speed, "field 'spddSpeed'", TextView.class);
        target.spddTime = Utils.findRequiredViewAsType(source, R.id.spdd_time, "field 'spddTime'", TextView.class);
        target.spddJs = Utils.findRequiredViewAsType(source, R.id.spdd_js, "field 'spddJs'", TextView.class);
        target.spddJsUnit = Utils.findRequiredViewAsType(source, R.id.spdd_js_unit, "field 'spddJsUnit'", TextView.class);
        target.spddJp = Utils.findRequiredViewAsType(source, R.id.spdd_jp, "field 'spddJp'", TextView.class);
        target.spddJpUnit = Utils.findRequiredViewAsType(source, R.id.spdd_jp_unit, "field 'spddJpUnit'", TextView.class);
        target.spddCal = Utils.findRequiredViewAsType(source, R.id.spdd_cal, "field 'spddCal'", TextView.class);
        target.spddPsPj = Utils.findRequiredViewAsType(source, R.id.spdd_ps_pj, "field 'spddPsPj'", TextView.class);
        target.spddPsZk = Utils.findRequiredViewAsType(source, R.id.spdd_ps_zk, "field 'spddPsZk'", TextView.class);
        target.spddPschart = Utils.findRequiredViewAsType(source, R.id.spdd_pschart, "field 'spddPschart'", LineChart.class);
        target.spddSpeedPj = Utils.findRequiredViewAsType(source, R.id.spdd_speed_pj, "field 'spddSpeedPj'", TextView.class);
        target.spddSpeedZk = Utils.findRequiredViewAsType(source, R.id.spdd_speed_zk, "field 'spddSpeedZk'", TextView.class);
        target.spddSpeedchart = Utils.findRequiredViewAsType(source, R.id.spdd_speedchart, "field 'spddSpeedchart'", LineChart.class);
        target.spddJpUnit1 = Utils.findRequiredViewAsType(source, R.id.spdd_jp_unit1, "field 'spddJpUnit1'", TextView.class);
        target.spddJpUnit2 = Utils.findRequiredViewAsType(source, R.id.spdd_jp_unit2, "field 'spddJpUnit2'", TextView.class);
        target.spddJpPj = Utils.findRequiredViewAsType(source, R.id.spdd_jp_pj, "field 'spddJpPj'", TextView.class);
        target.spddJpZk = Utils.findRequiredViewAsType(source, R.id.spdd_jp_zk, "field 'spddJpZk'", TextView.class);
        target.spddJpchart = Utils.findRequiredViewAsType(source, R.id.spdd_jpchart, "field 'spddJpchart'", LineChart.class);
        target.spddWyjxTime = Utils.findRequiredViewAsType(source, R.id.spdd_wyjx_time, "field 'spddWyjxTime'", TextView.class);
        target.spddWyjxPb = Utils.findRequiredViewAsType(source, R.id.spdd_wyjx_pb, "field 'spddWyjxPb'", ProgressBar.class);
        target.spddWyjxP = Utils.findRequiredViewAsType(source, R.id.spdd_wyjx_p, "field 'spddWyjxP'", TextView.class);
        target.spddLlqhTime = Utils.findRequiredViewAsType(source, R.id.spdd_llqh_time, "field 'spddLlqhTime'", TextView.class);
        target.spddLlqhPb = Utils.findRequiredViewAsType(source, R.id.spdd_llqh_pb, "field 'spddLlqhPb'", ProgressBar.class);
        target.spddLlqhP = Utils.findRequiredViewAsType(source, R.id.spdd_llqh_p, "field 'spddLlqhP'", TextView.class);
        target.spddXfqhTime = Utils.findRequiredViewAsType(source, R.id.spdd_xfqh_time, "field 'spddXfqhTime'", TextView.class);
        target.spddXfqhPb = Utils.findRequiredViewAsType(source, R.id.spdd_xfqh_pb, "field 'spddXfqhPb'", ProgressBar.class);
        target.spddXfqhP = Utils.findRequiredViewAsType(source, R.id.spdd_xfqh_p, "field 'spddXfqhP'", TextView.class);
        target.spddZfrsTime = Utils.findRequiredViewAsType(source, R.id.spdd_zfrs_time, "field 'spddZfrsTime'", TextView.class);
        target.spddZfrsPb = Utils.findRequiredViewAsType(source, R.id.spdd_zfrs_pb, "field 'spddZfrsPb'", ProgressBar.class);
        target.spddZfrsP = Utils.findRequiredViewAsType(source, R.id.spdd_zfrs_p, "field 'spddZfrsP'", TextView.class);
        target.spddRsfsTime = Utils.findRequiredViewAsType(source, R.id.spdd_rsfs_time, "field 'spddRsfsTime'", TextView.class);
        target.spddRsfsPb = Utils.findRequiredViewAsType(source, R.id.spdd_rsfs_pb, "field 'spddRsfsPb'", ProgressBar.class);
        target.spddRsfsP = Utils.findRequiredViewAsType(source, R.id.spdd_rsfs_p, "field 'spddRsfsP'", TextView.class);
        View view;
        // The view is fetched untyped first, so one instance can both be cast into the field and
        // receive the listener; the description mentions the method because a missing view breaks
        // both.
        view = Utils.findRequiredView(source, R.id.spdd_finish, "field 'spddFinish' and method 'onViewClicked'");
        target.spddFinish = Utils.castView(view, R.id.spdd_finish, "field 'spddFinish'", ImageView.class);
        spddFinishView = view;
        // A DebouncingOnClickListener ignores a click that arrives while an earlier debounced
        // click is still being handled, so a fast double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onViewClicked and pass the clicked view, so
                // one handler on the activity receives finish, share and share-button clicks.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the finish view: untyped lookup, cast into spddShare, then keep the view
        // for unbind.
        view = Utils.findRequiredView(source, R.id.spdd_share, "field 'spddShare' and method 'onViewClicked'");
        target.spddShare = Utils.castView(view, R.id.spdd_share, "field 'spddShare'", TextView.class);
        spddShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spddBfUnit1 = Utils.findRequiredViewAsType(source, R.id.spdd_bf_unit1, "field 'spddBfUnit1'", TextView.class);
        target.spddBfUnit2 = Utils.findRequiredViewAsType(source, R.id.spdd_bf_unit2, "field 'spddBfUnit2'", TextView.class);
        target.spddBfLl = Utils.findRequiredViewAsType(source, R.id.spdd_bf_ll, "field 'spddBfLl'", LinearLayout.class);
        target.spddCalLl = Utils.findRequiredViewAsType(source, R.id.spdd_cal_ll, "field 'spddCalLl'", LinearLayout.class);
        target.rv_speed = Utils.findRequiredViewAsType(source, R.id.rv_speed, "field 'rv_speed'", RecyclerView.class);
        // share_btn only gets a listener and no activity field, so only the method is named in the
        // error description.
        view = Utils.findRequiredView(source, R.id.share_btn, "method 'onViewClicked'");
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SportDoneDetailActivity target = this.target;
        // Guards against unbinding twice, or unbinding after the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity reachable for the nulling below, while the field is
        // cleared at once, so any later unbind fails the guard.
        this.target = null;

        // Setting every bound field to null drops the activity's references to the view tree, so
        // views are not used after teardown.
        target.spddKm = null;
        target.spddHead = null;
        target.spddName = null;
        target.spddDate = null;
        target.spddPs = null;
        target.spddSpeed = null;
        target.spddTime = null;
        target.spddJs = null;
        target.spddJsUnit = null;
        target.spddJp = null;
        target.spddJpUnit = null;
        target.spddCal = null;
        target.spddPsPj = null;
        target.spddPsZk = null;
        target.spddPschart = null;
        target.spddSpeedPj = null;
        target.spddSpeedZk = null;
        target.spddSpeedchart = null;
        target.spddJpUnit1 = null;
        target.spddJpUnit2 = null;
        target.spddJpPj = null;
        target.spddJpZk = null;
        target.spddJpchart = null;
        target.spddWyjxTime = null;
        target.spddWyjxPb = null;
        target.spddWyjxP = null;
        target.spddLlqhTime = null;
        target.spddLlqhPb = null;
        target.spddLlqhP = null;
        target.spddXfqhTime = null;
        target.spddXfqhPb = null;
        target.spddXfqhP = null;
        target.spddZfrsTime = null;
        target.spddZfrsPb = null;
        target.spddZfrsP = null;
        target.spddRsfsTime = null;
        target.spddRsfsPb = null;
        target.spddRsfsP = null;
        target.spddFinish = null;
        target.spddShare = null;
        target.spddBfUnit1 = null;
        target.spddBfUnit2 = null;
        target.spddBfLl = null;
        target.spddCalLl = null;
        target.rv_speed = null;

        // Removing the listeners breaks the path from each view back to the activity through the
        // anonymous listener, which holds target.
        spddFinishView.setOnClickListener(null);
        spddFinishView = null;
        spddShareView.setOnClickListener(null);
        spddShareView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;

        // The parent's bindings are cleared last, the reverse of construction, where super ran
        // first.
        super.unbind();
    }
}
