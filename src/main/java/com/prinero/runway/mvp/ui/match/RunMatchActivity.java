/*
 * Hosts a web page that runs a match and feeds it live workout data from a treadmill reached over
 * Bluetooth or over a Wi-Fi TCP link of one of two types. The page calls back through JSInterface
 * to start or stop the machine and to leave. Once the page finishes loading, a one-second
 * main-thread timer reports connection status and, for whichever source flag is set, pushes a JSON
 * snapshot through jsReceiveData. Wi-Fi state arrives as TreadmilDataEvent JSON on the EventBus
 * and updates the shared current* fields that the timer reads, while Bluetooth values are read
 * from TreadmillValue statics. resetData clears flags and counters on every stop path.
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

import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.SportToJsDataBean;
import com.prinero.runway.bean.event.TreadmilDataEvent;
import com.prinero.runway.bean.event.video.VideoStopSportEvent;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.html.BaseJavaScriptImpl;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.QkStateBean;
import com.prinero.runway.wificonect.wifibean.ResponseBean;
import com.prinero.runway.wificonect.wifibean.StateBean;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunMatchActivity extends BaseActivity {

    @BindView(R.id.wv)
    WebView wv;

    /**
     * startSport sets one of these three to choose which push method the timer calls. All are
     * cleared by resetData, and cpIsRunning is also cleared by pause, standby and machine_pause
     * messages from the CP link.
     */
    private boolean blueIsRunning = false;
    private boolean qkIsRunning = false;
    private boolean cpIsRunning = false;
    private String deviceMac;
    private String token;

    /**
     * Last speed text reported by the Qk link. toQkData integrates it into distance each second,
     * and resetData does not clear it.
     */
    private String speed = "0.8";
    private int currentXinlv = 0;
    private double currentSpeed = 0.8;
    private double currentKm;
    /**
     * Rounded copy of currentKm that is sent to the page: two decimals on the Qk path, one decimal
     * on the CP path.
     */
    private double showCurrentKm;
    private int currentTime = 0;
    private int currentCal;
    /**
     * Time of the last Qk data notification. toQkData zeroes the heart rate when it is more than
     * 2000 ms old.
     */
    private long xinlvTime;
    /**
     * The one-second push timer. It is replaced each time the page load completes and disposed in
     * onDestroy.
     */
    private Disposable conDisposable;
    /**
     * Payload object reused by all three sources. resetData nulls it, so the next push starts with
     * a fresh object.
     */
    private SportToJsDataBean bluebean;
    private String TAG = "runmatch";

    /**
     * Asks before leaving. Only the positive button has a listener; it finishes the activity,
     * which runs the stop logic in onDestroy.
     */
    private void showFinishDialog() {
        CustomDialogTool.showDialog(this, "确定退出当前页面？", "确定", "点错了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, null);
    }


    @Override
    protected int returnContentView() {
        return R.layout.activity_runmatch;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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
    protected void initData(Bundle savedInstanceState) {
        // Read once here. The timer uses deviceMac to check the Bluetooth link and passes token to
        // the page on every tick.
        deviceMac = SPUtils.getTreadmillMac(this);
        token = SPUtils.getAccessToken(this);

        WebSettings webSettings = wv.getSettings();
        // JavaScript must be on for the page's own script, for the JSInterface bridge and for the
        // evaluateJavascript calls in load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the bridge to the page under the name JSInterface, so the page can call its
        // @JavascriptInterface methods on that object.
        wv.addJavascriptInterface(new JSInterface(this), JSInterface.JS_INTERFACE_NAME);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress can reach 100 more than once, so toConnectInfo disposes any earlier
                // timer before it starts a new one.
                if (newProgress == 100) {
                    toConnectInfo();
                }
            }
        });

        wv.loadUrl("http://match.example/main/");
        // This registration is matched by unregister in onDestroy. Without it, videoStopSport and
        // getEvent would never be called.
        EventBus.getDefault().register(this);
    }


    public class JSInterface extends BaseJavaScriptImpl {

        public static final String JS_INTERFACE_NAME = "JSInterface";
        private Context mContext;

        public JSInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void startSport() {
            // Wi-Fi takes priority over Bluetooth. Connect type 1 drives the CP protocol and type
            // 2 the Qk protocol. Any other type with Wi-Fi connected sends nothing and sets no
            // flag.
            if (TreadmillValue.isWifiConnected) {
                int connectWifiType = SPUtils.getConnectWifiType(mContext);
                if (connectWifiType == 1) {
                    cpIsRunning = true;
                    TreadmillValue.isRunning = true;
                    startCPRowing();
                } else if (connectWifiType == 2) {
                    qkIsRunning = true;
                    TreadmillValue.isRunning = true;
                    startQkRowing();
                }
            } else {
                // Bluetooth data does not arrive as events here. Setting blueIsRunning makes the
                // timer read TreadmillValue's shared values each second.
                blueIsRunning = true;
                TreadmillValue.ble_isRunning = true;
                TreadmillValue.startRunNoVoice();
            }

        }

        @JavascriptInterface
        public void stopSport() {
            // The reset happens before the stop command, so the timer stops pushing at once, even
            // if the machine's stop notification arrives later.
            resetData();
            if (TreadmillValue.isWifiConnected) {
                int connectWifiType = SPUtils.getConnectWifiType(mContext);
                if (connectWifiType == 1) {
                    stopCPRowing();
                } else if (connectWifiType == 2) {
                    stopQkRowing();
                }
            } else {
                TreadmillValue.stopRunNoVoice();
            }

        }

        @JavascriptInterface
        public void backToLastPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFinishDialog();
                }
            });
        }

    }


    /**
     * Also called directly by both notification handlers when the machine reports stop. It sends
     * the stop command for the active link, clears state, then calls the page's backtrack().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoStopSport(VideoStopSportEvent event) {
        if (TreadmillValue.isWifiConnected) {
            int connectWifiType = SPUtils.getConnectWifiType(mContext);
            if (connectWifiType == 1) {
                stopCPRowing();
            } else if (connectWifiType == 2) {
                stopQkRowing();
            }
        } else {
            TreadmillValue.stopRunNoVoice();
        }
        resetData();
        load("javascript:backtrack()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends a stop only if the page had started a session. The flags are read here, before
        // resetData clears them.
        if (blueIsRunning || qkIsRunning||cpIsRunning) {
            if (TreadmillValue.isWifiConnected) {
                int connectWifiType = SPUtils.getConnectWifiType(mContext);
                if (connectWifiType == 1) {
                    stopCPRowing();
                } else if (connectWifiType == 2) {
                    stopQkRowing();
                }
            } else {
                TreadmillValue.stopRunNoVoice();
            }
        }
        resetData();
        // Disposing the timer stops further load calls. load also checks wv for null, which
        // matters because wv is set to null below.
        if (conDisposable != null) {
            conDisposable.dispose();
            conDisposable = null;
        }
        EventBus.getDefault().unregister(this);

        if (wv != null) {
            // WebView.destroy() expects the view to be removed from the hierarchy first, so the
            // content is blanked and the view detached before destroying it.
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();

            ((ViewGroup) wv.getParent()).removeView(wv);
            wv.destroy();
            wv = null;
        }

    }

    /**
     * Starts a one-second tick on the main thread with no initial delay. Each tick tells the page
     * whether a device is linked, then pushes data for every source flag that is set.
     */
    private void toConnectInfo() {
        if (conDisposable != null) conDisposable.dispose();
        conDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                // Sends one quoted string argument. For example, with token abc this is
                // condition('1,abc') when Bluetooth or Wi-Fi is connected and condition('0,abc')
                // when neither is.
                load("javascript:condition('" + ((!BleUtils.is_connected(deviceMac)) && (!TreadmillValue.isWifiConnected) ? 0 : 1) + "," + token + "')");
                if (blueIsRunning) {
                    toBlueToothData();
                }
                if (qkIsRunning) {
                    toQkData();
                }
                if(cpIsRunning){
                    toCPData();
                }
            }
        });
    }

    /**
     * Copies the display values that the Bluetooth side keeps in TreadmillValue into the payload;
     * nothing is computed here.
     */
    private void toBlueToothData() {

        if (bluebean == null) {
            bluebean = new SportToJsDataBean();
        }
        bluebean.setYj_speed(TreadmillValue.currentSpeedForShow);
        bluebean.setYj_calorie(TreadmillValue.currentCalForShow);
        bluebean.setYj_distance(TreadmillValue.currentKmForShow);
        bluebean.setYj_heartrate(TreadmillValue.currentXinlv);
        bluebean.setYj_time(TreadmillValue.currentTime);
        Logger.d("javascript:jsReceiveData(" + GsonJsonTools.object2Json(bluebean) + ")");
        // The JSON is wrapped in single quotes, so the page receives it as a string and must parse
        // it.
        load("javascript:jsReceiveData('" + GsonJsonTools.object2Json(bluebean) + "')");
    }

    /**
     * Only speed and heart rate come from Qk notifications. Time, distance and calories are
     * accumulated here, one step per timer tick.
     */
    private void toQkData() {

        currentTime++;
        // Treating speed as a per-hour rate, each one-second tick adds speed/3600. At "6.0" that
        // is about 0.00167 per tick, so 60 ticks give about 0.1, and calories become roughly
        // 0.1*100*0.7 = 7.
        double juli = Float.parseFloat(speed) * 1f / 3600f;
        currentKm = currentKm + juli;
        showCurrentKm = 1.0 * DoubleFormatTools.format2pointToDouble(currentKm);
        currentCal = (int) (currentKm * 100 * 0.7);
        // Heart rate is held only while notifications keep arriving. After 2 seconds without one,
        // it drops to 0.
        if ((System.currentTimeMillis() - xinlvTime) > 2000) {
            currentXinlv = 0;
        }


        if (bluebean == null) {
            bluebean = new SportToJsDataBean();
        }
        bluebean.setYj_speed(currentSpeed);
        bluebean.setYj_calorie(currentCal);
        bluebean.setYj_distance(showCurrentKm);
        bluebean.setYj_heartrate(currentXinlv);
        bluebean.setYj_time(currentTime);
        Logger.d("javascript:jsReceiveData(" + GsonJsonTools.object2Json(bluebean) + ")");
        load("javascript:jsReceiveData('" + GsonJsonTools.object2Json(bluebean) + "')");
    }
    /**
     * Unlike the Qk path, every value comes straight from the latest CP notification stored by
     * rowingNotifyForCP; nothing is accumulated here.
     */
    private void toCPData() {

        if (bluebean == null) {
            bluebean = new SportToJsDataBean();
        }
        bluebean.setYj_speed(currentSpeed);
        bluebean.setYj_calorie(currentCal);
        bluebean.setYj_distance(showCurrentKm);
        bluebean.setYj_heartrate(currentXinlv);
        bluebean.setYj_time(currentTime);
        Logger.d("javascript:jsReceiveData(" + GsonJsonTools.object2Json(bluebean) + ")");
        load("javascript:jsReceiveData('" + GsonJsonTools.object2Json(bluebean) + "')");
    }


    /**
     * Runs a javascript: URL in the page. API 19 and up use evaluateJavascript; older versions
     * fall back to loadUrl. Once onDestroy has nulled wv, it does nothing.
     */
    private void load(String url) {

        if (wv != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                wv.evaluateJavascript(url, null);
            } else {
                wv.loadUrl(url);
            }
        }
    }

    /**
     * Clears the source flags, the shared TreadmillValue running flags and the counters. speed,
     * showCurrentKm, currentPo and the CP latch flags are left as they are.
     */
    private void resetData() {
        blueIsRunning=false;
        qkIsRunning=false;
        cpIsRunning=false;
        TreadmillValue.isRunning = false;
        TreadmillValue.ble_isRunning = false;
        bluebean = null;
        currentSpeed = 0;
        currentKm = 0;
        currentTime = 0;
        currentCal = 0;
        currentXinlv = 0;

    }


    /**
     * cp停止
     */
    private void stopCPRowing() {

        // Sends the same machine_stop payload as stopQkRowing through the shared TcpSocketClient.
        // The data block carries a fixed speed and incline.
        Map<String, Object> m = new HashMap<>();
        m.put("cmd_type", "machine_stop");
        Map<String, Object> stop = new HashMap<>();
        stop.put("speed", 8);
        stop.put("incline", 0);
        m.put("data", stop);
        TcpSocketClient.writedControl("0000003", m);
    }

    /**
     * Qk的停止运行
     */
    private void stopQkRowing() {

        Map<String, Object> m = new HashMap<>();
        m.put("cmd_type", "machine_stop");
        Map<String, Object> stop = new HashMap<>();
        stop.put("speed", 8);
        stop.put("incline", 0);
        m.put("data", stop);
        TcpSocketClient.writedControl("0000003", m);

    }


    /**
     * Qk的开始运行
     */
    private void startQkRowing() {

        // This start command is identical to startCPRowing's. The two protocols differ only in how
        // their notifications are parsed.
        Map<String, Object> m = new HashMap<>();
        m.put("cmd_type", "machine_start");
        Map<String, Object> start = new HashMap<>();
        start.put("speed", 8);
        start.put("incline", 0);
        m.put("data", start);
        TcpSocketClient.writedControl("0000003", m);
    }

    /**
     * Last incline reported by the CP link, kept as text. It is used to restore the incline when a
     * paused session resumes.
     */
    private String currentPo = "1";

    /**
     * Handles one Qk notification. A stop state ends the session through videoStopSport, and an
     * error code closes the activity. Otherwise, speed and heart rate are stored for toQkData.
     */
    private void rowingNotifyForQk(String json) {

        QkStateBean bean = GsonUtil.parseJsonToBean(json, QkStateBean.class);
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(bean.getMsg_type(), "notify")) {
            QkStateBean.MsgBodyBean msg_body = bean.getMsg_body();
            // Start and running need no action and go on to the data handling below; only stop
            // returns early.
            switch (msg_body.getState()) {
                case "Start":
                    break;

                case "running":
                    break;

                case "stop":
                    videoStopSport(new VideoStopSportEvent());
                    return;

            }


            QkStateBean.MsgBodyBean.DataBean data = msg_body.getData();


            if (data != null) {
                if (data.get_$ErrorErrorCode() != null) {
                    finish();
                    return;
                }
                String currentSpeed = data.getCurrentSpeed();
                // A notification without a speed keeps the previous one, so distance keeps
                // accumulating at the last known speed.
                if (currentSpeed != null) speed = currentSpeed;
                // Null or empty heart rate text counts as 0.
                currentXinlv = TextUtils.isEmpty(data.getHeartRate()) ? 0 : Integer.parseInt(data.getHeartRate());
                if (speed != null) {
                    // Stored rounded to one decimal for display. toQkData still integrates the
                    // unrounded text value.
                    this.currentSpeed = DoubleFormatTools.format1pointToDouble(Float.parseFloat(speed));
                }
                xinlvTime = System.currentTimeMillis();
            }

        }


    }

    /**
     * cp开始运行
     */
    private void startCPRowing() {

        Map<String, Object> m = new HashMap<>();
        m.put("cmd_type", "machine_start");
        Map<String, Object> start = new HashMap<>();
        start.put("speed", 8);
        start.put("incline", 0);
        m.put("data", start);
        TcpSocketClient.writedControl("0000003", m);
    }


    /**
     * One-shot latches: the first error finishes the activity, and the first standby clears
     * cpIsRunning. Neither latch is reset anywhere in this class.
     */
    private boolean isError;
    private boolean mStandby;

    /**
     * Each notify message is parsed again as StateBean. The state checks run in order, so a
     * running message both re-enables pushing and then updates the values below. Of the response
     * messages, only machine_config stores anything: the machine's speed and incline limits that
     * setRowing checks.
     */
    private void rowingNotifyForCP(String json) {
        TcpBaseBean bean = GsonUtil.parseJsonToBean(json, TcpBaseBean.class);
        if (bean == null) {

            return;
        }
        if (TextUtils.equals(bean.getMsg_type(), "notify")) {
            StateBean stateBean = GsonUtil.parseJsonToBean(json, StateBean.class);
            StateBean.MsgBodyBean.DataBean data = stateBean.getMsg_body().getData();
            String state = stateBean.getMsg_body().getState();
            if (TextUtils.equals(state, "error")) {
                // Only the first error finishes the activity. Later errors fall through and are
                // handled like any other state.
                if (!isError) {
                    isError = true;
                    finish();
                    return;
                }
            }
            if (TextUtils.equals(state, "standby")) {
                // The first standby stops pushing and skips this message's data. Later standby
                // messages update the values as usual.
                if (!mStandby) {
                    cpIsRunning = false;
                    mStandby = true;
                    return;
                }
            }
            if (TextUtils.equals(state, "pause")) {
                // isPause marks that a later running state is a resume, not a first start.
                isPause = true;
                Log.i(TAG, "rowingNotify: pause1");
                if (cpIsRunning) {
                    cpIsRunning = false;
                    Log.i(TAG, "rowingNotify: pause2");
                }

            }
            if (TextUtils.equals(state, "stop")) {
                videoStopSport(new VideoStopSportEvent());
                return;
            }
            if (TextUtils.equals(state, "running")) {
                if (!cpIsRunning) {
                    cpIsRunning = true;
                    // On resume, the last known speed and incline are sent back. For example,
                    // currentSpeed 6.5 and currentPo "3" send machine_set with speed 65 and
                    // incline 3.
                    if (isPause) {
                        isPause = false;
                        setRowing((int) (currentSpeed * 10), Integer.parseInt(currentPo));
                    }
                }

            }
            // The device reports integers: distance in hundredths and speed in tenths. So distance
            // 250 becomes 2.5 and speed 65 becomes 6.5.
            if (data != null) {
                int speed = data.getSpeed();
                int incline = data.getIncline();
                int time = data.getTime();
                int distance = data.getDistance();
                int calorie = data.getCalorie();
                int steps = data.getSteps();
                int heartrate = data.getHeartrate();
                currentTime = time;
                Log.i(TAG, "rowingNotify: " + currentTime);
                currentKm = distance * 0.01;
                showCurrentKm = 1.0 * DoubleFormatTools.format1pointToDouble(currentKm);
                currentSpeed = DoubleFormatTools.format1pointToDouble(speed * 0.1);
                currentCal = calorie;
                currentXinlv = heartrate;
                currentPo = String.valueOf(incline);
            }

        } else if (TextUtils.equals("response", bean.getMsg_type())) {
            Log.i(TAG, "rowingNotify:machine_config json " + json);
            ResponseBean responseBean = GsonUtil.parseJsonToBean(json, ResponseBean.class);
            ResponseBean.MsgBodyBean bodyBean = responseBean.getMsg_body();
            switch (bodyBean.getCmd_type()) {
                case "machine_record":
                    ResponseBean.MsgBodyBean.DataBean record = bodyBean.getData();
                    Log.i("UDP", "onCallback:RECORD " + json);
                    record.getRecord_date();
                    record.getRecord_time();
                    record.getRecord_distance();
                    record.getRecord_calorie();
                    record.getRecord_steps();
                    break;
                case "machine_config":
                    Log.i(TAG, "rowingNotify:machine_config json " + json);

                    ResponseBean.MsgBodyBean.DataBean data = bodyBean.getData();
                    // setRowing checks these limits before sending machine_set. Until a
                    // machine_config response arrives, they hold whatever TreadmillValue last
                    // stored.
                    TreadmillValue.wifi_incline_max = data.getIncline_max();
                    TreadmillValue.wifi_incline_min = data.getIncline_min();
                    TreadmillValue.wifi_speed_max = data.getSpeed_max();
                    TreadmillValue.wifi_speed_min = data.getSpeed_min();
                    break;
                case "machine_start":

                    break;
                case "machine_stop":
                    break;
                case "machine_pause":
                    // A pause acknowledgement stops pushing at once, even before the pause
                    // notification arrives.
                    cpIsRunning = false;
                    break;
                case "machine_resume":
                    break;
            }
        }
    }

    private boolean isPause = false;

    /**
     * Sends machine_set only if the speed and the incline are each within their reported range,
     * with both bounds inclusive; otherwise the request is dropped silently. Speed is in tenths,
     * matching the notifications.
     */
    private void setRowing(int speed, int incline) {
        // The time of the last speed set is stored in the shared TreadmillValue even when the
        // request is then rejected.
        TreadmillValue.wifi_set_speed_time = System.currentTimeMillis();
        Log.i(TAG, "setRowing: wifi_incline_max " + TreadmillValue.wifi_incline_max);
        Log.i(TAG, "setRowing: wifi_incline_min " + TreadmillValue.wifi_incline_min);
        Log.i(TAG, "setRowing: wifi_speed_max " + TreadmillValue.wifi_speed_max);
        Log.i(TAG, "setRowing: wifi_speed_min " + TreadmillValue.wifi_speed_min);
        boolean enable;
        if (incline > TreadmillValue.wifi_incline_max || incline < TreadmillValue.wifi_incline_min) {
            enable=false;
        }else {
            enable=true;
        }
        // no incline range reported: accept any incline
        if (TreadmillValue.wifi_incline_max==0&&TreadmillValue.wifi_incline_min==0){
            enable=true;
        }
        // A speed range of 0..0 is not treated as open the way the incline range is, so with those
        // limits only speed 0 passes.
        if (speed > TreadmillValue.wifi_speed_max || speed < TreadmillValue.wifi_speed_min  || !enable) {
            return;
        }
        Log.i(TAG, "setRowing: speed " + speed);
        Log.i(TAG, "setRowing: incline " + incline);
        Map<String, Object> m = new HashMap<>();
        m.put("cmd_type", "machine_set");
        Map<String, Object> mSetRowing = new HashMap<>();
        mSetRowing.put("speed", speed);
        mSetRowing.put("incline", incline);
        m.put("data", mSetRowing);
        TcpSocketClient.writedControl("0000003", m);
    }

    /**
     * All Wi-Fi notifications arrive here on the main thread and go to the parser for the current
     * connect type. Types other than 1 and 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(TreadmilDataEvent event) {
        //收到数据
        String json = event.getJson();

        int connectWifiType = SPUtils.getConnectWifiType(mContext);
        if (connectWifiType == 1) {
            rowingNotifyForCP(json);
        } else if (connectWifiType == 2) {
            rowingNotifyForQk(json);
        }
    }



    /**
     * The back key is consumed and replaced by the exit confirmation; other keys keep their
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
