package com.prinero.runway.mvp.ui.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.prinero.runway.mvp.ui.video.dialog.IMvListListenter;
import com.prinero.runway.mvp.ui.video.dialog.VideoPlayerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏 panel shown over the video while it plays on a receiver: the receiver's name, a status line
 * and the controls connect / disconnect, play, stop, change receiver and exit. The controls go to
 * the IMvListListenter; the screen reports the connection back through isConnect,
 * setConnectBTText and setStatusText.
 */
public class VideoPlayerMvView extends LinearLayout {

    /**
     * Whether a receiver is connected. The screen sets it; setConnectBTText shows it.
     */
    public boolean isConnect = false;

    private TextView mTitleTv;
    private TextView mStatusTv;
    private TextView mConnectBt;
    private IMvListListenter mListListenter;
    private final List<LelinkServiceInfo> mInfos = new ArrayList<>();
    private int mCurrentPos = -1;

    public VideoPlayerMvView(Context context) {
        this(context, null);
    }

    public VideoPlayerMvView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerMvView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        // Touches stay on the panel instead of reaching the video below.
        setClickable(true);

        mTitleTv = createText(context, 16);
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStatusTv = createText(context, 13);
        LayoutParams statusLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusLp.topMargin = dp(8);
        addView(mStatusTv, statusLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LayoutParams buttonsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = dp(20);
        addView(buttons, buttonsLp);

        mConnectBt = addButton(buttons, "", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListListenter == null) {
                    return;
                }
                if (isConnect) {
                    mListListenter.stop();
                } else {
                    mListListenter.connect();
                }
            }
        });
        addButton(buttons, "播放", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListListenter != null) {
                    mListListenter.play();
                }
            }
        });
        addButton(buttons, "停止", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListListenter != null) {
                    mListListenter.stop();
                }
            }
        });
        addButton(buttons, "切换设备", new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMvList();
            }
        });
        addButton(buttons, "退出投屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListListenter != null) {
                    mListListenter.stop();
                }
                setVisibility(GONE);
            }
        });
        setConnectBTText();
    }

    private TextView createText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView addButton(LinearLayout parent, String text, OnClickListener listener) {
        TextView bt = createText(getContext(), 14);
        bt.setText(text);
        bt.setPadding(dp(10), dp(6), dp(10), dp(6));
        bt.setOnClickListener(listener);
        parent.addView(bt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return bt;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListListenter(IMvListListenter listListenter) {
        mListListenter = listListenter;
    }

    /**
     * Name of the receiver the video is sent to.
     */
    public void setMvTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setStatusText(String text) {
        mStatusTv.setText(text);
    }

    /**
     * Shows 断开连接 while connected and 连接 otherwise, following isConnect.
     */
    public void setConnectBTText() {
        mConnectBt.setText(isConnect ? "断开连接" : "连接");
    }

    /**
     * The receivers found by the last search, offered by the change-receiver control.
     */
    public void setInfos(List<LelinkServiceInfo> infos) {
        mInfos.clear();
        if (infos != null) {
            mInfos.addAll(infos);
        }
        if (mCurrentPos >= mInfos.size()) {
            mCurrentPos = -1;
        }
    }

    /**
     * Row of the chosen receiver, marked in the receiver list.
     */
    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    private void showMvList() {
        Activity activity = findActivity(getContext());
        if (activity == null || mInfos.isEmpty()) {
            return;
        }
        VideoPlayerDialog.showMvListDialog(activity, new ArrayList<>(mInfos), new IMvListListenter() {
            @Override
            public void click(String uid, int pos) {
                mCurrentPos = pos;
                if (mListListenter != null) {
                    mListListenter.click(uid, pos);
                }
            }

            @Override
            public void play() {
                if (mListListenter != null) {
                    mListListenter.play();
                }
            }

            @Override
            public void stop() {
                if (mListListenter != null) {
                    mListListenter.stop();
                }
            }

            @Override
            public void connect() {
                if (mListListenter != null) {
                    mListListenter.connect();
                }
            }
        }, mCurrentPos);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
