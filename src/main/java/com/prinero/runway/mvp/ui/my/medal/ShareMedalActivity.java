/*
 * Shows a medal share card and lets the user send a snapshot of it to a social platform. The card
 * is filled from a MedalDetailBean passed in the intent, plus the stored user's avatar and
 * nickname and the current date. A click in onViewClicked records the chosen platform in
 * share_media and calls getEvent. getEvent renders llShareBg to a bitmap, asks for the storage
 * permission and, when it is granted, starts a ShareAction whose outcome arrives in
 * umShareListener. onActivityResult forwards results to UMShareAPI so those callbacks can
 * complete, and onDestroy releases it.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.log.LogUtils;
import com.lib.common.util.ToastCompat;
import com.lib.utils.view.ViewSetDataUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.medal.MedalDetailBean;
import com.prinero.runway.mvp.ui.home.steps.logic.ShareContract;
import com.prinero.runway.mvp.ui.home.steps.logic.SharePresenter;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.TakePhotoTools;
import com.prinero.runway.util.sharereport.ShareReportPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ShareMedalActivity extends BaseActivity {
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.iv_share_img)
    ImageView iv_share_img;
    @BindView(R.id.tv_medal_name)
    TextView tv_medal_name;
    @BindView(R.id.tv_medal_desc)
    TextView tv_medal_desc;

    @BindView(R.id.iv_share_headimg)
    CircleImageView iv_share_headimg;

    @BindView(R.id.tv_share_name)
    TextView tv_share_name;

    @BindView(R.id.tv_share_time)
    TextView tv_share_time;
    private MedalDetailBean medalDetailBean;

    /**
     * One listener serves every ShareAction started in getEvent; onStart also reports the picture
     * share through ShareReportPresenter before any platform answers.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e("============开始分享");
            ShareReportPresenter.reportPicuture();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("============分享onResult");
            // Label for the success toast; a platform not matched below leaves it empty, so the
            // toast then names no platform.
            String s = "";
            switch (platform) {
                case QQ:
                    s = "QQ";
                    break;
                case QZONE:
                    s = getString(R.string.qq_zone);
                    break;
                case SINA:
                    s = getString(R.string.sina_blog);
                    break;
                case WEIXIN:
                    s = getString(R.string.wechat_friend);
                    break;
                case WEIXIN_CIRCLE:
                    s = getString(R.string.wechat_circle);
                    break;
            }
            NToast.shortToast(getString(R.string.share_success, s));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The failure toast embeds the throwable's message, which can be null.
            NToast.shortToast(getString(R.string.share_failed, throwable.getMessage()));
            LogUtils.e("============分享onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.e("============分享onCancel");
        }
    };

    @BindView(R.id.ll_share_bg)
    LinearLayout llShareBg;

    @Override
    protected SharePresenter<ShareContract.View> createPresenter() {
        return new SharePresenter<>(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // Runs after the base styling, so the title is cleared whatever the base class set.
        toolbar_title.setText("");
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_share_medal;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity, the same one onActivityResult
        // forwards results to.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Status bar colour matches setDarkStatusBar, with light icons drawn on the dark
        // background.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black_0b1a30).statusBarDarkFont(false).init();
        GlideTools.load(this, SPUtils.getUserHeadIcon(this), iv_share_headimg);
        tv_share_name.setText(SPUtils.getNickName(this));
        // The card's date is the moment the screen opens: the current epoch milliseconds, passed
        // as a string to the date formatter.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String data = DateUtil.getFormateDate_3(timeStamp);
        tv_share_time.setText(data);
        // The bean arrives under "key_bean". When it is absent, the QR code, medal image, name and
        // description keep their layout defaults, while the avatar, nickname and date are still
        // filled.
        medalDetailBean = (MedalDetailBean) getIntent().getSerializableExtra("key_bean");
        if (medalDetailBean != null) {
            ViewSetDataUtil.setImageViewData(iv_code, medalDetailBean.getQr_code_img());
            ViewSetDataUtil.setImageViewData(iv_share_img, medalDetailBean.getImage());
            ViewSetDataUtil.setTextViewData(tv_medal_name, medalDetailBean.getNick_name());
            ViewSetDataUtil.setTextViewData(tv_medal_desc, medalDetailBean.getRemark());
        }
    }

    /**
     * Platform picked by the last click. getEvent receives it as an argument, and that parameter
     * of the same name shadows this field inside getEvent and its callback.
     */
    SHARE_MEDIA share_media;

    @OnClick({R.id.ll_wetchat_friends, R.id.ll_wetchat_circle,
            R.id.ll_qq_friends, R.id.ll_qq_zone,
            R.id.ll_sina,  R.id.tv_cancel})
    public void onViewClicked(View v) {
        // Each share entry sets share_media and then reaches getEvent. Cancel closes the screen
        // and returns before any snapshot is taken.
        switch (v.getId()) {
            case R.id.ll_wetchat_friends:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_wetchat_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ll_qq_friends:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.ll_qq_zone:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case R.id.ll_sina:
                share_media = SHARE_MEDIA.SINA;
                break;
            case R.id.tv_cancel:
                finish();
                return;
        }
        getEvent(share_media);
    }

    public void getEvent(SHARE_MEDIA share_media) {
        // Enabling the drawing cache, copying it with createBitmap and then disabling it captures
        // the card as currently drawn. The copy keeps the pixels usable after the cache is turned
        // off.
        llShareBg.setDrawingCacheEnabled(true);
        Bitmap drawingCache = Bitmap.createBitmap(llShareBg.getDrawingCache());
        llShareBg.setDrawingCacheEnabled(false);
        // The snapshot is made before the permission prompt, so the shared image matches the card
        // at the moment of the click.
        final UMImage image = new UMImage(this, drawingCache);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // RxPermissions emits a single granted flag for the requested permission; sharing starts
        // only when it is true.
        new RxPermissions(ShareMedalActivity.this).request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Each case sends the same snapshot to the matching platform, with
                            // umShareListener receiving the outcome.
                            switch (share_media) {
                                case WEIXIN:
                                    new ShareAction(ShareMedalActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(image).setCallback(umShareListener).share();
                                    break;
                                case WEIXIN_CIRCLE:
                                    new ShareAction(ShareMedalActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(image).setCallback(umShareListener).share();
                                    break;
                                case QQ:
                                    new ShareAction(ShareMedalActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                            .withMedia(image).setCallback(umShareListener).share();
                                    break;
                                case QZONE:
                                    new ShareAction(ShareMedalActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                            .withMedia(image).setCallback(umShareListener).share();
                                    break;
                                case SINA:
                                    new ShareAction(ShareMedalActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                            .withMedia(image).setCallback(umShareListener).share();
                                    break;
                            }
                        } else {
                            // 拒绝权限
                            ToastCompat.show(ShareMedalActivity.this, "你拒绝了权限", Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * Requests the storage permission and, on a true result, opens TakePhotoTools.TakePhoto;
     * onError and onComplete do nothing.
     */
    private void getPermission() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
                //回调成功
                if (value) {
                    TakePhotoTools.TakePhoto(ShareMedalActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result forwarded here to finish the platform's callback
        // into umShareListener.
        UMShareAPI.get(ShareMedalActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}
