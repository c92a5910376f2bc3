/*
 * Bottom-sheet dialog that lets the user pick a share target. onCreate sets the no-title
 * BottomDialog style, and onCreateView pins the window to the bottom and binds the icons. onStart
 * stretches the window to the display width. A tap on a target icon posts the matching SHARE_MEDIA
 * value on the default EventBus and closes the dialog, so whatever subscribes to SHARE_MEDIA
 * carries out the share. Cancel closes the dialog without posting.
 */
package com.prinero.runway.mvp.ui.home.steps.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.prinero.runway.R;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_wx_friend)
    ImageView ivWxFriend;
    @BindView(R.id.iv_wx_circle)
    ImageView ivWxCircle;
    @BindView(R.id.iv_qq_friend)
    ImageView ivQqFriend;
    @BindView(R.id.iv_qq_zone)
    ImageView ivQqZone;
    @BindView(R.id.iv_wb_circle)
    ImageView ivWbCircle;
    @BindView(R.id.tv_cancle_share)
    TextView tvCancleShare;
    /**
     * Target picked by the latest tap; it is set just before it is posted.
     */
    SHARE_MEDIA share_media;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here, because DialogFragment creates it before onCreateView
        // runs.
        initDialog();
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static ShareDialog newInstance(){
        // Arguments are empty; the dialog needs no input.
        Bundle bundle = new Bundle();

        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);

        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 设置宽度为屏宽
         */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs once the dialog is showing. It sets the width to the full display width in pixels
        // and keeps the height already in the window attributes.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initDialog() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_wx_friend, R.id.iv_wx_circle, R.id.iv_qq_friend, R.id.iv_qq_zone, R.id.iv_wb_circle, R.id.tv_cancle_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx_friend:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.iv_wx_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.iv_qq_friend:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.iv_qq_zone:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case R.id.iv_wb_circle:
                share_media = SHARE_MEDIA.SINA;
                break;
            case R.id.tv_cancle_share:
                dismiss();
                // Returns before the post, so cancel sends no event.
                return;
        }
        // Reaches only the subscribers registered for SHARE_MEDIA at that moment; with none
        // registered, the choice goes nowhere.
        EventBus.getDefault().post(share_media);
        dismiss();
    }
}
