/*
 * Shows one fat-loss camp: it reads the list entry passed under "key_bean" and fetches its details
 * by id. It then loads the returned H5 page into the web view and sets up the video player with
 * the video URL. The submit button's state follows the apply and sign-up flags, and tapping it
 * opens the questionnaire and closes this screen. init must store listResp before setViewsValue
 * calls getData, because both the request and setData read it. Lifecycle, configuration, key and
 * back events are passed on to the player.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.detail;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dl7.player.listener.OnVideoControlListener;
import com.dl7.player.listener.OnVideoFullScreenListener;
import com.dl7.player.media.IjkPlayerView;
import com.lib.baseui.ui.activity.BaseWebActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.glide.ImageLoader;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamDetailResp;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamListResp;
import com.prinero.runway.mvp.ui.subtractfatcamp.questionnaire.SubtractQuestionActivity;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ScreenUtil;
import com.prinero.runway.view.webview.CtWebView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SubtractFatCampDetailActivity extends BaseWebActivity {

    /**
     * Taken from the intent in init; getData uses its id and setData uses its name.
     */
    SubtractFatCamListResp listResp;
    /**
     * Null until the detail request succeeds; setData and the submit click read it.
     */
    SubtractFatCamDetailResp detailResp;
    /**
     * Kept from onSubscribe so onDestroy can cancel a request still in flight.
     */
    private Disposable mDisposable;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.bottomBar)
    LinearLayout mBottomBar;
    @BindView(R.id.videoPlayer)
    IjkPlayerView videoPlayer;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.sfc_title_tv)
    TextView mTitleTv;

    @Override
    public int getWebViewId() {
        return R.id.webview;
    }


    @Override
    public void onClickDispatch(View v) {

        switch (v.getId()) {
            case R.id.submit_btn:

                // Adds the current user id and this camp's id to the questionnaire URL as query
                // parameters, then closes the detail screen.
                SubtractQuestionActivity.show(mContext, " ", detailResp.getQuestion_url()
                        + "?user_id="
                        + SPUtils.getUserId(mContext)
                        + "&lossfat_id="
                        + listResp.getId());
                finish();
                break;
        }
    }

    @Override
    public void init() {

        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
        StatusBarCompat.setStatusBarFullScreen(this);

        // The caller must put a SubtractFatCamListResp under "key_bean"; the later code calls
        // methods on it with no null check.
        listResp = (SubtractFatCamListResp) getIntent().getSerializableExtra("key_bean");
    }


    @Override
    public void initView() {

        // 关闭左上角的返回按钮
        videoPlayer.setBackEnable(false);

    }

    @Override
    public void initListener() {
        mSubmitBtn.setOnClickListener(this);

        videoPlayer.setOnVideoFullScreenListener(new OnVideoFullScreenListener() {
            @Override
            public void onFullScreen(boolean fullScreen) {
                // In full screen the bottom bar is hidden so only the player shows.
                mBottomBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                // 设置ScrollView禁止滑动
                mScrollView.setEnabled(!fullScreen);
            }

        });

        videoPlayer.setOnVideoControlListener(new OnVideoControlListener() {
            @Override
            public void play() {
                // The title overlay is hidden when playback starts; pause leaves it hidden.
                mTitleTv.setVisibility(View.GONE);
            }

            @Override
            public void pause() {

            }
        });
    }

    @Override
    public void setViewsValue() {
        // The dialog is hidden by the progress callback set in setData, on an empty URL or on error.
        showLoadingDialog();

        getData();
    }

    /**
     * The first parameter receives the H5 URL and is loaded into the web view; the second is the
     * video URL, passed as three of the five sources to setVideoSource.
     */
    private void setData(String title, String url) {
        CtWebView webView = (CtWebView) getWebView();

        if (!TextUtils.isEmpty(title)) {
            webView.loadUrl(title);
        } else {
            hideLoadingDialog();
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog closes once the page passes 70 percent, not when loading
                // finishes.
                if (newProgress > 70) {
                    hideLoadingDialog();
                }
            }
        });

        // The player's height is fixed before it is set up.
        resetVideoPlayerSize();

        videoPlayer.init()
                .setTitle(listResp.getLossfat_name())
                .setSkipTip(60 * 1000)
                .enableOrientation()
                .setVideoSource(null, url, url, url, null)
                .setMediaQuality(2);

        mTitleTv.setText(listResp.getLossfat_name());

        if (detailResp != null) {

            mSubmitBtn.setText(detailResp.getButton());
            // For example, apply 1, sign_up 1 and sign_up_status 2 give an enabled red button.
            // Apply 1 with sign_up 1 and any other status gives a disabled grey one. Apply other
            // than 1 always gives grey and disabled. Apply 1 with sign_up other than 1 leaves the
            // button as the layout set it.
            if (detailResp.getApply() != 1) {
                mSubmitBtn.setBackgroundResource(R.drawable.button_gray);
                mSubmitBtn.setEnabled(false);
            } else {
                if (detailResp.getSign_up() == 1) {

                    mSubmitBtn.setEnabled(false);
                    mSubmitBtn.setBackgroundResource(R.drawable.button_gray);

                    if (detailResp.getSign_up_status() == 2) {
                        mSubmitBtn.setEnabled(true);
                        mSubmitBtn.setBackgroundResource(R.drawable.button_red);
                    }
                }
            }

            // Shows the cover image on the player before playback starts.
            ImageLoader.loadImage(videoPlayer.mPlayerThumb, detailResp.getCover_url());
        }
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_subtract_fat_camp_detail;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player is paused and resumed along with the activity.
        videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        // before super, which unbinds the views
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        videoPlayer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotation to the player, whose orientation handling was turned on in setData.
        videoPlayer.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A volume key the player handles is consumed here and not passed to the activity.
        if (videoPlayer.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (videoPlayer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    // 设置播放器的显示大小（宽度为屏幕宽度）（16:9）
    private void resetVideoPlayerSize() {
        ViewGroup.LayoutParams localLayoutParams = videoPlayer.getLayoutParams();
        // For example, a display 1080 wide gives 1080 / 16 * 9 = 607.5, and the int cast truncates
        // it to 607.
        localLayoutParams.height = (int) (ScreenUtil.getDisplayWidth(mContext)
                / 16.0F * 9.0F);
        videoPlayer.setLayoutParams(localLayoutParams);
    }

    public void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", listResp.getId());

        HttpLoader.getInstance().get("lossFatInfoApp", param, new HttpCallback<SubtractFatCamDetailResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onSuccess(SubtractFatCamDetailResp resp, int rc, String msg) {
                // Stored before setData, which reads detailResp for the button state and the
                // cover.
                detailResp = resp;

                setData(detailResp.getH5_url(), detailResp.getVideo_url());
            }

            @Override
            public void onError(int rc, Throwable e) {
                // Errors are shown as a toast.
                hideLoadingDialog();
                ToastUtils.show(e.getMessage());
            }
        });

    }
}
