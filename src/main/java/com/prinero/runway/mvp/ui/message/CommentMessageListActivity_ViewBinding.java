package com.prinero.runway.mvp.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.view.lazypager.LazyViewPager;

public class CommentMessageListActivity_ViewBinding implements Unbinder {

    private CommentMessageListActivity target;

    private View backBtnView;

    @UiThread
    public CommentMessageListActivity_ViewBinding(CommentMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentMessageListActivity_ViewBinding(final CommentMessageListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'mBackBtn' and method 'OnClick'");
        target.mBackBtn = view;
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        target.mTabs = Utils.findRequiredViewAsType(source, R.id.comment_message_tabs, "field 'mTabs'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.comment_message_pager, "field 'mViewPager'", LazyViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CommentMessageListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackBtn = null;
        target.mTabs = null;
        target.mViewPager = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
