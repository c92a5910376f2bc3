/*
 * Shows a non-cancellable medal dialog with a text and an image passed through newInstance, and
 * lets the user confirm or share it as a picture. Sharing is a round trip over EventBus: the share
 * button opens ShareDialog, a posted SHARE_MEDIA value reaches getEvent, which hides the buttons,
 * snapshots the dialog view and starts a share; the share listener then posts MedalDialogEvent so
 * showBt restores the buttons. The dialog registers with EventBus when its view is created and
 * unregisters in onDestroy.
 */
package com.prinero.runway.mvp.ui.home.device.run.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lib.utils.device.DeviceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinero.runway.R;
import com.prinero.runway.bean.event.MedalDialogEvent;
import com.prinero.runway.mvp.ui.home.steps.dialog.ShareDialog;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedalDialog extends DialogFragment {
    @BindView(R.id.bt_share_medal)
    Button btShareMedal;
    @BindView(R.id.bt_confirm_medal)
    Button btConfirmMedal;
    @BindView(R.id.tv_medal_title)
    TextView tvMedalTitle;
    @BindView(R.id.tv_medal_content)
    TextView tvMedalContent;
    @BindView(R.id.iv_share_medal)
    ImageView ivShareMedal;
    View view;
    Unbinder unbinder;
    /**
     * Cached from getActivity() in initDialog so share actions and ShareDialog can use it later
     * from callbacks.
     */
    FragmentActivity activity;
    private String title;
    private String imgpath;

    /**
     * Every outcome posts MedalDialogEvent to bring the buttons back; only a successful share also
     * dismisses the dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Stays empty for platforms outside the five cases, so the success toast then shows no
            // name.
            String name = "";
            switch (media) {
                case WEIXIN:
                    name = getString(R.string.wechat_friend);
                    break;
                case WEIXIN_CIRCLE:
                    name = getString(R.string.wechat_circle);
                    break;
                case QQ:
                    name = "QQ";
                    break;
                case QZONE:
                    name = getString(R.string.qq_zone);
                    break;
                case SINA:
                    name = getString(R.string.sina_blog);
                    break;
            }
            NToast.shortToast(getString(R.string.share_success, name));
            EventBus.getDefault().post(new MedalDialogEvent());
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the failure with the exception message; the dialog stays open.
            NToast.shortToast(getString(R.string.share_failed, t.getMessage()));
            EventBus.getDefault().post(new MedalDialogEvent());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            EventBus.getDefault().post(new MedalDialogEvent());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation so the dialog is non-cancellable and subscribed before any share
        // event can arrive.
        initDialog();
        // Keys match those written by newInstance; without arguments, title and imgpath remain
        // null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            imgpath = getArguments().getString("img");
        }
        view = inflater.inflate(R.layout.dialog_medal, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The passed title is shown in the content text view; tvMedalTitle is not set here.
        tvMedalContent.setText(title);
        GlideTools.loadImg(getContext(), imgpath, ivShareMedal);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || getActivity() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = dialog.getWindow();
        // Width is 90% of the screen width, truncated, e.g. 1080 px gives 972 px; height wraps the
        // content.
        window.setLayout((int) ((double) dm.widthPixels * 0.9D), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initDialog() {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Matched by unregister in onDestroy; needed for both getEvent and showBt to receive
        // events.
        EventBus.getDefault().register(this);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Arguments set here survive fragment recreation, unlike fields assigned directly on the
     * instance.
     */
    public static MedalDialog newInstance(String title, String imgpath) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("img", imgpath);
        MedalDialog medalDialog = new MedalDialog();
        medalDialog.setArguments(bundle);
        return medalDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so they must not be used after this point.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_share_medal, R.id.bt_confirm_medal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_share_medal:
                // Skips opening the share picker when the cached activity is gone.
                if (DeviceUtils.isActivityDestroy(activity)) return;
                ShareDialog.newInstance().show(activity.getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.bt_confirm_medal:
                dismiss();
                break;
        }
    }

    /**
     * 收到分享page页面点击的信息
     */
    @Subscribe
    public void getEvent(SHARE_MEDIA media) {
        // No thread mode is given, so this runs on the posting thread. Buttons go invisible first
        // so they are absent from the snapshot taken next.
        showBtn(false);
        view.setDrawingCacheEnabled(true);
        // Builds a bitmap from the drawing cache before the cache is disabled on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        if (activity == null) return;
        UMImage image = new UMImage(activity, bitmap);
        // Only these five platforms start a share; for any other value no share listener fires, so
        // nothing here re-shows the buttons.
        switch (media) {
            case WEIXIN:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(umShareListener).share();
                break;
            case WEIXIN_CIRCLE:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(umShareListener).share();
                break;
            case QQ:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(image).setCallback(umShareListener).share();
                break;
            case QZONE:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).share();
                break;
            case SINA:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(image).setCallback(umShareListener).share();
                break;
        }
    }

    /**
     * Runs on the main thread because it changes view visibility, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBt(MedalDialogEvent event) {
        showBtn(true);
    }

    /**
     * 隐藏/显示 按钮
     */
    private void showBtn(boolean isShow) {
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
        // between the hidden and shown states.
        if (isShow) {
            btConfirmMedal.setVisibility(View.VISIBLE);
            btShareMedal.setVisibility(View.VISIBLE);
        } else {
            btConfirmMedal.setVisibility(View.INVISIBLE);
            btShareMedal.setVisibility(View.INVISIBLE);
        }
    }
}
