/*
 * Inflates the subclass's layout into this view and then runs its setup hooks, the same way for
 * every constructor.
 */
package com.prinero.runway.view.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lib.baseui.ui.view.IViewInit;

/**
 * LinearLayout that inflates getContentViewRsId() into itself when it is built, then runs the
 * IViewInit hooks in order: init, initView, initListener, setViewsValue.
 */
public abstract class BaseLinearLayout extends LinearLayout implements IViewInit {

    public BaseLinearLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        int layoutId = getContentViewRsId();
        // A layout id of 0 skips inflation, but the hooks still run.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        // These run inside the constructor, before any field initialisers of the subclass, so
        // those fields still hold their defaults here.
        init();
        initView();
        initListener();
        setViewsValue();
    }
}
