/*
 * Runs the splash screen: it asks the presenter for a splash ad, shows it with a five-second
 * countdown, then routes onward. jumpActivity goes to MainActivity only when an access token
 * exists and the data set type is 1, otherwise to LoginActivity, and then finishes this screen.
 * Tapping the ad, or an auto-jump ad at the end of the countdown, also opens the ad's page in
 * HtmlAct.
 */
package com.prinero.runway.mvp.ui.main;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.glide.ImageLoader;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.ad.AdBean;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.login.LoginActivity;
import com.prinero.runway.mvp.ui.main.logic.ISplashContract;
import com.prinero.runway.mvp.ui.main.logic.SplashPresenter;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.report.ReportManager;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Presenter(value = SplashPresenter.class)
public class SplashActivity extends BaseActivity<ISplashContract.IPresenter> implements ISplashContract.IView {
    @BindView(R.id.splash_skip_time)
    TextView mSplashSkipTime;
    @BindView(R.id.ad_view)
    GifImageView mAdView;

    private CountDownTimer mCountDownTimer = null;
    private AdBean mAdBean = null;

    /**
     * Set after an ad tap has already routed, so any later jumpActivity call returns at once.
     */
    private boolean isDestory = false;

    @Override
    public void initListener() {
        mSplashSkipTime.setOnClickListener(this);
        mAdView.setOnClickListener(this);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setViewsValue() {
        String str = String.format(getString(R.string.click_to_skip), 5);
        mSplashSkipTime.setText(str);

        getPresenter().loadSplashAd();
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Disabling the tapped view blocks repeat taps from routing twice.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.splash_skip_time:
                jumpActivity();
                break;

            case R.id.ad_view: {
                // Routing comes first; the click is reported and the ad page opened only if the ad
                // has a jump URL.
                jumpActivity();
                isDestory = true;

                if (mAdBean != null && !TextUtils.isEmpty(mAdBean.getJump_url())) {
                    ReportManager.clickSplashAd(mAdBean.getAd_id());
                    HtmlAct.show(mContext, "", mAdBean);
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onClickDispatch(View v) {

    }

    private void jumpActivity() {
        if (isDestory) {
            return;
        }

        // Example: a token with data set type 2 goes to LoginActivity, a token with type 1 goes to
        // MainActivity, and no token goes to LoginActivity.
        if (!TextUtils.isEmpty(SPUtils.getAccessToken(mContext))) {
            if (SPUtils.getDataSetType(SplashActivity.this) != 1) {
                ActivityUtils.launchActivity(SplashActivity.this, LoginActivity.class);
            } else {
                ActivityUtils.launchActivity(SplashActivity.this, MainActivity.class);
            }
        } else {
            ActivityUtils.launchActivity(SplashActivity.this, LoginActivity.class);
        }

        finish();
    }

    private void createTimer() {
        // Without an ad, routing happens at once; otherwise the impression is reported before the
        // countdown starts.
        if (mAdBean == null) {
            jumpActivity();
            return;
        }
        ReportManager.showSplashAd(mAdBean.getAd_id());

        // Cancelling first ensures only one countdown is ever running.
        cancelTimer();

        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 3,400 ms shows 3.
                String str = String.format(getString(R.string.click_to_skip), millisUntilFinished / 1000);
                mSplashSkipTime.setText(str);
            }

            @Override
            public void onFinish() {
                // An auto-jump ad with a jump URL opens its page after routing; any other ad only
                // routes.
                if (mAdBean != null && mAdBean.getIs_auto() && !TextUtils.isEmpty(mAdBean.getJump_url())) {
                    jumpActivity();
                    HtmlAct.show(mContext, "", mAdBean);
                    finish();
                } else {
                    jumpActivity();
                }
            }
        };
        mCountDownTimer.start();
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from routing after the activity is gone.
        cancelTimer();
    }

    @Override
    public void loadSplashAdCallback(AdBean adBean) {
        if(adBean == null) {
            jumpActivity();
        } else
            showAd(adBean);
    }
    public void showAd(AdBean adBean) {
        // end_at is multiplied by 1000, so it is read as seconds against the millisecond clock; an
        // expired ad is skipped and routing happens at once.
        if (adBean == null || adBean.getEnd_at() * 1000L < System.currentTimeMillis()) {
            jumpActivity();
            return;
        }

        this.mAdBean = adBean;
        mAdView.setVisibility(View.VISIBLE);
        mSplashSkipTime.setVisibility(View.VISIBLE);

        // A URL starting with http is loaded over the network; any other value is read as a local
        // GIF path, and a read failure only prints the trace while the timer still runs.
        if (mAdBean.getImage_url().startsWith("http")) {
            ImageLoader.loadImage(mAdView, mAdBean.getImage_url());
        } else {
            try {
                GifDrawable gifFromFile = new GifDrawable(new File(mAdBean.getImage_url()));
                mAdView.setImageDrawable(gifFromFile);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        createTimer();

        SPUtils.setSplashAd(mContext, null);
    }
}
