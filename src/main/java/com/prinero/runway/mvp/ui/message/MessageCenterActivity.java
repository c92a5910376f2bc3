package com.prinero.runway.mvp.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter;
import com.prinero.runway.bean.message.NewMessageBean;
import com.prinero.runway.push.MessagePushManager;
import com.prinero.runway.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseActivityNoPresenter {

    @BindView(R.id.system_message_dot)
    View mSysMsgDot;

    @BindView(R.id.comment_message_dot)
    View mComMsgDot;

    public static void start(Activity activity){
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity,MessageCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle bundle) {
        updateMessageDot();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.message_center);
    }

    @OnClick(value = {R.id.message_system_item, R.id.message_comment_item})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.message_system_item:
                ActivityUtils.launchActivity(mContext,SystemMessageListActivity.class);
                break;

            case R.id.message_comment_item:
                CommentMessageListActivity.start(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(NewMessageBean bean) {
        updateMessageDot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMessageDot();
        // counts change once a list is read; the answer comes back as a NewMessageBean
        MessagePushManager.getInstance().requestUnReadMessageCount(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateMessageDot() {
        MessagePushManager manager = MessagePushManager.getInstance();
        int sysMsgNum = manager.getUnReadSysMessageNum();
        int commentMsgNum = manager.getUnreadCommentMessageNum();
        if (sysMsgNum > 0) {
            ViewUtil.VISIBLE(mSysMsgDot);
        } else {
            ViewUtil.INVISIBLE(mSysMsgDot);
        }

        if (commentMsgNum > 0) {
            ViewUtil.VISIBLE(mComMsgDot);
        } else {
            ViewUtil.INVISIBLE(mComMsgDot);
        }
    }
}
