package com.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 描述：组合控件基类。构造时把 resid() 的布局加载进自己，然后调用 fitDatas() 查找控件、读取属性。
 * <p>
 * Subclasses read their custom attributes from {@link #attrs} in fitDatas(); it is null when the
 * view is created from code.
 */
public abstract class BaseLinearViewGroup extends LinearLayout {

    protected AttributeSet attrs;

    public BaseLinearViewGroup(Context context) {
        this(context, null);
    }

    public BaseLinearViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseLinearViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public BaseLinearViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.attrs = attrs;
        // resid() runs first, so a subclass may set its orientation there.
        View.inflate(getContext(), resid(), this);
        fitDatas();
    }

    /**
     * 组合控件的布局
     */
    public abstract int resid();

    /**
     * 布局加载后调用：查找控件、读取属性、填充内容
     */
    public abstract void fitDatas();
}
