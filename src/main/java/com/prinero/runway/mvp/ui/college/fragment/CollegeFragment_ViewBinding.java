package com.prinero.runway.mvp.ui.college.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.view.lazypager.LazyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollegeFragment_ViewBinding implements Unbinder {
    private CollegeFragment target;
    private View view2131297482;
    private View view2131297118;

    @UiThread
    public CollegeFragment_ViewBinding(final CollegeFragment target, View source) {
        this.target = target;

        View view;
        target.mCollegeTabs = Utils.findRequiredViewAsType(source, R.id.college_tabs, "field 'mCollegeTabs'", MagicIndicator.class);
        target.mCollegePager = Utils.findRequiredViewAsType(source, R.id.college_pager, "field 'mCollegePager'", LazyViewPager.class);
        target.mMessageDot = Utils.findRequiredView(source, R.id.message_dot, "field 'mMessageDot'");
        view = Utils.findRequiredView(source, R.id.search_hint_view, "method 'onViewClicked'");
        view2131297482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_bell, "method 'onViewClicked'");
        view2131297118 = view;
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
        CollegeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCollegeTabs = null;
        target.mCollegePager = null;
        target.mMessageDot = null;

        view2131297482.setOnClickListener(null);
        view2131297482 = null;
        view2131297118.setOnClickListener(null);
        view2131297118 = null;
    }
}
