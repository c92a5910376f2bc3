/*
 * Hosts a web page for a rowing match and links it to a connected rowing machine over BLE. When
 * the page finishes loading, a one-second timer tells the page the connection state and access
 * token, and while a session runs it also sends the latest workout values as JSON. The page starts
 * and stops a session through the JavaScript interface. Starting writes a prepare command and
 * begins a 500 ms poll that alternates between two data requests. Device notifications are parsed
 * in rowingNotify into the shared current* fields that the one-second timer reads. Destruction
 * stops polling, sends the stop command and tears down the WebView.
 */
package com.prinero.runway.mvp.ui.match;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.SportToJsDataBean;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.BytesUtil;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.html.BaseJavaScriptImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for every write and for the notification stream, so each BleUtils call here
 * reports back to this activity.
 */
public class RowMatchActivity extends BaseActivity implements BleUtils.WriteListener, BleUtils.NotifyListener {
    @BindView(R.id.wv)
    WebView wv;
    /**
     * conDisposable is the one-second page-update timer and mDisposable the 500 ms device poll
     * started by startSport; resetData and onDestroy dispose them.
     */
    private Disposable conDisposable, mDisposable;
    private BleDevice connectbleDevice;

    private String deviceMac;
    private String token;

    /**
     * Set by startSport and cleared by resetData; it decides whether each one-second tick also
     * pushes workout data to the page.
     */
    private boolean blueIsRunning = false;

    private int currentXinlv = 0;
    /**
     * Starts at 0.80, but resetData sets it to 0, so after a stop the page sees 0 until a new
     * state notification arrives.
     */
    private double currentSpeed = 0.80;
    private int currentTime = 0;
    private double currentKm;
    private int currentCal;
    private String TAG = "runmatch";
    /**
     * Flipped after every poll, so each of the two requests goes out once per second.
     */
    private boolean isGetKmData = true;//交替获取里程数据
    /**
     * Reused across ticks and dropped by resetData, so each session builds a fresh one.
     */
    private SportToJsDataBean bluebean;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_runmatch;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The stored MAC is only matched against devices BleManager already reports as connected;
        // no scan or connect happens here.
        deviceMac = SPUtils.getRowingMac(RowMatchActivity.this);

        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        // If several entries share the MAC, the last one wins; if none match, connectbleDevice is
        // still null when notifications are subscribed.
        for (BleDevice bleDevice : allConnectedDevice) {
            if (TextUtils.equals(bleDevice.getMac(), deviceMac)) {
                connectbleDevice = bleDevice;
            }
        }

        // 通知
        BleUtils.notifyByte(connectbleDevice, this);

        // Sent to the page with every connection-state update.
        token = SPUtils.getAccessToken(RowMatchActivity.this);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Exposes startSport, stopSport and backToLastPage to page script under the name
        // JSInterface.
        wv.addJavascriptInterface(new JSInterface(this), JSInterface.JS_INTERFACE_NAME);

        // 单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);

        // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadWithOverviewMode(true);


        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can reach 100 more than once; toConnectInfo disposes any earlier timer,
                // so only one keeps running.
                if (newProgress == 100) {
                    //1s发一次
                    toConnectInfo();
                }
            }
        });
        wv.loadUrl("http://rowgame.example/main/");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetData();
        stopRowing();


        if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
        }

        if (wv != null) {
            // Empty content and cleared history drop the page before the view is detached from its
            // parent and destroyed.
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();

            ((ViewGroup) wv.getParent()).removeView(wv);
            wv.destroy();
            wv = null;
        }
    }

    private void toConnectInfo() {
        //定时向网页发送连接信息
        if (conDisposable != null) conDisposable.dispose();
        // Emits immediately and then every second on the main thread, which the WebView calls in
        // load need.
        conDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        int connentState = 0;
                        // State 3 means connected and 0 means not connected; the page gets it
                        // joined with the token as one string, e.g. condition('3,<token>').
                        if (BleUtils.is_connected(deviceMac)) {
                            connentState = 3;
                        } else {
                            connentState = 0;
                        }
                        load("javascript:condition('" + connentState + "," + token + "')");
                        if (blueIsRunning) {
                            toBlueToothData();
                        }
                    }
                });
    }

    private void toBlueToothData() {
        // "yj_time" : 运动时间
        // "yj_distance" : 运动距离
        // "yj_speed" : 运动速度
        // "yj_calorie" : 消耗卡路里
        // "yj_heartrate" : 当前心率
        if (bluebean == null) {
            bluebean = new SportToJsDataBean();
        }
        bluebean.setYj_speed(currentSpeed);
        bluebean.setYj_calorie(currentCal);
        bluebean.setYj_distance(currentKm);
        bluebean.setYj_heartrate(currentXinlv);
        bluebean.setYj_time(currentTime);
        // The JSON is placed inside a single-quoted JavaScript string literal in the call below.
        String toJs = GsonJsonTools.object2Json(bluebean);
        load("javascript:jsReceiveData('" + toJs + "')");
    }

    /**
     * Does nothing once onDestroy has set wv to null. On API 19 and later evaluateJavascript runs
     * the script without navigating; older versions pass the javascript: URL to loadUrl.
     */
    private void load(final String webUrl) {
        if (wv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                wv.evaluateJavascript(webUrl, null);
            } else {
                wv.loadUrl(webUrl);
            }
        }
    }

    @Override
    protected boolean isShowStatusBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(RowMatchActivity.this);
    }

    /**
     * Methods marked JavascriptInterface are called by the page on a WebView background thread,
     * not the UI thread.
     */
    public class JSInterface extends BaseJavaScriptImpl {
        private Context mContext;
        public static final String JS_INTERFACE_NAME = "JSInterface";

        public JSInterface(Context context) {
            this.mContext = context;
        }

        @android.webkit.JavascriptInterface
        public void startSport() {
            //开始运动
            blueIsRunning = true;
            // startRowing is not sent here; it is written later, when rowingNotify receives a 0x44
            // notification with subtype 0x01.
            prepareRowing();
            reumeTime();
        }

        @android.webkit.JavascriptInterface
        public void stopSport() {
            //结束运动
            resetData();
            stopRowing();
        }

        @android.webkit.JavascriptInterface
        public void backToLastPage() {
            // The dialog has to be shown from the UI thread, so the call is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFinishDialog();
                }
            });
        }


    }

    private void resetData() {
        blueIsRunning = false;
        bluebean = null;
        currentSpeed = 0;
        currentKm = 0;
        currentTime = 0;
        currentCal = 0;
        currentXinlv = 0;
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * 准备划船
     */
    private void prepareRowing() {
        byte[] sendByte = new byte[]{
        };
        BleUtils.writeByte(connectbleDevice, sendByte, this);
    }

    /**
     * 开始划船
     */
    private void startRowing() {
        byte[] sendByte = new byte[]{
        };
        BleUtils.writeByte(connectbleDevice, sendByte, this);
    }

    /**
     * 获取运行数据
     */
    private void getRowingData() {
        if (isGetKmData) {
            byte[] sendByte = new byte[]{
            };
            BleUtils.writeByte(connectbleDevice, sendByte, this);//获取距离
        } else {
            byte[] sendByte = new byte[]{
            };
            BleUtils.writeByte(connectbleDevice, sendByte, this);
        }
        isGetKmData = !isGetKmData;
    }

    /**
     * 暂停划船
     */
    private void stopRowing() {
        byte[] sendByte = new byte[]{
        };
        BleUtils.writeByte(connectbleDevice, sendByte, this);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        int errorCode = exception.getCode();
        if (errorCode == 102) {
            if (exception.toString().contains("This device not connect")) {
                // 设备失去连接，暂不处理
            }
        }
    }


    @Override
    public void onCharacteristicChanged(byte[] data) {
        StringBuilder sb = new StringBuilder();
        String hHex = BytesUtil.bytes2Hex(data);
        for (byte b : data) {
            sb.append(String.valueOf(b)).append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:data --> " + sb.toString());
        Log.i(TAG, "" + hHex);
        this.rowingNotify(data);
    }

    /**
     * data[1] selects the message kind and data[2] its subtype; the two-byte fields below are read
     * by fixed offsets and converted with BytesUtil.bytes2Int.
     */
    private void rowingNotify(byte[] data) {
        byte calibrationCMD = data[1];
        double generalMsg;
        switch (calibrationCMD) {
            case 0x43://#C划船数据
                byte[] rev_step_by = Arrays.copyOfRange(data, 3, 5);
                byte[] rev_speed_by = Arrays.copyOfRange(data, 5, 7);
                byte[] rev_strok_count_by = Arrays.copyOfRange(data, 7, 9);
                byte[] rev_amount_by = Arrays.copyOfRange(data, 9, 11);
                int rev_step = BytesUtil.bytes2Int(rev_step_by);
                Log.i(TAG, "" + rev_step);
                int rev_speed = BytesUtil.bytes2Int(rev_speed_by);
                Log.i(TAG, "" + rev_speed);
                int rev_strok_count = BytesUtil.bytes2Int(rev_strok_count_by);
                Log.i(TAG, "" + rev_strok_count);
                int rev_amount = BytesUtil.bytes2Int(rev_amount_by);
                Log.i(TAG, "" + rev_amount);
                // Bytes 3-4 become the time and bytes 5-6 the distance scaled by 0.001 (e.g. 1500
                // gives 1.5). Bytes 7-8 become the calorie value, and bytes 9-10 are only logged.
                currentTime = rev_step;
                currentKm = DoubleFormatTools.format1pointToDouble(rev_speed * 0.001);//距离
                currentCal = Integer.parseInt(String.valueOf(BytesUtil.bytes2Int(rev_strok_count_by)));

                break;
            case 0x42://#B划船机状态
                Log.i(TAG, "" + data[2]);
                byte type = data[2];
                switch (type) {
                    case 0x00://待机
                        Log.i(TAG, "");
                        NToast.shortToast("蓝牙设备待机中");
                        break;
                    case 0x01:
                        Log.i(TAG, "");
                        Log.i(TAG, "" + data[3] + "");
                        break;
                    case 0x02:
                        Log.i(TAG, "");
                        byte[] step_by = Arrays.copyOfRange(data, 3, 5);
                        byte[] current_speed_by = Arrays.copyOfRange(data, 6, 8);
                        byte[] avgSpeed_by = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(step_by));
                        Log.i(TAG, "" + data[5]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(current_speed_by));
                        Log.i(TAG, "" + data[8]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(avgSpeed_by));
                        Log.i(TAG, "" + data[11]);
                        Log.i(TAG, "" + data[12]);

                        // Speed comes from bytes 3-4 scaled by 0.01, e.g. 250 gives 2.5; the other
                        // fields are only logged.
                        generalMsg = BytesUtil.bytes2Int(step_by);
                        currentSpeed = DoubleFormatTools.format1pointToDouble(generalMsg * 0.01);//速度
                        // Masking turns the signed byte into 0..255, so 0xC8 reads as 200 instead
                        // of -56.
                        currentXinlv = (data[8] & 0xFF);//心率
                        break;
                    case 0x03://暂停
                        Log.i(TAG, "");
                        byte[] step_by3 = Arrays.copyOfRange(data, 3, 5);
                        byte[] current_speed_by3 = Arrays.copyOfRange(data, 6, 8);
                        byte[] avgSpeed_by3 = Arrays.copyOfRange(data, 9, 11);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(step_by3));
                        Log.i(TAG, "" + data[5]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(current_speed_by3));
                        Log.i(TAG, "" + data[8]);
                        Log.i(TAG, "" + BytesUtil.bytes2Int(avgSpeed_by3));
                        Log.i(TAG, "" + data[11]);
                        Log.i(TAG, "" + data[12]);

                        // Same parsing as subtype 0x02, followed by a toast telling the user the
                        // session is paused.
                        generalMsg = BytesUtil.bytes2Int(step_by3);
                        currentSpeed = DoubleFormatTools.format1pointToDouble(generalMsg * 0.01);//速度
                        currentXinlv = (data[8] & 0xFF);//心率

                        NToast.shortToast("运动已经暂停");
                        break;
                    case 0x20:
                        Log.i(TAG, "");
                        break;
                    case 0x21:
                        Log.i(TAG, "");
                        break;
                }
                break;
            case 0x44:
                switch (data[2]) {
                    case 0x01:
                        // This is the only path that sends the start command.
                        startRowing();
                        break;
                }
                break;
        }
    }


    /**
     * Waits 500 ms before the first poll, then polls every 500 ms on the main thread; the handle
     * is kept in mDisposable so resetData can stop it.
     */
    private void reumeTime() {
        //定时请求划船数据
        mDisposable = Observable.interval(500, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        getRowingData();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so leaving goes through the confirmation dialog instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            showFinishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showFinishDialog() {
        // Only the positive button has a listener, and it finishes the activity; the negative
        // button is given null.
        CustomDialogTool.showDialog(this, "确定退出当前页面？", "确定", "点错了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);
    }


}
