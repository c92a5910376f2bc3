package com.prinero.runway.push;

import android.content.Context;

import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.bean.message.NewMessageBean;
import com.prinero.runway.bean.push.UnReadMessageAmountBean;
import com.prinero.runway.util.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Unread message counts behind the red dots (message icon, message centre rows). The counts come
 * from the server's unReadMsgCnt call; every change is announced with a NewMessageBean event.
 */
public class MessagePushManager {

    private static final MessagePushManager INSTANCE = new MessagePushManager();

    private int mUnReadSysMsgNum = 0;
    private int mUnReadComMsgNum = 0;

    private MessagePushManager() {
    }

    public static MessagePushManager getInstance() {
        return INSTANCE;
    }

    /** System plus comment messages not read yet. */
    public synchronized int getUnReadMessageNum() {
        return mUnReadSysMsgNum + mUnReadComMsgNum;
    }

    public synchronized int getUnReadSysMessageNum() {
        return mUnReadSysMsgNum;
    }

    public synchronized int getUnreadCommentMessageNum() {
        return mUnReadComMsgNum;
    }

    /**
     * One comment message was read (all of them when readAll is true, e.g. the list came back
     * empty).
     */
    public void readCommentMessage(boolean readAll) {
        synchronized (this) {
            if (readAll) {
                mUnReadComMsgNum = 0;
            } else if (mUnReadComMsgNum > 0) {
                mUnReadComMsgNum--;
            }
        }
        postCounts();
    }

    /**
     * Asks the server for the current unread counts of the logged-in user (after login, on a
     * push, when the app comes to the front) and announces them.
     */
    public void requestUnReadMessageCount(Context context) {
        ApiUtil.getInstance().getUnreadMessageAmount(new Observer<UnReadMessageAmountBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UnReadMessageAmountBean bean) {
                if (bean == null) {
                    return;
                }
                synchronized (MessagePushManager.this) {
                    mUnReadSysMsgNum = Math.max(0, bean.sys_msg);
                    mUnReadComMsgNum = Math.max(0, bean.cmt_msg);
                }
                postCounts();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        }, SPUtils.getUserIdString(context));
    }

    private void postCounts() {
        NewMessageBean bean;
        synchronized (this) {
            bean = new NewMessageBean(mUnReadSysMsgNum, mUnReadComMsgNum);
        }
        EventBus.getDefault().post(bean);
    }
}
