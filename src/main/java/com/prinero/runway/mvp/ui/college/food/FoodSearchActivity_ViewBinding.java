/*
 * Binds the search activity's view fields and click handlers to views in a layout and releases
 * them in unbind. The constructor finds each required view by id under the source view, casts it
 * to the field's type and stores it on the activity. Each of the four clickable views gets a
 * DebouncingOnClickListener that forwards to onViewClicked, and is also kept in its own field so
 * unbind can detach that listener. unbind clears the target and every bound field, and a second
 * call throws.
 */
package com.prinero.runway.mvp.ui.college.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.baiiu.filter.DropDownMenu;
import com.prinero.runway.R;

public class FoodSearchActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private FoodSearchActivity target;

    private View view2131297476;
    private View view2131297479;
    private View view2131296915;
    private View view2131296950;

    @UiThread
    public FoodSearchActivity_ViewBinding(FoodSearchActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodSearchActivity_ViewBinding(final FoodSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputEt'", EditText.class);
        // Clear and delete-history buttons are both a field and a click target, so each is found
        // once, cast, then given a listener; the description names both in the error raised if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.search_clear_btn, "field 'mSearchClearBtn' and method 'onViewClicked'");
        target.mSearchClearBtn = Utils.castView(view, R.id.search_clear_btn, "field 'mSearchClearBtn'", ImageButton.class);
        view2131297476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_delete_history_btn, "field 'mSearchDeleteHistoryBtn' and method 'onViewClicked'");
        target.mSearchDeleteHistoryBtn = Utils.castView(view, R.id.search_delete_history_btn, "field 'mSearchDeleteHistoryBtn'", ImageButton.class);
        view2131297479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSearchHistoryRecordTl = Utils.findRequiredViewAsType(source, R.id.search_history_record_tl, "field 'mSearchHistoryRecordTl'", TagContainerLayout.class);
        target.mSearchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'mSearchHistoryRl'", RelativeLayout.class);
        target.mSearchHotRecordTl = Utils.findRequiredViewAsType(source, R.id.search_hot_record_tl, "field 'mSearchHotRecordTl'", TagContainerLayout.class);
        target.mSearchHotLl = Utils.findRequiredViewAsType(source, R.id.search_hot_ll, "field 'mSearchHotLl'", LinearLayout.class);
        target.mMFilterContentView = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mMFilterContentView'", RecyclerView.class);
        target.mFoodLibFilterDropDm = Utils.findRequiredViewAsType(source, R.id.food_lib_filter_drop_dm, "field 'mFoodLibFilterDropDm'", DropDownMenu.class);
        // Back and scan are only click targets, so they are found and wired without being stored
        // on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
        view2131296950 = view;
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
        FoodSearchActivity target = this.target;
        // A second unbind finds target already null and fails here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchInputEt = null;
        target.mSearchClearBtn = null;
        target.mSearchDeleteHistoryBtn = null;
        target.mSearchHistoryRecordTl = null;
        target.mSearchHistoryRl = null;
        target.mSearchHotRecordTl = null;
        target.mSearchHotLl = null;
        target.mMFilterContentView = null;
        target.mFoodLibFilterDropDm = null;

        // Listeners are removed so the views no longer hold the activity through the forwarding
        // callbacks.
        view2131297476.setOnClickListener(null);
        view2131297476 = null;
        view2131297479.setOnClickListener(null);
        view2131297479 = null;
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296950.setOnClickListener(null);
        view2131296950 = null;
    }
}
