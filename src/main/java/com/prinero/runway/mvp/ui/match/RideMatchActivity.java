/*
 * Hosts a WebView page that runs a rowing session over Bluetooth LE. The page calls back through
 * JSInterface to start or stop a session. While a session runs, the activity polls the connected
 * device every 500 ms, parses its notifications into the current speed, time, distance, calorie
 * and heart-rate fields, and pushes those fields to the page as JSON once a second. A one-second
 * timer, started when the page finishes loading, also reports the connection state and access
 * token to the page. The BLE callbacks, both timers and the JavaScript calls share the activity's
 * fields, and onDestroy stops the device, the timers and the WebView.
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
import android.webkit.JavascriptInterface;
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

public class RideMatchActivity extends BaseActivity implements BleUtils.WriteListener,BleUtils.NotifyListener {
    @BindView(R.id.wv)
    WebView wv;
    private Disposable conDisposable;
    /**
     * Set by startSport and cleared by resetData; while it is true, each one-second status tick
     * also pushes the sport data to the page.
     */
    private boolean blueIsRunning = false;
    /**
     * Reused between pushes and set to null by resetData, so it is rebuilt on the next push.
     */
    private SportToJsDataBean bluebean;
    private String deviceMac;
    /**
     * The connected device whose MAC equals deviceMac; it stays null if no such device is
     * connected when initData runs.
     */
    private BleDevice connectbleDevice;
    private String token;
    /**
     * Heart rate from the last status notification, read as unsigned so it lies in 0..255.
     */
    private int currentXinlv = 0;
    private double currentSpeed = 0.8;    //当前的速度
    private int currentTime = 0;    //运动总时间
    private int currentCal = 0;    //运动消耗的卡路里
    private double currentKm = 0; //运动总距离


    @Override
    protected int returnContentView() {
        return R.layout.activity_runmatch;
    }

    @Override
    protected boolean isShowStatusBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.keepScreenLongLight(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取要连接的设备mac
        deviceMac = SPUtils.getBicycleMac(this);
        //生成BleDevice
        List<BleDevice> bleDeviceList = BleManager.getInstance().getAllConnectedDevice();
        // Only devices that are already connected are scanned; if several match, the last one
        // wins.
        for (BleDevice bd : bleDeviceList) {
            if (TextUtils.equals(bd.getMac(), deviceMac)) {
                connectbleDevice = bd;
            }
        }
        //开启NOTIFY
        BleUtils.notifyByte(connectbleDevice, this);

        token = SPUtils.getAccessToken(this);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //注册JS接口
        wv.addJavascriptInterface(new JSInterface(this), JSInterface.JS_INTERFACE_NAME);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient());

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Waits until the page has fully loaded, because the status calls invoke functions
                // defined by the page.
                if (newProgress == 100) {
                    toConnectInfo();
                }
            }
        });

        wv.loadUrl("https://game.example/main/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the session and stops the 500 ms poll before sending the stop write to the
        // device.
        resetData();
        stopRowing();
        if (this.conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
        }
        if (null != wv) {
            // Loads an empty page and clears history, then detaches the WebView from its parent
            // before destroying it. Nulling the field makes load() ignore any later calls.
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();

            ViewGroup viewGroup = (ViewGroup) wv.getParent();
            viewGroup.removeView(wv);
            wv.destroy();
            wv = null;
        }
    }

    private void toConnectInfo() {
        // Progress can reach 100 more than once, so the previous timer is disposed and only one
        // status timer runs.
        if (conDisposable != null) conDisposable.dispose();
        // Ticks on the main thread at once and then every 1000 ms, which keeps the WebView calls
        // on the UI thread.
        conDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        int myState = 2;
                        if (BleUtils.is_connected(deviceMac)) {
                            myState = 2;
                        } else {
                            myState = 0;
                        }
                        // The page gets a single string argument made of the state, a comma and
                        // the token: 2 when the device is connected, 0 when it is not.
                        String urlcondition = "javascript:condition('" + myState + "," + token + "')";
                        load(urlcondition);
                        if (blueIsRunning) {
                            toBlueToothData();
                        }
                    }
                });
    }

    private void toBlueToothData() {
        // Created lazily again after resetData has set it to null.
        if (bluebean == null) {
            bluebean = new SportToJsDataBean();
        }
        bluebean.setYj_speed(currentSpeed);
        bluebean.setYj_calorie(currentCal);
        bluebean.setYj_distance(currentKm);
        bluebean.setYj_heartrate(currentXinlv);
        bluebean.setYj_time(currentTime);

        // The JSON is wrapped in single quotes inside the javascript: call, so the page receives
        // it as one string argument.
        String beanJsonStr = GsonJsonTools.object2Json(bluebean);
        load("javascript:jsReceiveData('" + beanJsonStr + "')");
    }

    private void load(String url) {
        if (wv != null) {
            // evaluateJavascript exists from KitKat (API 19); older versions run the javascript:
            // URL through loadUrl instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                wv.evaluateJavascript(url, null);
            } else {
                wv.loadUrl(url);
            }
        }
    }

    /**
     * Returns the session to idle by clearing the running flag and every sport value and disposing
     * the 500 ms poll. It leaves the one-second status timer running.
     */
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
     * JS调用插件接口
     */
    public class JSInterface extends BaseJavaScriptImpl {
        public static final String JS_INTERFACE_NAME = "JSInterface";
        private Context mContext;

        public JSInterface(Context c) {
            this.mContext = c;
        }

        /**
         * Called by the page on a WebView thread rather than the UI thread. It flags the session
         * as running, sends the prepare write and starts the 500 ms poll, whose ticks run on the
         * main thread.
         */
        @JavascriptInterface
        public void startSport() {
            blueIsRunning = true;
            prepareRowing();
            reumeTime();
        }

        @JavascriptInterface
        public void stopSport() {
            //退出运动
            resetData();
            stopRowing();
        }

        @JavascriptInterface
        public void backToLastPage() {
            // JavaScript interface calls arrive off the UI thread, and the dialog must be shown on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFinishDialog();
                }
            });
        }
    }

    /**
     * 准备划船
     */
    private void prepareRowing() {
        // Writes through BleUtils to the device chosen in initData, and this activity receives the
        // write result.
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * 开始划船
     */
    private void startRowing() {
        // Called from rowingNotify when a 0x44 notification carries 0x01 in byte 2.
        BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
    }

    /**
     * Chooses which of the two queries getRowingData sends next; it starts true, so the first
     * branch goes out first.
     */
    private boolean isGetKmData = true;

    /**
     * 获取健身数据，两种查询交替发送
     */
    private void getRowingData() {
        if (isGetKmData) {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        } else {
            BleUtils.writeByte(connectbleDevice, new byte[]{}, this);
        }

        // Flipping after each send makes the two queries alternate, so at the 500 ms poll rate
        // each one goes out every 1000 ms.
        isGetKmData = !isGetKmData;
    }

    /**
     * 停止划船
     */
    private void stopRowing() {
        BleUtils.writeByte(connectbleDevice, new byte[]{},this);
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Logs the bytes just written, as hex.
        Log.i(TAG, "onWriteSuccess: " + BytesUtil.bytes2Hex(justWrite));
    }

    @Override
    public void onWriteFail(BleException exception) {
        if (exception.getCode() == 102) {
            String exception_str = exception.toString();
            if (exception_str.contains("This device not connect")) {
                //设备未连接
            }
        }
    }

    private String TAG ="runmatch";

    @Override
    public void onCharacteristicChanged(byte[] data) {
        // Logs the payload twice, as signed decimals separated by spaces and as hex, before
        // rowingNotify parses it.
        StringBuilder sb = new StringBuilder();
        String str = BytesUtil.bytes2Hex(data);

        for (byte b : data) {
            sb.append(String.valueOf(b));
            sb.append(" ");
        }
        Log.i(TAG, "onCharacteristicChanged:data --> " + sb.toString());

        Log.i(TAG, "" + str);
        rowingNotify(data);
    }

    /**
     * 划船返回的蓝牙数据
     *
     * @param data
     */
    private void rowingNotify(byte[] data) {

        // Byte 1 picks the message kind. 0x42 is a status reply whose state is in byte 2. 0x43
        // updates time, distance and calories. 0x44 with 0x01 in byte 2 sends the start write.
        // Other kinds are ignored.
        switch (data[1]) {
            case 0x42:
                //运动开始回复
                Log.i(TAG, "" + data[2]);
                switch (data[2]) {
                    case 0x00 :
                        //0待机准备开始
                        Log.i(TAG, "");
                        NToast.shortToast("\u84dd\u7259\u8bbe\u5907\u5f85\u673a\u4e2d");
                        break;
                    case 0x01 :
                        //1运动准备开始
                        Log.i(TAG, "");
                        Log.i(TAG, "" + data[3] + "");
                        break;
                    case 0x02 :
                        //2运动已经开始
                        Log.i(TAG, "");

                        // copyOfRange excludes its end index, so each slice is two bytes: 3-4, 6-7
                        // and 9-10. The single bytes 5, 11 and 12 are only logged.
                        byte[] YJ_CMD_X2_DAT_TIME =  Arrays.copyOfRange(data, 3, 5);
                        byte[] YJ_CMD_X2_DAT_CAL = Arrays.copyOfRange(data, 6, 8);
                        byte[] YJ_CMD_X2_DAT_KM = Arrays.copyOfRange(data, 9, 11);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_TIME));
                        Log.i(TAG, "" + data[5]);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_CAL));
                        Log.i(TAG, "" + data[8]);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_KM));
                        Log.i(TAG, "" + data[11]);

                        Log.i(TAG, "" + data[12]);

                        // Speed is bytes 3-4 scaled by 0.01, so a raw value of 1234 gives 12.34
                        // before format1pointToDouble is applied.
                        currentSpeed = DoubleFormatTools.format1pointToDouble(BytesUtil.bytes2Int(YJ_CMD_X2_DAT_TIME)*0.01);
                        // Masking with 0xFF reads byte 8 as unsigned, so a stored byte of -106
                        // gives a heart rate of 150.
                        currentXinlv = (data[8] & 0xFF);
                        break;
                    case 0x03 :
                        //3运动已经暂停
                        Log.i(TAG, "");
                        byte[] YJ_CMD_X3_DAT_TIME =  Arrays.copyOfRange(data, 3, 5);
                        byte[] YJ_CMD_X3_DAT_CAL = Arrays.copyOfRange(data, 6, 8);
                        byte[] YJ_CMD_X3_DAT_KM = Arrays.copyOfRange(data, 9, 11);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X3_DAT_TIME));
                        Log.i(TAG, "" + data[5]);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X3_DAT_CAL));
                        Log.i(TAG, "" + data[8]);

                        Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X3_DAT_KM));
                        Log.i(TAG, "" + data[11]);

                        Log.i(TAG, "" + data[12]);

                        // The paused state updates speed and heart rate from the same layout as
                        // state 0x02, then shows a toast.
                        currentSpeed = DoubleFormatTools.format1pointToDouble(BytesUtil.bytes2Int(YJ_CMD_X3_DAT_TIME)*0.01);
                        currentXinlv = (data[8] & 0xFF);


                        NToast.shortToast("\u8fd0\u52a8\u5df2\u7ecf\u6682\u505c");
                        break;
                    case 0x20 :
                        Log.i(TAG, "");
                        break;
                    case 0x21 :
                        Log.i(TAG, "");
                        break;
                }
                break;

            case 0x43:
                // In this kind the fields are consecutive two-byte slices at 3-4, 5-6, 7-8 and
                // 9-10; the last slice is only logged.
                byte[] YJ_CMD_X2_DAT_TIME =  Arrays.copyOfRange(data, 3, 5);
                byte[] YJ_CMD_X2_DAT_KM =  Arrays.copyOfRange(data, 5, 7);
                byte[] YJ_CMD_X2_DAT_CAL =  Arrays.copyOfRange(data, 7, 9);
                byte[] YJ_CMD_X2_DAT_HEARTRATE =  Arrays.copyOfRange(data, 9, 11);

                Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_TIME));
                Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_KM));
                Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_CAL));
                Log.i(TAG, "" + BytesUtil.bytes2Int(YJ_CMD_X2_DAT_HEARTRATE));

                currentTime = BytesUtil.bytes2Int(YJ_CMD_X2_DAT_TIME);
                // Distance is scaled by 0.001, so a raw value of 2500 gives 2.5 before
                // format1pointToDouble is applied.
                currentKm = DoubleFormatTools.format1pointToDouble(BytesUtil.bytes2Int(YJ_CMD_X2_DAT_KM)*0.001);
                currentCal= Integer.parseInt(String.valueOf(BytesUtil.bytes2Int(YJ_CMD_X2_DAT_CAL)));

                break;
            case 0x44:
                // The start write is sent only when byte 2 is 0x01; any other value does nothing.
                if (data[2] == 0x01) {
                    startRowing();
                }
                break;
            default:
                break;
        }
    }

    private Disposable mDisposable;

    /**
     * Runs on the main thread with its first tick after 500 ms and later ticks every 500 ms;
     * resetData disposes it.
     */
    private void reumeTime() {
        mDisposable = Observable.interval(500, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        //循环的操作
                        getRowingData();
                    }
                });
    }



    //当我点击返回键的时候弹出对话框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         *  当回退键按下的时候，该方法被调用
         *
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key, so the page is left only after the user confirms the dialog.
            showFinishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirm button calls finish(), which leads to the cleanup in onDestroy. The other button
     * has a null listener.
     */
    private void showFinishDialog() {
        CustomDialogTool.showDialog(this, "\u786e\u5b9a\u9000\u51fa\u5f53\u524d\u9875\u9762\uff1f", "\u786e\u5b9a",
                "\u70b9\u9519\u4e86", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
    }


}
