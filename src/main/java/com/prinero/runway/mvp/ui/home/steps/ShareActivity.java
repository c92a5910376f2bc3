/*
 * Builds a shareable exercise summary card from the parcelable "share_data" extra, and lets the
 * user restyle it before handing a snapshot to a social platform. initData fetches background
 * templates and registers this activity on EventBus, and initView fills the card and requests a
 * random watermark line. The template and share dialogs report back only through EventBus events,
 * which arrive at the @Subscribe methods: the template events change the background, and a
 * SHARE_MEDIA event snapshots llShareBg and shares it. Every background change increments
 * mBgLoadSeq, so an asynchronous template download is applied only if no newer change happened
 * after it started.
 */
package com.prinero.runway.mvp.ui.home.steps;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.common.log.LogUtils;
import com.lib.common.util.ToastCompat;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.ShareDataEvent;
import com.prinero.runway.bean.home.TemplateBean;
import com.prinero.runway.mvp.ui.home.steps.dialog.ShareDialog;
import com.prinero.runway.mvp.ui.home.steps.dialog.TemplateDialog;
import com.prinero.runway.mvp.ui.home.steps.logic.ShareContract;
import com.prinero.runway.mvp.ui.home.steps.logic.SharePresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.TakePhotoTools;
import com.prinero.runway.util.sharereport.ShareReportPresenter;
import com.prinero.runway.view.ButtomDialogView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能:运动—分享
 */
public class ShareActivity extends BaseActivity<ShareContract.View, SharePresenter<ShareContract.View>> implements ShareContract.View {
    /**
     * ShareActivity_ViewBinding assigns these fields directly, so they must stay non-private.
     */
    @BindView(R.id.iv_share_headimg)
    CircleImageView iv_share_headimg;
    @BindView(R.id.tv_share_name)
    TextView tv_share_name;
    @BindView(R.id.tv_share_time)
    TextView tv_share_time;
    @BindView(R.id.tv_share_total_time)
    TextView tv_share_total_time;
    @BindView(R.id.tv_share_total_time_text)
    TextView tv_share_total_time_text;
    @BindView(R.id.tv_share_total_kcal)
    TextView tv_share_total_kcal;
    @BindView(R.id.tv_share_total_mile)
    TextView tv_share_total_mile;
    @BindView(R.id.tv_share_title)
    TextView tv_share_title;
    @BindView(R.id.iv_share_refresh)
    ImageView iv_share_refresh;
    @BindView(R.id.ll_share_upload)
    LinearLayout ll_share_upload;
    @BindView(R.id.ll_share_pic)
    LinearLayout ll_share_pic;
    @BindView(R.id.iv_share_bg)
    YLCircleImageView iv_share_bg;
    @BindView(R.id.tv_share_type)
    TextView tv_share_type;
    /**
     * Container whose drawing cache becomes the shared picture, so everything drawn inside it
     * appears in the shared image.
     */
    @BindView(R.id.ll_share_bg)
    FrameLayout llShareBg;

    private static final int PHOTO_REQUEST_GALLERY = 10001;
    /**
     * Spins the refresh icon with no end of its own; it stops only when watermarkRandDone or
     * watermarkRandError ends it, or when refreshTxt replaces it.
     */
    private ObjectAnimator mRotation;
    /**
     * Generation counter for the background. Example: template A starts loading with seq 1, then
     * the user picks a photo, which raises the counter to 2; when A finishes, 1 != 2, so A is
     * discarded and the photo stays.
     */
    private int mBgLoadSeq;
    /**
     * Stats supplied by the caller; if it is null, initView finishes the activity before any card
     * view is filled.
     */
    private ShareDataEvent mShare_data;

    @Override
    protected SharePresenter<ShareContract.View> createPresenter() {
        return new SharePresenter<>(this);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // The toolbar menu item acts as the share button, and onViewClicked opens ShareDialog when
        // it is tapped.
        toolbar_title.setText(R.string.share_exercise);
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setText(R.string.share);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The template list is requested up front so the picker has entries; the result lands in
        // getImageSuccess. Registration here pairs with the unregister in onDestroy.
        presenter.getImageTemplateList(SPUtils.getUserId(this));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops dialog events from reaching this activity after its views are gone.
        EventBus.getDefault().unregister(this);
        // 友盟退出登录授权等缓存
        UMShareAPI.get(this).release();
    }
    @Override
    protected void initView(Bundle bundle) {
        AppUtil.setFont(this, tv_share_total_time);
        AppUtil.setFont(this, tv_share_total_kcal);
        AppUtil.setFont(this, tv_share_total_mile);
        //状态栏字体颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_0b1a30)
                .statusBarDarkFont(false)     //状态栏字体为亮色
                .init();
        // The watermark request is sent before the extra is checked; mRotation is still null here,
        // so its callbacks have no animation to end.
        presenter.watermarkRand(SPUtils.getUserId(this));
        mShare_data = getIntent().getParcelableExtra("share_data");
        // Without data the activity shows a toast and closes; the return keeps the null from being
        // read below.
        if (mShare_data == null) {
            ToastUtils.show(R.string.toast_params_failed);
            finish();
            return;
        }
        int share_type = mShare_data.getShare_type();
        // Sets the tv_share_type headline from the sport type and the time range.
        shareType(share_type, mShare_data.getTime_type(),mShare_data.getSport_date());

        // Both branches show the same value; only the label changes, to the daily-steps wording
        // for type 4 and the total-time wording for all others.
        if (share_type == 4) {
            //走路时显示当天单日步数
            tv_share_total_time.setText(mShare_data.getTime());
            //显示文案
            tv_share_total_time_text.setText(R.string.steps_today);
        } else {
            tv_share_total_time.setText(mShare_data.getTime());
            tv_share_total_time_text.setText(R.string.total_use_time);
        }
        tv_share_total_kcal.setText(mShare_data.getKcal());
        // The distance arrives as a string and is parsed here, so it must be numeric;
        // format2points then formats it for display.
        tv_share_total_mile.setText(DoubleFormatTools.format2points(Double.parseDouble(mShare_data.getDistance())));
        GlideTools.load(this,SPUtils.getUserHeadIcon(this),iv_share_headimg);
        tv_share_name.setText(SPUtils.getNickName(this));
        // The card date is the moment of sharing, not sport_date; the epoch milliseconds are
        // passed to DateUtil as a string.
        String formateDate_3 = DateUtil.getFormateDate_3(String.valueOf(System.currentTimeMillis()));
        tv_share_time.setText(formateDate_3);
    }

    /**
     * 0全部运动 1跑步 2骑单车 3摇划船 4走路 10椭圆机
     * @param share_type 分享类型
     * @param time_type 时间类型
     * @param sport_date  时间范围（如6月3日）
     */
    private void shareType(int share_type ,int time_type,String sport_date){
        // Maps the type code to a localized sport name; codes without a case, such as 5, leave
        // tv_share_type with whatever text it already had.
        switch (share_type){
            case 0:
                timeType(time_type,sport_date,getString(R.string.exercise_type_all));
                break;
            case 1:
                timeType(time_type,sport_date,getString(R.string.exercise_type_run));
                break;
            case 2:
                timeType(time_type,sport_date,getString(R.string.exercise_type_riding));
                break;
            case 3:
                timeType(time_type,sport_date,getString(R.string.exercise_type_rowing));
                break;
            case 4:
                timeType(time_type,sport_date,getString(R.string.exercise_type_walk));
                break;
            case 10:
                timeType(time_type,sport_date,getString(R.string.elliptical));
                break;
        }
    }

    private void timeType(int time_type,String sport_date,String mType){
        // 0 gives the all-time wording, 1 to 4 put sport_date into the range wording, and 5 or any
        // other value gives the current-time wording. Example: time_type 3 with type 2 formats
        // days_accumulate_exercise with sport_date and the riding name.
        switch (time_type){
            case 0:
                tv_share_type.setText(getString(R.string.all_exercise,mType));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                tv_share_type.setText(getString(R.string.days_accumulate_exercise,sport_date,mType));
                break;
            case 5:
                tv_share_type.setText(getString(R.string.current_time_exercise,mType));
                break;
            default:
                tv_share_type.setText(getString(R.string.current_time_exercise,mType));
                break;
        }
    }

    /**
     * Template list whose positions are the indices carried by TemplateDialog events; index holds
     * the last confirmed template, and -1 means the default background.
     */
    ArrayList<TemplateBean> data = new ArrayList<>();
    private int index = -1;
    @Override
    public void getImageSuccess(List<TemplateBean> templateBeans) {
        // Clearing before adding keeps a repeated callback from duplicating entries.
        data.clear();
        data.addAll(templateBeans);
    }

    @Override
    public void watermarkRandDone(Map<String, String> data) {
        // The spinner stops whether or not a result came back.
        if (mRotation != null) {
            mRotation.end();
        }
        if (data == null) {
            return;
        }
        // The map key is "watermak". A missing or empty value leaves the previous title in place.
        String watermark = data.get("watermak");

        if (!TextUtils.isEmpty(watermark)) {
            tv_share_title.setText("“" + watermark + "”");
        }
    }

    @Override
    public void watermarkRandError(String errMsg) {
        // On failure only the spinner stops; the current title is kept.
        if (mRotation != null) {
            mRotation.end();
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @OnClick({R.id.toolbar_menu, R.id.ll_share_upload, R.id.ll_share_pic, R.id.iv_share_refresh,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_upload:
                showPicDialog();
                break;
            case R.id.ll_share_pic:
                // The picker opens only when templates exist, and never on an activity that is
                // already destroyed, since a dialog fragment cannot be shown there.
                if (data.size() > 0) {
                    if (DeviceUtils.isActivityDestroy(mContext)) {
                        return;
                    }
                    TemplateDialog.newInstance(data)
                            .show(getSupportFragmentManager(), "TemplateDialog");
                } else {
                    NToast.shortToast(R.string.no_local_template);
                }
                break;
            case R.id.iv_share_refresh:
                refreshTxt();
                break;
            case R.id.toolbar_menu:
                // The platform chosen in ShareDialog comes back as a SHARE_MEDIA event handled by
                // getEvent(SHARE_MEDIA).
                if (DeviceUtils.isActivityDestroy(this)) {
                    return;
                }
                ShareDialog.newInstance()
                        .show(getSupportFragmentManager(), "ShareDialog");
                break;
        }
    }

    @Subscribe
    public void getIndex(TemplateDialog.IndexEvent event) {
        setViewBackground(data.get(event.getIndex()).getTemplate_image());
        index = event.getIndex();
    }

    @Subscribe
    public void getView(TemplateDialog.ViewEvent event) {
        setViewBackground(data.get(event.getIndex()).getTemplate_image());
    }

    @Subscribe
    public void getEvent(TemplateDialog.cancelEvent event) {
        // With no confirmed template, the default image is restored; the counter is bumped so
        // pending downloads cannot replace it.
        if (index == -1) {
            mBgLoadSeq++;
            iv_share_bg.setImageResource(R.mipmap.share_bg);
        } else {
            setViewBackground(data.get(index).getTemplate_image());
        }
    }

    /**
     * Glide's submit().get() blocks, so the download runs on a new thread and the bitmap is posted
     * back to the UI thread. seq records which change this load belongs to.
     */
    private void setViewBackground(String url) {
        final int seq = ++mBgLoadSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Glide.with(ShareActivity.this)
                            .asBitmap()
                            .load(url)
                            .submit()
                            .get();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Applied only if no later background change happened while this load
                            // was in flight.
                            if (seq == mBgLoadSeq) {
                                iv_share_bg.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Subscribe
    public void getEvent(final SHARE_MEDIA share_media) {
        llShareBg.setDrawingCacheEnabled(true);
        // A copy is made before caching is turned off, because disabling the drawing cache drops
        // the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(llShareBg.getDrawingCache());

        llShareBg.setDrawingCacheEnabled(false);
        final UMImage image = new UMImage(this, bitmap);

        // Sharing needs storage permission; if it is denied, the user sees a toast and nothing is
        // shared.
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Five platforms are handled, and any other value does nothing. All
                            // five share through umShareListener.
                            switch (share_media) {
                                case WEIXIN_CIRCLE:
                                    new com.umeng.socialize.ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image)
                                            .setCallback(umShareListener).share();
                                    break;

                                case WEIXIN:
                                    new com.umeng.socialize.ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image)
                                            .setCallback(umShareListener).share();
                                    break;
                                case QQ:
                                    new com.umeng.socialize.ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(image)
                                            .setCallback(umShareListener).share();

                                    break;
                                case QZONE:
                                    new com.umeng.socialize.ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(image)
                                            .setCallback(umShareListener).share();
                                    break;
                                case SINA:
                                    new com.umeng.socialize.ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(image)
                                            .setCallback(umShareListener).share();
                                    break;
                            }
                        } else {
                            ToastCompat.show(ShareActivity.this, "你拒绝了权限", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Shared by every share action; onStart reports the picture share, and the other callbacks
     * only log or show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e("============开始分享");
            ShareReportPresenter.reportPicuture();
        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("============分享onResult");
            String shareName = "";
            // Gives the platform name for the success toast; an unmatched platform leaves it
            // empty.
            switch (platform) {
                case WEIXIN:
                    shareName = getString(R.string.wechat_friend);
                    break;
                case WEIXIN_CIRCLE:
                    shareName = getString(R.string.wechat_circle);
                    break;
                case QQ:
                    shareName = "QQ";
                    break;
                case QZONE:
                    shareName = getString(R.string.qq_zone);
                    break;
                case SINA:
                    shareName = getString(R.string.sina_blog);
                    break;
                default:
                    break;
            }
            NToast.shortToast(getString(R.string.share_success, shareName));
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            NToast.shortToast(getString(R.string.share_failed, t.getMessage()));
            LogUtils.e("============分享onError");
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("============分享onCancel");
        }
    };

    /**
     * Bottom dialog with camera and gallery options; each option closes the dialog after starting
     * its action.
     */
    private void showPicDialog() {
        /**
         * 图片选择框
         */
        View view = View.inflate(this, R.layout.dialog_select_pic, null);
        TextView paiView = view.findViewById(R.id.dialog_pai);
        TextView picView = view.findViewById(R.id.dialog_pic);
        final ButtomDialogView myDialog = new ButtomDialogView(ShareActivity.this, view, true);
        paiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path asks for storage permission first, while the gallery path starts
                // straight away.
                getPermission();
                myDialog.dismiss();
            }
        });
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoTools.getPic(ShareActivity.this, false);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    /**
     * The camera opens only if permission is granted. A denial or an error is silent.
     */
    private void getPermission() {//申请存储权限后拍照
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            TakePhotoTools.TakePhoto(ShareActivity.this);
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

    private void refreshTxt() {
        // A new quote is requested first, then any running spin is ended so two animators never
        // drive the same view. The new spin turns 0 to 360 degrees in 1000 ms at a linear rate and
        // repeats until a watermark callback ends it.
        presenter.watermarkRand(SPUtils.getUserId(this));
        if (mRotation != null) {
            mRotation.end();
        }
        mRotation = ObjectAnimator.ofFloat(iv_share_refresh, "rotation", 0f, 360f);
        mRotation.setDuration(1000);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setRepeatCount(ObjectAnimator.INFINITE);
        mRotation.setRepeatMode(ObjectAnimator.RESTART);
        mRotation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share SDK so its callbacks fire after an external share screen returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only a successful CHOOSE_REQUEST result is handled; the first selected item is used, and
        // its compressed path is preferred when present.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String compressPath;
            LocalMedia localMedia = selectList.get(0);
            if (localMedia.isCompressed()) {
                compressPath = localMedia.getCompressPath();
            } else {
                compressPath = localMedia.getPath();
            }
            if (!TextUtils.isEmpty(compressPath)) {
               Bitmap bitmap = BitmapFactory.decodeFile(compressPath);
                // Bumping the counter stops any template download still in flight from overwriting
                // the chosen photo.
                mBgLoadSeq++;
                iv_share_bg.setImageBitmap(bitmap);

            }
        }
    }
}
