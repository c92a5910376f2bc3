package com.prinero.runway.mvp.ui.match.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class RunFragment_ViewBinding implements Unbinder {

    private RunFragment target;


    @UiThread
    public RunFragment_ViewBinding(RunFragment target, View source) {
        this.target = target;


        target.rclv = Utils.findRequiredViewAsType(source, R.id.rclv, "field 'rclv'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RunFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rclv = null;

    }
}
