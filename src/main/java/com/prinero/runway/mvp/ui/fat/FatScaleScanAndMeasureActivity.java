/*
 * Drives one session with the user's bound body-fat scale over Bluetooth LE, from scanning through
 * measuring to uploading the result. setViewsValue registers the activity as the scan listener on
 * the shared BLEMessageHelper and asks the presenter for the user's profile. Pressing the action
 * button switches to the scanning layout, starts a 15-second connection attempt on a pool thread,
 * and starts a device scan. The helper's callbacks post every view change through mHandler and
 * drive two pieces of state: mPageState chooses the layout, and mDeviceState chooses the title and
 * animation. A final reading is uploaded by the presenter, and a successful upload opens
 * FatScaleDetailActivity and closes this screen.
 */
package com.prinero.runway.mvp.ui.fat;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.common.log.LogUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.thread.ThreadPoolManager;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.mvp.ui.fat.logic.FatScaleScanAndMeasurePresenter;
import com.prinero.runway.mvp.ui.fat.logic.IFatScaleScanAndMeasureContract;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.hm.helpler.BLEMessageHelper;
import com.prinero.runway.view.progress.JRoundProgressView;

@Presenter(FatScaleScanAndMeasurePresenter.class)
public class FatScaleScanAndMeasureActivity extends BaseActivity<IFatScaleScanAndMeasureContract.IPresetner> implements IFatScaleScanAndMeasureContract.IView, BLEMessageHelper.OnFatScaleScanListener {
  @BindView(R.id.back_btn)
  ImageButton mBackBtn;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.fat_scale_iv)
  ImageView mFatScaleIv;
  @BindView(R.id.tip_content_ll)
  LinearLayout mTipContentLl;
  @BindView(R.id.scan_tip_tv)
  TextView mScanTipTv;
  @BindView(R.id.measure_result_tv)
  TextView mMeasureResultTv;
  @BindView(R.id.action_btn)
  Button mActionBtn;
  @BindView(R.id.round_progress_view)
  JRoundProgressView mRoundProgressView;
  @BindView(R.id.fat_scale_anim_iv)
  ImageView mFatScaleAnimIv;
  private OwnMessageBean mOwnMessageBean = null;
  private FatScaleMeasureBean mFatScaleMeasureBean = null;
  /**
   * The layout phase now on screen; callbacks check it so that startMeasure rearranges the views
   * only on the first switch into MEASURE.
   */
  private State mPageState = State.PREPARE;
  /**
   * What the scale last reported; it is written on the callback's thread and read later by the
   * runnable that updateDeviceType posts.
   */
  private DeviceState mDeviceState = DeviceState.WAIT;
  /**
   * Null until openBle runs from setViewsValue; the action button and onDestroy both dereference
   * it.
   */
  private BLEMessageHelper mBleMessageHelper = null;

  @Override
  public void init() {
    // Turns off the themed title bar and makes the status bar transparent and full-screen, so the
    // layout draws beneath it.
    setIsUseTheme(false);
    StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
    StatusBarCompat.setStatusBarFullScreen(this);
  }

  @Override
  public void initView() {
  }

  @Override
  public void initListener() {
    // The activity itself is the listener, so both buttons are routed to onClickDispatch by id.
    mActionBtn.setOnClickListener(this);
    mBackBtn.setOnClickListener(this);
  }

  @Override
  public void onClickDispatch(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        finish();
        break;
      case R.id.action_btn:
        startScan();
        // The connection attempt runs on a pool thread so the main thread does not wait out the
        // timeout; a failure is only printed, and the screen stays in the scanning layout until a
        // scanFinish or isConnMcu callback changes it.
        ThreadPoolManager.getInstance().runBackground(new Runnable() {
          @Override
          public void run() {
            try {
              // connect to the bound scale, timing out after 15 seconds
              mBleMessageHelper.connDevice(MyApplication.getInstance().getDeviceInfo().getDeviceMac(), 15 * 1000L);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
        // The scan starts while the connection attempt is still running on the pool thread.
        mBleMessageHelper.scanBleDevices();
        break;
      default:
        break;
    }
  }

  @Override
  public void setViewsValue() {
    // The helper must be set up before anything else uses it, and the profile load stores height,
    // birthday and gender, which are cached locally.
    openBle();
    getPresenter().loadOwnMessage();
  }

  /**
   * Shows the spinning progress view and the scan tip, and hides the action button, so a second
   * scan cannot be started while one is running.
   */
  private void startScan() {
    LogUtils.e("==================================>start scan");
    LztLog.w(TAG, "==================================>start scan");
    mPageState = State.SCANING;
    mTitleTv.setText(R.string.fat_scale_scan_and_measure_scan_title);
    mActionBtn.setVisibility(View.GONE);
    mTipContentLl.setVisibility(View.GONE);
    mScanTipTv.setVisibility(View.VISIBLE);
    mRoundProgressView.setVisibility(View.VISIBLE);
    mRoundProgressView.startAnimator();
    mMeasureResultTv.setVisibility(View.INVISIBLE);
    mFatScaleIv.setImageResource(R.drawable.bg_fat_scale_defalt);
  }

  /**
   * The button comes back with fail text so that pressing it retries through startScan; the cast
   * below needs fat_scale_anim_iv to have an AnimationDrawable background.
   */
  private void scanFail() {
    mPageState = State.FAIL;
    mRoundProgressView.stopAnimator();
    mRoundProgressView.setVisibility(View.INVISIBLE);
    mActionBtn.setVisibility(View.VISIBLE);
    mFatScaleAnimIv.setVisibility(View.INVISIBLE);
    mMeasureResultTv.setVisibility(View.INVISIBLE);
    ((AnimationDrawable) mFatScaleAnimIv.getBackground()).stop();
    mFatScaleIv.setImageResource(R.drawable.bg_fat_scale_defalt);
    mActionBtn.setText(R.string.fat_scale_scan_and_measure_measure_fail);
    mScanTipTv.setText(R.string.fat_scale_scan_and_measure_scan_fail);
  }

  private void startMeasure() {
    mPageState = State.MEASURE;
    mRoundProgressView.stopAnimator();
    mRoundProgressView.setVisibility(View.GONE);
    mTipContentLl.setVisibility(View.GONE);
    mActionBtn.setVisibility(View.GONE);
    mScanTipTv.setVisibility(View.GONE);
    mMeasureResultTv.setVisibility(View.VISIBLE);
    mFatScaleIv.setImageResource(R.drawable.bg_fat_scale_measure);
    mTitleTv.setText(R.string.fat_scale_scan_and_measure_measure_title);
  }

  /**
   * Only logs on the caller's thread; the text update itself is posted, so BLE callbacks can call
   * this from any thread.
   */
  private void setMeasureResult(final String result) {
    LogUtils.e("=========================result=" + result);
    LztLog.w(TAG, "=========================result=" + result);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mMeasureResultTv.setVisibility(View.VISIBLE);
        mMeasureResultTv.setText(result);
      }
    });
  }

  @Override
  public void onLoadUserInfoCallback(boolean success, OwnMessageBean mOwnMessageBean) {
    // Only a non-null bean is cached; a null bean leaves the previously stored height, birthday
    // and gender as they were, and the success flag is not read.
    this.mOwnMessageBean = mOwnMessageBean;

    if (mOwnMessageBean != null) {
      SPUtils.setHeight(mContext, mOwnMessageBean.getHeight());
      SPUtils.setBirthday(mContext, mOwnMessageBean.getBirthday());
      SPUtils.setSex(mContext, mOwnMessageBean.getGender());
    }
  }

  @Override
  public void onUpdateBirthdayCallback(boolean success, String birthday) {

  }

  @Override
  public void onUpdateTargetWeightCallback(boolean success, String message) {

  }

  @Override
  public void onUploadMeasureCallback(boolean success, FatScaleMeasureBean bean) {
    // The loading dialog opened by the final reading is closed in both outcomes; after a failed
    // upload the screen stays open on the finished state.
    hideLoadingDialog();
    if (success) {
      this.mFatScaleMeasureBean = bean;
      // The detail screen is launched before this one finishes, passing the bean just stored.
      showDetail();
      finish();
    }
  }

  @Override
  public int getContentViewRsId() {
    return R.layout.activity_fat_scale_scan_and_measure;
  }

  @Override
  protected void onDestroy() {
    // before super, which unbinds the views
    stopMeasureAnim();
    super.onDestroy();
    // Runs after super.onDestroy; the disconnect this triggers reaches isConnMcu, which the
    // isDestroyed check there turns away.
    mBleMessageHelper.setOnFatScaleScanListener(null);
    mBleMessageHelper.disConnGatt();
  }

  private void showDetail() {
    // Without an uploaded bean nothing is launched.
    if (mFatScaleMeasureBean == null) return;
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_bean", mFatScaleMeasureBean);
    // The flag is stored as a Serializable Boolean false under "extra_hide_button", so the detail
    // screen's button stays visible.
    bundle.putSerializable("extra_hide_button", false);
    ActivityUtils.launchActivity(mContext, FatScaleDetailActivity.class, bundle);
  }

  /**
   * Layout phases: PREPARE before any scan, SCANING while searching, FAIL after a failed scan, and
   * MEASURE once the scale is connected or sends data.
   */
  enum State {
    PREPARE,
    SCANING,
    FAIL,
    MEASURE
  }

  /**
   * Scale phases shown in the title: WAIT while idle, MEASURE while the user is standing on it,
   * FINISH after the final reading; nothing in this class sets UPLOADING.
   */
  enum DeviceState {
    WAIT,
    MEASURE,
    UPLOADING,
    FINISH
  }

  private void openBle() {
    // One helper instance is shared: it is also handed to MyApplication so that other screens
    // reach the same connection.
    mBleMessageHelper = BLEMessageHelper.getInstance();
    mBleMessageHelper.setOnFatScaleScanListener(this);
    MyApplication.getInstance().setBleMessageHelper(mBleMessageHelper);
    Log.e("xixi", "判断与体脂秤之间的握手成不成功");
    // When the handshake with the scale has already succeeded, the helper is reused as it is and
    // initData is skipped.
    if (mBleMessageHelper.isConnBleMcu()) return;
    mBleMessageHelper.initData(getApplicationContext());
  }

  private void updateDeviceType() {
    // The switch reads mDeviceState when the runnable runs, not when it is posted, so a state
    // change in between wins; WAIT also resets the result text to "0.0".
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        switch (mDeviceState) {
          case WAIT:
            mTitleTv.setText(R.string.fat_scale_device_state_wait);
            stopMeasureAnim();
            mMeasureResultTv.setText("0.0");
            break;
          case MEASURE:
            mTitleTv.setText(R.string.fat_scale_device_state_measure);
            startMeasureAnim();
            break;
          case UPLOADING:
            mTitleTv.setText(R.string.fat_scale_device_state_uploading);
            break;
          case FINISH:
            mTitleTv.setText(R.string.fat_scale_device_state_finish);
            break;
          default:
            break;
        }
      }
    });

  }

  /**
   * The static scale image and the animated one take turns on screen: exactly one of them is
   * visible at a time.
   */
  private void startMeasureAnim() {
    mFatScaleIv.setVisibility(View.INVISIBLE);
    mFatScaleAnimIv.setVisibility(View.VISIBLE);
    ((AnimationDrawable) mFatScaleAnimIv.getBackground()).start();
  }

  private void stopMeasureAnim() {
    mFatScaleIv.setVisibility(View.VISIBLE);
    mFatScaleAnimIv.setVisibility(View.INVISIBLE);
    ((AnimationDrawable) mFatScaleAnimIv.getBackground()).stop();
  }

  //******************************************connect**************************************/
  @Override
  public void isConnMcu(boolean isConn, String mUUID) {
    LogUtils.e("===================>链接状态=" + isConn + " tag=" + mUUID);
    // Connecting moves to the measuring layout unless it is already shown; losing the link sends
    // the screen back to scanning.
    if (isConn) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (mPageState != State.MEASURE) {
            startMeasure();
          }
        }
      });
    } else {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          // the disconnect that onDestroy asks for arrives after the views are unbound
          if (!isDestroyed()) startScan();
        }
      });
    }
  }

  //******************************************mesure**************************************/
  @Override
  public void isMesuring(boolean isMesuring) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mPageState != State.MEASURE) {
          startMeasure();
        }
      }
    });
    // The value is set on the callback's thread before updateDeviceType posts its read, so the
    // title follows the latest report.
    mDeviceState = isMesuring ? DeviceState.MEASURE : DeviceState.WAIT;
    updateDeviceType();
  }

  @Override
  public void setMeasureWeight(final double weight, double unit) {
    mDeviceState = DeviceState.MEASURE;
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mPageState != State.MEASURE) {
          startMeasure();
        }
      }
    });
    // A unit of exactly 1 gives kilograms, and anything else gives grams; for example weight 62.5
    // with unit 1 shows "62.5KG", and with unit 0 it shows "62.5G".
    setMeasureResult(weight + (unit == 1 ? "KG" : "G"));
    updateDeviceType();
  }

  @Override
  public void setMeasureResult(final double weight, double bodyFat, double fatRate, double muscle) {
    mDeviceState = DeviceState.FINISH;
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        showLoadingDialog();
      }
    });

    // Only fatRate and weight are sent, each as its decimal string in that order; bodyFat and
    // muscle are not passed on.
    getPresenter().uploadMeasureData(fatRate + "", weight + "");

    updateDeviceType();
  }

  @Override
  public void setMeasureState(int state) {
    switch (state) {
      default:
        break;
    }
  }

  @Override
  public void scanFinish(boolean result) {
    if (!result) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          scanFail();
        }
      });
    }
  }
}
