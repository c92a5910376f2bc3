package com.prinero.runway.mvp.ui.message;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter_ViewBinding;

public class MessageCenterActivity_ViewBinding extends BaseActivityNoPresenter_ViewBinding {

    private MessageCenterActivity target;

    private View systemItemView;
    private View commentItemView;

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.mSysMsgDot = Utils.findRequiredView(source, R.id.system_message_dot, "field 'mSysMsgDot'");
        target.mComMsgDot = Utils.findRequiredView(source, R.id.comment_message_dot, "field 'mComMsgDot'");

        view = Utils.findRequiredView(source, R.id.message_system_item, "method 'OnClick'");
        systemItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_comment_item, "method 'OnClick'");
        commentItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSysMsgDot = null;
        target.mComMsgDot = null;

        systemItemView.setOnClickListener(null);
        systemItemView = null;
        commentItemView.setOnClickListener(null);
        commentItemView = null;

        super.unbind();
    }
}
