/*
 * Shows one fat-scale measurement as two web pages in a tabbed pager, with a sport-plan action
 * button and image sharing. On every start it asks the presenter for the plan status. The reply
 * sets the button's label and visibility, and where a tap leads: the question screen for ids -1
 * and 0, the calendar for any other id. Sharing takes two steps: the share button starts a
 * screenshot of the current page's web view, and a later SHARE_MEDIA event shares the stored
 * bitmap once storage permission is granted. A RESULT_OK from the question screen, or any
 * TrainInfoBean event, closes the activity.
 */
package com.prinero.runway.mvp.ui.fat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.util.ToastCompat;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.screenshot.Screenshot;
import com.lib.utils.screenshot.callback.ScreenshotListener;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.data.resp.fat.LoadFatPlanStatusResp;
import com.prinero.runway.data.resp.fat.SaveWaistAndHipResp;
import com.prinero.runway.mvp.ui.fat.adapter.ViewPagerAdapter;
import com.prinero.runway.mvp.ui.fat.fragment.WebFragment;
import com.prinero.runway.mvp.ui.fat.logic.FatScaleDetailPresenter;
import com.prinero.runway.mvp.ui.fat.logic.IFatScaleDetailContract;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.home.steps.dialog.ShareDialog;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.sharereport.ShareReportPresenter;
import com.prinero.runway.view.tablayout.CTabLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Presenter(FatScaleDetailPresenter.class)
public class FatScaleDetailActivity extends BaseActivity<IFatScaleDetailContract.IPresetner>
        implements IFatScaleDetailContract.IView {
    @BindView(R.id.header_tab)
    CTabLayout mHeaderTab;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.start_sport_btn)
    Button mStartSportBtn;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Measurement read from the launching intent and handed to both web pages and to the question
     * screen; it stays null when the intent carries no extras.
     */
    private FatScaleMeasureBean mBean = null;
    /**
     * When true, the action button is hidden, but only by a status reply whose id is -1 or 0.
     */
    private boolean mIsHideBtn = false;
    /**
     * Lets onActivityResult match the question screen's result.
     */
    public static final int REQUEST_CODE_QUESTION = 100;
    public static final String EXTRA_HIDE_BUTTON = "extra_hide_button";
    /**
     * Last plan status reply; null until the first reply arrives, and while null the action button
     * does nothing.
     */
    private LoadFatPlanStatusResp mLoadFatPlanStatusResp = null;
    /**
     * Passed to loadFatPlanStatus; true only for the first onStart, and false for every later
     * start, such as coming back from the calendar.
     */
    private boolean mIsFirst = true;
    /**
     * Set from the screenshot callback, not at once. It is cleared before each new capture, so a
     * share never uses the bitmap from an earlier capture.
     */
    private Bitmap shareBitmap;

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                // Once DeviceUtils reports the activity destroyed, neither the capture nor the
                // dialog is started.
                if (DeviceUtils.isActivityDestroy(this)) {
                    return;
                }
                // The capture runs while the dialog is open. A platform chosen before the
                // capture finishes is ignored in getEvent(SHARE_MEDIA).
                getBitmap();
                ShareDialog.newInstance().show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.start_sport_btn:
                // Taps that come before the first status reply are ignored.
                if (mLoadFatPlanStatusResp == null) {
                    return;
                }
                // Uses the same split as updateButton, so the label matches the action: ids -1 and
                // 0 open the question screen with the measurement, and any other id is treated as
                // a plan id and opened in the calendar with its name.
                switch (mLoadFatPlanStatusResp.getId()) {
                    case -1:
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_bean", mBean);
                        // Started for a result; only RESULT_OK from it closes this screen, in
                        // onActivityResult.
                        ActivityUtils.launchActivityForResult(FatScaleDetailActivity.this,
                                FatScaleQuestionActivity.class, REQUEST_CODE_QUESTION, bundle);
                        break;
                    default:
                        CalendarActivity.show(mContext,
                                mLoadFatPlanStatusResp.getId(),
                                mLoadFatPlanStatusResp.getPlan_name(), 3);
                        break;
                }
                break;
        }
    }

    @Override
    public void init() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Without extras, mBean stays null and mIsHideBtn stays false, so the pages get a null
        // bean and the button is never hidden.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        mIsHideBtn = getIntent().getExtras().getBoolean(EXTRA_HIDE_BUTTON, false);
        mBean = (FatScaleMeasureBean) getIntent().getExtras().getSerializable("key_bean");
    }

    @Override
    public void initView() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(FatScaleDetailActivity.this, R.color.color_1e2027);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the button reflects any plan created while
        // another screen was on top.
        getPresenter().loadFatPlanStatus(mIsFirst);
        mIsFirst = false;
    }

    @Override
    public void initListener() {
        mHeaderTab.setOnItemClickListener(new CTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tab taps scroll the pager with animation; onPageSelected then brings the tab and
                // currentFragmentPos back in line.
                mViewPager.setCurrentItem(position, true);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mHeaderTab.selectPosition(position);
                // getBitmap reads this to pick which page to capture; it starts at 0, matching the
                // first page.
                currentFragmentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        // Kept in a field so getBitmap can fetch a page's fragment by position.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getFragmentList());
        mViewPager.setAdapter(viewPagerAdapter);
        mHeaderTab.setLineColor(R.drawable.ctab_line_white_bg);
        mHeaderTab.setTextColor(R.color.fat_detail_list_tab_item_text_color);
        // Tab titles come from a string array, and their order must match the page order built in
        // getFragmentList.
        mHeaderTab.bindData(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fat_scale_detail_header_tab))));
    }

    /**
     * Builds two WebFragment pages that share the same measurement under "bean" but have their own
     * URL, each passed through MyApplication.webUrl. getBitmap casts pages to WebFragment, so
     * every page here must stay one.
     */
    private List<Fragment> getFragmentList() {
        List<Fragment> fragments;
        WebFragment fatDetairProgressFragment = BaseFragment.getInstance(WebFragment.class);
        WebFragment fatArmFragment = BaseFragment.getInstance(WebFragment.class);

        Bundle progressBundle = new Bundle();
        progressBundle.putString("url", MyApplication.webUrl("http://m.sportsite.example/runinfo.html"));
        progressBundle.putSerializable("bean", mBean);
        Bundle qianBundle = new Bundle();
        qianBundle.putString("url", MyApplication.webUrl("http://m.sportsite.example/runinfo1.html"));
        qianBundle.putSerializable("bean", mBean);

        fatDetairProgressFragment.setArguments(progressBundle);
        fatArmFragment.setArguments(qianBundle);

        fragments = new ArrayList<>();
        fragments.add(fatDetairProgressFragment);
        fragments.add(fatArmFragment);
        return fragments;
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_fat_detail;
    }

    @Override
    public void onLoadFatPlanStatusCallback(LoadFatPlanStatusResp resp) {
        // Each reply replaces the stored status before the button is updated.
        updateActionBtn(resp);
    }

    @Override
    public void onCreateSportPlanCallback(LoadFatPlanStatusResp resp) {
        // A null reply opens nothing.
        if (resp != null) {
            CalendarActivity.show(mContext, resp.getId(),
                    resp.getPlan_name(), 3);
        }
    }

    /**
     * Ids -1 and 0 get the plan-setting label and every other id gets the plan-showing label; a
     * null status leaves the label unchanged.
     */
    private void updateButton() {
        if (mLoadFatPlanStatusResp == null) {
            return;
        }
        switch (mLoadFatPlanStatusResp.getId()) {
            case -1:
                mStartSportBtn.setText(R.string.fat_scale_setting_sport_plan_btn);
                break;
            case 0:
                mStartSportBtn.setText(R.string.fat_scale_setting_sport_plan_btn);
                break;
            default:
                mStartSportBtn.setText(R.string.fat_scale_sport_plan_show_btn);
                break;
        }
    }

    @Override
    public void onSetWaistAndHipCallback(boolean success, SaveWaistAndHipResp resp) {

    }

    /**
     * Expects a non-null resp, since getId() is read without a check.
     */
    private void updateActionBtn(LoadFatPlanStatusResp resp) {
        mLoadFatPlanStatusResp = resp;
        updateButton();
        // Example: with mIsHideBtn true, a reply with id 0 hides the button, while a reply with id
        // 5 leaves it visible with the plan-showing label.
        if ((resp.getId() == 0 || resp.getId() == -1) && mIsHideBtn) {
            mStartSportBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK paired with REQUEST_CODE_QUESTION closes the screen; any other result or
        // request code is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_QUESTION:

                        finish();
                        break;
                }
                break;
        }
    }

    @Subscribe()
    public void getEvent(UserPlanBean.TrainInfoBean bean) {
        // Any TrainInfoBean event closes this screen, whatever the bean holds.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        // Unregistering stops EventBus from delivering share or plan events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Releases the share API's hold on this activity.
        UMShareAPI.get(this).release();
    }

    private int currentFragmentPos;

    /**
     * Clears the previous bitmap first, then captures the web view of the page at
     * currentFragmentPos. The result arrives later through the listener, not as a return value.
     */
    private void getBitmap() {
        shareBitmap = null;
        // The cast holds only while every page from getFragmentList is a WebFragment.
        WebFragment fragment = (WebFragment) viewPagerAdapter.getItem(currentFragmentPos);
        final Screenshot screenshot = new Screenshot.Builder(this)
                .setTarget(fragment.getmWebView())
                .setScreenshotType(true)
                .setFilePath(new File(this.getCacheDir(), "bitmap.jpg").getAbsolutePath())
                .setScreenshotListener(new ScreenshotListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap, boolean isLongPageShot) {
                        // Only a successful capture fills shareBitmap; isLongPageShot is not used.
                        shareBitmap = bitmap;
                    }

                    @Override
                    public void onFail(int err_code, String err_msg) {
                        // A failure is only logged, so shareBitmap stays null and later share
                        // events do nothing.
                        Log.e("长图", "onFail = " + err_msg);
                    }

                    @Override
                    public void onPreStart() {
                        Log.e("长图", "onPreStart");
                    }
                })
                .build();
        screenshot.start();
    }

    @Subscribe
    public void getEvent(SHARE_MEDIA shareMedia) {
        // Without a finished capture, the event is dropped with no message to the user.
        if (shareBitmap == null) {
            return;
        }
        // The image is built from the bitmap as it is when the event arrives, before permission is
        // asked.
        UMImage image = new UMImage(this, shareBitmap);
        String str[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits true only when the requested permission is granted.
        rxPermission.request(str).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // Each of the five handled platforms gets its own ShareAction with the same
                    // image and umShareListener; any other SHARE_MEDIA value shares nothing.
                    switch (shareMedia) {
                        case WEIXIN:
                            new ShareAction(FatScaleDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                            break;
                        case WEIXIN_CIRCLE:
                            new ShareAction(FatScaleDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                            break;
                        case QQ:
                            new ShareAction(FatScaleDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                            break;
                        case QZONE:
                            new ShareAction(FatScaleDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                            break;
                        case SINA:
                            new ShareAction(FatScaleDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .share();
                            break;
                    }
                } else {
                    // Refusal ends with a short toast and no share.
                    ToastCompat.show(FatScaleDetailActivity.this, "你拒绝了权限", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Callbacks for every ShareAction built in getEvent(SHARE_MEDIA). onStart reports the picture
     * share through ShareReportPresenter, onResult and onError show toasts, and onCancel does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ShareReportPresenter.reportPicuture();
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // Stays empty for platforms not listed below, and the success toast is still shown
            // with an empty name.
            String mediaName = "";
            switch (media) {
                case WEIXIN:
                    mediaName = getString(R.string.wechat_friend);
                    break;
                case WEIXIN_CIRCLE:
                    mediaName = getString(R.string.wechat_circle);
                    break;
                case QQ:
                    mediaName = "QQ";
                    break;
                case QZONE:
                    mediaName = getString(R.string.qq_zone);
                    break;
                case SINA:
                    mediaName = getString(R.string.sina_blog);
                    break;
            }
            NToast.shortToast(getString(R.string.share_success, mediaName));
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            // A null throwable message is formatted as the text null in the toast.
            NToast.shortToast(getString(R.string.share_failed, throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
