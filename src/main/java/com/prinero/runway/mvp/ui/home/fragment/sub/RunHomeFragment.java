/*
 * Runs the home screen for one kind of exercise machine, chosen by the "type" argument ("run",
 * "bicycle", "rowing" or "elliptical"), and shows its total distance, its connection state, a mode
 * choice (plan, free, target) and a GO button that starts a workout. setUpView fills the labels
 * for the type and asks the presenter for the total, which comes back through totalKmDone.
 * autoConnect tries the Bluetooth MAC saved for the type and, for "run" only, falls back to a
 * saved Wi-Fi host through TcpSocketClient. Connection state is shared through the static
 * TreadmillValue flags and BleUtils, and is read back by is_connected whenever setViewStatus
 * redraws. EventBus events for plans, targets, Wi-Fi, Bluetooth and totals drive updates between
 * registration in setUpView and removal in onDestroy, while AutoConnectService callbacks run from
 * onAttach until onDetach.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.lib.common.log.LogUtils;
import com.lib.utils.toast.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.event.HomeSelectEvent;
import com.prinero.runway.bean.event.TotalKmEvent;
import com.prinero.runway.bean.event.TrainScrollEvent;
import com.prinero.runway.bean.event.connect.BleConnectEvent;
import com.prinero.runway.bean.event.connect.WifiConnectEvent;
import com.prinero.runway.bean.event.target.RunHomeTargetEvent;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.callback.OnAutoConnectListener;
import com.prinero.runway.mvp.ui.home.device.list.TreadmillListActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.bicycle.FreeRideNewActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.bluetooth.FreeRunActivity;
import com.prinero.runway.mvp.ui.home.device.run.type.treadmill.wifi1.FreeCPRunActivity;
import com.prinero.runway.mvp.ui.home.device.target.TargetSetActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.RunHomeContract;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.RunHomePresenter;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.service.AutoConnectService;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运行机
 */

public class RunHomeFragment extends BaseFragment<RunHomeContract.View, RunHomePresenter<RunHomeContract.View>>
        implements RunHomeContract.View, View.OnClickListener , OnAutoConnectListener {

    private String TAG="Treadmill";

    private UserPlanBean.TrainInfoBean bean;
    private String mWifi_type;
    /**
     * Set to the device returned by a successful automatic Bluetooth connection in autoBleConnect.
     */
    private BleDevice mMyBleDevice=null;
    /**
     * Copied from the "type" argument in setUpView. Every branch in this class compares it with
     * "run", "bicycle", "rowing" or "elliptical", so any other value matches no branch and leaves
     * labels, totals and device lookups untouched.
     */
    private String mType;
    /**
     * Overwritten with the saved MAC for mType on each call to autoConnect or is_connected. The GO
     * handler passes it to the workout screens and relies on the is_connected call just before it
     * having refreshed the value.
     */
    private String deviceMac;


    /**
     * These views are bound by ButterKnife and are null until binding, which is why setViewStatus
     * and totalKmDone check a view for null before use.
     */
    @BindView(R.id.home_run_ll_connect)
    LinearLayout mHomeRunLlConnect;
    @BindView(R.id.train_run)
    RadioButton mTrainRun;
    @BindView(R.id.free_run)
    RadioButton mFreeRun;
    @BindView(R.id.target_run)
    RadioButton mTargetRun;
    @BindView(R.id.home_run_tv_connect_status)
    TextView mHomeRunTvConnectStatus;
    @BindView(R.id.home_run_radioGroup)
    RadioGroup mHomeRunRadioGroup;
    @BindView(R.id.distance)
    TextView mDistance;
    @BindView(R.id.home_motion_type)
    TextView mHomeMotionType;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.home_tv_go_type)
    TextView mHomeTvGoType;
    @BindView(R.id.home_tv_go)
    TextView mHomeTvGo;
    /**
     * Visible only while target mode is picked. It opens the target setup screen for this machine
     * type.
     */
    @BindView(R.id.target)
    Button mTarget;
    @BindView(R.id.run_fl)
    RelativeLayout mRunFl;
    /**
     * The GO button. Its centre is also the origin of the reveal animation in setposition.
     */
    @BindView(R.id.go)
    FrameLayout mGo;



    /**
     * Holds the latest target event whatever its fragment type. GO uses it when neither plan nor
     * free mode is checked, and shows a "set a goal" toast while it is null.
     */
    private RunHomeTargetEvent mRunHomeTargetEvent;

    /**
     * Requested in requestBDPermissionSkipPlan before a plan workout starts. A denial shows a
     * toast instead of opening the plan screen.
     */
    String[] permissions = {
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE"
    };

    /**
     * Stores the machine type under the key "type", which setUpView reads back into mType. Without
     * this argument mType stays null and no type branch runs.
     */
    public static RunHomeFragment newInstance(String type) {
        Bundle bundle = new Bundle();

        bundle.putString("type", type);
        RunHomeFragment genderFragment = new RunHomeFragment();
        genderFragment.setArguments(bundle);

        return genderFragment;
    }
    /**
     * The presenter is the source of totalKm results, which it hands back to this view through
     * totalKmDone.
     */
    @Override
    protected RunHomePresenter<RunHomeContract.View> createPresenter() {
        return new RunHomePresenter<>(getMContext());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home_run;
    }

    /**
     * Left empty. All setup happens in setUpView, which also starts the first total request.
     */
    @Override
    protected void setUpData() {

    }

    /**
     * Sets the labels, icon and total request for the machine type. initViews runs last, so the
     * labels are in place before the default mode is checked.
     */
    @Override
    protected void setUpView() {


        if (getArguments() != null) {
            mType=getArguments().getString("type");
        }
        // Needs to run once per instance, paired with the unregister in onDestroy, because
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        AppUtil.setFont(getMContext(), mDistance);

        // Each branch picks the radio labels, the name shown for target mode, the distance caption
        // and the icon, and sends a sport code to the presenter: 1 for run, 2 for bicycle, 3 for
        // rowing and 10 for elliptical. getTotalKm uses the same codes.
        if (TextUtils.equals(mType, "run")){
            mFreeRun.setText(R.string.free_run);
            mTrainRun.setText(R.string.plan_run);
            mTargetRun.setText(R.string.goal_run);
            targetName =getString(R.string.goal_run);
            mHomeMotionType.setText(R.string.run_total_miles);
            GlideTools.load(getMContext(),R.mipmap.treadmill_state,mIcon);
            presenter.totalKm(SPUtils.getUserId(getMContext()),1);
            // Only the "run" branch sets both mode radios visible explicitly. Bicycle and
            // elliptical hide the plan radio, and rowing leaves visibility as laid out.
            mTrainRun.setVisibility(View.VISIBLE);
            mTargetRun.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(mType, "bicycle")){
            mTrainRun.setVisibility(View.GONE);
            mTargetRun.setVisibility(View.VISIBLE);
            mFreeRun.setText(R.string.free_ride);
            mTargetRun.setText(R.string.goal_prac);
            // For bicycle the target radio reads goal_prac, but targetName, which replaces the
            // mode label when a target arrives, is goal_ride.
            targetName =getString(R.string.goal_ride);
            mHomeMotionType.setText(R.string.riding_distance_km);
            GlideTools.load(getMContext(),R.mipmap.bicycle_state,mIcon);
            presenter.totalKm(SPUtils.getUserId(getMContext()),2);
        }else if (TextUtils.equals(mType, "rowing")){
            mFreeRun.setText(R.string.free_rowing);
            mTargetRun.setText(R.string.goal_prac);
            mTrainRun.setText(R.string.planed_train);
            targetName =getString(R.string.goal_rowing );
            mHomeMotionType.setText(R.string.rowing_distance_km);
            GlideTools.load(getMContext(),R.mipmap.rowing_state,mIcon);
            presenter.totalKm(SPUtils.getUserId(getMContext()),3);
        }else if (TextUtils.equals(mType, "elliptical")){
            mTrainRun.setVisibility(View.GONE);
            mFreeRun.setText(getString(R.string.free_practice));
            mTargetRun.setText(getString(R.string.goal_prac));
            targetName =getString(R.string.goal_prac);
            mHomeMotionType.setText("total kilometer");
            GlideTools.load(getMContext(),R.mipmap.elliptical_state1,mIcon);
            presenter.totalKm(SPUtils.getUserId(getMContext()),10);
        }

        // Must come after the labels are set. The setChecked call inside it fires the radio
        // listener, which copies the checked radio's current text into the mode label.
        initViews();
    }
    /**
     * This flag keeps at most one device error dialog open across both the Bluetooth and Wi-Fi
     * handlers. It is cleared by the dialog's button, or at once when no dialog is shown.
     */
    private boolean mIsErrorDialog=false;
    private void initViews() {
        AppUtil.setFont(mContext, mDistance);
        AppUtil.setFont(mContext, mHomeTvGo);
        mTarget.setOnClickListener(this);
        mGo.setOnClickListener(this);
        mHomeRunLlConnect.setOnClickListener(this);
        mFreeRun.setOnClickListener(this);
        mTrainRun.setOnClickListener(this);
        mTargetRun.setOnClickListener(this);
        // The mode label stays hidden until the radio listener or setViewStatus shows it.
        mHomeTvGoType.setVisibility(View.GONE);

        // Size 15 with the "unconnected" text matches the disconnected state that setViewStatus
        // draws later. Connected uses size 50.
        mHomeTvGo.setTextSize(15);
        mHomeTvGo.setText(getString(R.string.home_run_unconnected));

        // Copies the text of whichever radio is checked into the mode label under GO.
        mHomeRunRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(mHomeRunRadioGroup.getCheckedRadioButtonId());
                // After clearCheck no radio is checked, so the id lookup finds nothing and the
                // label is left as it was.
                if (radioButton != null) {
                    mHomeTvGoType.setVisibility(View.VISIBLE);
                    mHomeTvGoType.setText(radioButton.getText());
                }
            }
        });
        // Free mode is the default. This also fires the listener above, so the free mode name
        // shows at once.
        mFreeRun.setChecked(true);
        // Automatic connection starts here only once the static Bluetooth service exists.
        // Otherwise it waits for a WifiConnectEvent carrying the service, or for onAutoConnect.
        if (TreadmillValue.bluetoothTreadmillService!=null){
            Log.i("Treadmill","bluetoothTreadmillService init");
            autoConnect();
        }

    }

    /**
     * 自动重连
     */
    private void autoConnect() {
        // A type with no branch keeps whatever deviceMac held before.
        if (TextUtils.equals(mType, "run")){
            deviceMac=SPUtils.getTreadmillMac(getMContext());
        }else if (TextUtils.equals(mType, "bicycle")){
            deviceMac=SPUtils.getBicycleMac( getMContext());
        }else if (TextUtils.equals(mType, "rowing")){
            deviceMac=SPUtils.getRowingMac( getMContext());
        }else if (TextUtils.equals(mType, "elliptical")){
            deviceMac=SPUtils.getEllipticalMac( getMContext());
        }
        String wifiHost=SPUtils.getWifiHost(getMContext());
        int wifiPort=SPUtils.getWifiPort(getMContext());
        String wifiDeviceId=SPUtils.getWifiDeviceId(getMContext());

        // Bluetooth takes priority whenever a MAC is saved for the type. Wi-Fi is tried only for
        // "run", and only with a non-empty saved host and a port other than -1. For example, "run"
        // with no saved MAC and a saved host on port 8080 goes to autoWifiConnect.
        if(!TextUtils.isEmpty(deviceMac)){
            Logger.d("自动连接蓝牙设备"+deviceMac);
            autoBleConnect(mType,deviceMac);

        }else if(TextUtils.equals(mType, "run") &&(!TextUtils.isEmpty(wifiHost))&&(wifiPort!=-1)){
            Logger.d("自动连接wifi设备"+wifiHost);
            autoWifiConnect(wifiHost,wifiPort,wifiDeviceId);
        }
    }
    /**
     * Opens a TCP link to the saved treadmill and, on success, sends a machine_config query and
     * marks Wi-Fi as connected. The result arrives in a callback, so every view update is posted
     * to the main thread.
     */
    private void autoWifiConnect(String wifi_HOST, final int wifi_port, final String wifi_deviceId) {
        TcpBaseBean<Map<String, String>> tcpBaseBean=new TcpBaseBean<Map<String, String>>();
        tcpBaseBean.setDevice_id(wifi_deviceId);
        // When the default AsyncServer is already running, this returns without a new connect
        // attempt and without touching any flag or view.
        if(AsyncServer.getDefault().isRunning()){
            Log.i(TAG,"[Client] start Connect true");
            return;
        }
        Log.i(TAG,"onConnectCompleted start Connect autoWifiConnect");
        TcpSocketClient.Connect(wifi_HOST,wifi_port,tcpBaseBean,new TcpSocketClient.ConnectSocketListener(){
            @Override
            public void onConnectCompleted(Exception ex, AsyncSocket socket) {
                // On failure the shared Wi-Fi flag is cleared and the error text is toasted. The
                // status redraw is posted to the main thread because it touches views.
                if (ex!=null){
                    Log.e(TAG,"onConnectCompleted:ex "+ex.getMessage());
                    TreadmillValue.isWifiConnected=false;
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            NToast.shortToast(ex.getMessage());
                            setViewStatus();
                        }
                    });

                    return;
                }

                // With no Bluetooth service the method returns before the connected flag is set,
                // so the screen stays in the unconnected state.
                if (TreadmillValue.bluetoothTreadmillService ==null){
                    Log.i(TAG,"onConnectCompleted:  TreadmillValue.bluetoothTreadmillService = null");
                    return;
                }
                // Notifies the service and then calls TreadmilSpClean with 0, where the Bluetooth
                // success path passes 1.
                TreadmillValue.bluetoothTreadmillService.wifiCallBackCompleted();
                AppUtil.TreadmilSpClean(getMContext(), 0);

                //发送指令
                Map<String, String> map = new HashMap<>();
                // Sent straight after connecting, with the query id "0000001" and cmd_type
                // "machine_config".
                map.put("cmd_type","machine_config");
                TcpSocketClient.writedQuery("0000001",map);
                // Set before the redraw is posted so that is_connected, called inside
                // setViewStatus, sees the link as up.
                TreadmillValue.isWifiConnected=true;
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        setViewStatus();
                    }
                });


            }
        });

    }

    /**
     * 蓝牙自动重连
     */
    private synchronized void autoBleConnect(final String type, final String treadmillMac) {


        Log.i(TAG, "autoBleConnect: exception "+treadmillMac);
        BleUtils.checkBlePermission(getActivity(), new BleUtils.CheckBlePermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
                Log.i(TAG, "autoBleConnect onPermissionGranted: permission "+permission);
                // When the saved MAC is already connected nothing is scanned, and the screen keeps
                // whatever state it last drew.
                boolean is_connected = BleUtils.is_connected(treadmillMac);
                if (is_connected){
                    Log.i(TAG, "autoBleConnect:  connected = "+is_connected);
                    return;
                } else {
                    //过滤
                    BleUtils.setScanRule(treadmillMac);
                    //开始查找
                    BleUtils.scanAndConnect(type, new BleUtils.ConnectListener() {
                        @Override
                        public void onConnectSuccess(BleDevice device, BluetoothGatt gatt) {
                            Log.i(TAG, "autoBleConnect onConnectSuccess: ");
                            // The device is handed to the service through yanzhan before the
                            // shared preferences call and the status redraw. Without the service
                            // the method stops early and the view is not refreshed here.
                            mMyBleDevice=device;
                            if (TreadmillValue.bluetoothTreadmillService ==null){
                                Log.i(TAG,"autoBleConnect:  TreadmillValue.bluetoothTreadmillService = null");
                                return;
                            }
                            TreadmillValue.bluetoothTreadmillService.yanzhan(device);

                            AppUtil.TreadmilSpClean(getMContext(), 1);
                            setViewStatus();
                        }
                        @Override
                        public void onConnectFail(BleDevice device, BleException exception) {
                            Log.i(TAG, "autoBleConnect onConnectFail: exception "+exception);
                            // A failed connect still redraws, so the button falls back to the
                            // unconnected text for the type.
                            setViewStatus();
                        }


                    });
                }
            }

        });



    }

    /**
     * Redraws the connect row and the GO button from is_connected: red background, success text,
     * "GO" at size 50 and a visible mode label when connected; grey, size 15 and a per-type
     * "unconnected" text when not.
     */
    private void setViewStatus() {
        try {
            // Event handlers and callbacks can call this before views are bound, so a missing row
            // view ends the redraw.
            if(mHomeRunLlConnect==null){
                return;
            }
            boolean isConnect=is_connected();
            mHomeRunLlConnect.setBackgroundResource(isConnect ? R.drawable.button_semi_circle_red : R.drawable.button_semi_circle_grey);
            mHomeRunTvConnectStatus.setText(isConnect ? R.string.home_run_connect_success : R.string.home_run_connect_nil);
            mHomeTvGo.setTextSize(isConnect ? 50 : 15);
            mHomeTvGoType.setVisibility(isConnect ? View.VISIBLE : View.GONE);
            if (isConnect) {
                mHomeTvGo.setText("GO");
            } else {
                if (TextUtils.equals(mType, "run")){
                    mHomeTvGo.setText(getString(R.string.home_treadmill_unconnected));
                }else if (TextUtils.equals(mType, "bicycle")){
                    mHomeTvGo.setText(getString(R.string.home_bicycle_unconnected));
                }else if (TextUtils.equals(mType, "rowing")){
                    mHomeTvGo.setText(getString(R.string.home_row_unconnected));
                }else if (TextUtils.equals(mType, "elliptical")){
                    mHomeTvGo.setText(getString(R.string.home_elliptical_unconnected));
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private String targetNum;
    private String targetType;
    /**
     * Set per type in setUpView and shown as the mode label when a target event for this type
     * arrives.
     */
    private String targetName;

    /**
     * The last plan received over EventBus. In plan mode GO needs it to be non-null.
     */
    private UserPlanBean.TrainInfoBean mTrainInfoBean;
    @Subscribe
    public void getEvent(UserPlanBean.TrainInfoBean bean) {
        this.mTrainInfoBean = bean;
        LogUtils.e("======" + (mTrainInfoBean.getVoiceBean() == null ? "空数据" : mTrainInfoBean.getVoiceBean().toString()));
        if (bean.getType() == 1) {//跑步计划
            if (TextUtils.equals(mType, "run")){
                mTrainRun.setChecked(true);
            }
        }else if (bean.getType() == 2){
            if (TextUtils.equals(mType, "rowing")){
                mTrainRun.setChecked(true);
            }
        }
    }

    @Subscribe
    public void getEvent(RunHomeTargetEvent event) {
        Log.i(TAG, "getEvent: "+event.getTargetNum());
        Log.i(TAG, "getEvent: "+event.getTargetType());
        mRunHomeTargetEvent = event;
        event.getTargetType();
        // Only a target made for this machine type changes the screen, although the event is
        // stored above for any type.
        if (TextUtils.equals(event.getFragmentType(), mType)){
            mHomeTvGoType.setVisibility(View.VISIBLE);
            // Clearing first makes the next setChecked count as a change even when target mode was
            // already on. The label the listener sets is then replaced with targetName. Checking
            // from code does not run onClick, so the target button keeps its current visibility.
            setRadioGroupDisAll(mHomeRunRadioGroup);
            mTargetRun.setChecked(true);
            mHomeTvGoType.setText(targetName);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWifiEvent(WifiConnectEvent event){
        if (!TextUtils.equals(mType, "run")){
            return;
        }

        if (event.bluetoothTreadmillService!=null){
            autoConnect();
        }else{
            TreadmillValue.isWifiConnected=event.isWifiConnect;
            if (!TreadmillValue.isWifiConnected){
                setViewStatus();
                if (TextUtils.equals(mType, "run")){
                    if (TreadmillValue.wifi_isError && !mIsErrorDialog) {
                        // The shared error flag is cleared before the dialog opens, so a later
                        // event does not show the same error again.
                        TreadmillValue.wifi_isError = false;
                        mIsErrorDialog = true;

                        String errorCode = TreadmillValue.wifi_errorCode;
                        String str_errorCode;
                        // With a message M and a code C the dialog shows "M  C", two spaces apart.
                        // With an empty message it shows only C.
                        if (!TextUtils.isEmpty(TreadmillValue.wifi_errorMsg)) {
                            str_errorCode = TreadmillValue.wifi_errorMsg + "  " + errorCode;
                        } else {
                            str_errorCode = errorCode;
                        }
                        CustomDialogTool.showDialog(mContext, null,
                                getString(R.string.device_error, str_errorCode),
                                null,
                                getString(R.string.sure), null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                        mIsErrorDialog = false;
                                    }
                                });

                    }else if (event.type.equals("connect")){
                        autoWifiConnect(SPUtils.getWifiHost(getMContext()),
                                SPUtils.getWifiPort(getMContext()),
                                SPUtils.getWifiDeviceId(getMContext()));
                    }
                }

            }
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleEvent(BleConnectEvent event){

        setViewStatus();
        if (TextUtils.equals(mType, "run")){
            if (TreadmillValue.isError && !mIsErrorDialog) {
                TreadmillValue.isError = false;
                mIsErrorDialog = true;
                // An empty code drops the error: the shared flag was already cleared and the
                // dialog guard is released again.
                if (TextUtils.isEmpty(TreadmillValue.errorCode)) {
                    mIsErrorDialog = false;
                    return;
                }
                Log.i(TAG, "getBleEvent: TreadmillValue.errorCode = "+ TreadmillValue.errorCode);
                try {
                    // Codes shorter than two characters get a zero pad: "5" becomes "E_05", while
                    // "12" becomes "E_12".
                    String errorCode = TreadmillValue.errorCode.length() < 2 ? ("E_0" + TreadmillValue.errorCode) : ("E_" + TreadmillValue.errorCode);
                    CustomDialogTool.showDialog(mContext, null,
                            getString(R.string.device_error, errorCode),
                            null,
                            getString(R.string.sure), null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                    mIsErrorDialog = false;
                                }
                            });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTotalKm(TotalKmEvent event){

        Log.i(TAG, "getTotalKm: mType = "+mType);
        Log.i(TAG, "getTotalKm: event = "+event.type);
        if (TextUtils.equals(event.type,mType) && TextUtils.equals(event.type,"run")){
            Log.i(TAG, "getTotalKm: 1");
            presenter.totalKm(SPUtils.getUserId(getMContext()),1);
        }else if (TextUtils.equals(event.type,mType) && TextUtils.equals(event.type,"bicycle")){
            Log.i(TAG, "getTotalKm: 2");
            presenter.totalKm(SPUtils.getUserId(getMContext()),2);
        }else if (TextUtils.equals(event.type,mType) && TextUtils.equals(event.type,"rowing")){
            Log.i(TAG, "getTotalKm: 3");
            presenter.totalKm(SPUtils.getUserId(getMContext()),3);
        }else if (TextUtils.equals(event.type,mType) && TextUtils.equals(event.type,"elliptical")){
            Log.i(TAG, "getTotalKm: 4");
            presenter.totalKm(SPUtils.getUserId(getMContext()),10);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setUpView. After this, no event handler in this class is
        // called.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        LztLog.i(TAG, "onResume: ");
        // The connection can change while another screen is on top, so the status is redrawn each
        // time the fragment comes back.
        setViewStatus();
    }



    /**
     * Re-reads the saved MAC for the type into deviceMac as a side effect, then reports connected
     * when BleUtils shows that MAC as connected. The Wi-Fi flag counts only on the "run" screen.
     */
    private boolean is_connected() {
        boolean isConnected=false;
        boolean isWifiConnect=false;
        if (TextUtils.equals(mType, "run")){
            deviceMac=SPUtils.getTreadmillMac(getMContext());
            isWifiConnect=TreadmillValue.isWifiConnected;

        }else if (TextUtils.equals(mType, "bicycle")){
            deviceMac=SPUtils.getBicycleMac( getMContext());
        }else if (TextUtils.equals(mType, "rowing")){
            deviceMac=SPUtils.getRowingMac( getMContext());
        }else if (TextUtils.equals(mType, "elliptical")){
            deviceMac=SPUtils.getEllipticalMac( getMContext());
        }

        isConnected=BleUtils.is_connected(deviceMac);

        if (isConnected) return true;
        if (isWifiConnect) return true;

        return  false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent=null;
        switch (id) {
            // Opens the device list, passing the machine type under "intent_ok". The activity is
            // started by the shared code at the end of this method.
            case R.id.home_run_ll_connect:
                intent = new Intent(getMContext(), TreadmillListActivity.class);
                intent.putExtra("intent_ok",mType);
                break;
            case R.id.train_run:
                mTarget.setVisibility(View.INVISIBLE);
                if (TextUtils.equals(mType, "run")){
                    // -1 means no run plan is saved. The two posted events and the switch back to
                    // free mode steer the user to make a plan first. Otherwise the calendar opens
                    // with sport type 1.
                    int planId=SPUtils.getRunPlanId(mContext);
                    if (planId == -1) {
                        EventBus.getDefault().post(new HomeSelectEvent(0));
                        EventBus.getDefault().post(new TrainScrollEvent());
                        mFreeRun.setChecked(true);
                        NToast.shortToast(R.string.make_running_plan_first);
                        return;
                    }
                    Intent planIntent = new Intent(mContext, CalendarActivity.class);
                    planIntent.putExtra("plan_id",planId );
                    planIntent.putExtra("sportType", 1);
                    planIntent.putExtra("plan_name",SPUtils.getRunPlanName(mContext));
                    startActivity(planIntent);
                }else if (TextUtils.equals(mType, "rowing")){
                    // Same flow for rowing, with sport type 2. Bicycle and elliptical only hide
                    // the target button in this case.
                    int planId=SPUtils.getRowPlanId(mContext);
                    if (planId == -1) {
                        EventBus.getDefault().post(new HomeSelectEvent(0));
                        EventBus.getDefault().post(new TrainScrollEvent());
                        mFreeRun.setChecked(true);
                        NToast.shortToast(R.string.make_rowing_plan_first);
                        return;
                    }
                    Intent planIntent = new Intent(mContext, CalendarActivity.class);
                    planIntent.putExtra("plan_id",planId );
                    planIntent.putExtra("plan_name", SPUtils.getRowPlanName(mContext));
                    planIntent.putExtra("sportType", 2);
                    startActivity(planIntent);
                }

                break;
            case R.id.free_run:
                mTarget.setVisibility(View.INVISIBLE);

                mHomeTvGoType.setVisibility(View.VISIBLE);
                if (TextUtils.equals(mType, "run")){
                    mHomeTvGoType.setText(getString(R.string.free_run));
                }else if (TextUtils.equals(mType, "bicycle")){
                    mHomeTvGoType.setText(getString(R.string.free_ride));
                }else {
                    mHomeTvGoType.setText(getString(R.string.free_practice));
                }
                break;
            case R.id.target_run:
                mTarget.setVisibility(View.VISIBLE);
                break;
            case R.id.target:
                intent = new Intent(getContext(), TargetSetActivity.class);
                intent.putExtra("fragmentType", mType);
                break;
            // Starts a workout only when connected. In each branch the order is plan, then free,
            // then target, then a "set a goal" toast; the target step runs whenever neither plan
            // nor free mode is checked and a target is stored.
            case R.id.go:
                if (is_connected()) {
                    if (TextUtils.equals(mType, "run")){
                        if(TreadmillValue.isWifiConnected){
                            //执行wifi对应的
                            int wifiModel=1;
                            if (SPUtils.getConnectWifiType(getMContext())==1){
                                wifiModel=0;
                            }
                            if (mTrainRun.isChecked()) {
                                if (mTrainInfoBean != null) {
                                    requestBDPermissionSkipPlan(wifiModel,false);

                                } else {
                                    NToast.shortToast(R.string.please_select_a_plan);
                                }
                                return;
                            }
                            if (mFreeRun.isChecked()) {
                                FreeCPRunActivity.showFree(mContext,deviceMac,wifiModel);
                                return;
                            }
                            if (mRunHomeTargetEvent != null) {
                                FreeCPRunActivity.showTarget(mContext,deviceMac,mRunHomeTargetEvent,wifiModel);
                                return;
                            }
                            NToast.shortToast(R.string.please_set_a_goal);
                        }else{
                            //跳转蓝牙相关的 FreeRunActivity
                            if (mTrainRun.isChecked()) {
                                if (mTrainInfoBean != null) {
                                    requestBDPermissionSkipPlan(-1,true);
                                } else {
                                    NToast.shortToast(R.string.please_select_a_plan);
                                }
                                return;
                            }
                            if (mFreeRun.isChecked()) {
                                FreeRunActivity.showFree(mContext,deviceMac);
                                return;
                            }
                            if (mRunHomeTargetEvent != null) {
                                FreeRunActivity.showTarget(mContext,deviceMac,mRunHomeTargetEvent);
                                return;
                            }
                            NToast.shortToast(R.string.please_set_a_goal);

                        }

                    }else{
                        // Bicycle, rowing and elliptical all use FreeRideNewActivity, with mType
                        // telling it which machine is in use.
                        if (mTrainRun.isChecked()) {
                            if (mTrainInfoBean != null) {

                                FreeRideNewActivity.showPlan(mContext,deviceMac,mTrainInfoBean,mType);

                            } else {
                                NToast.shortToast(R.string.please_select_a_plan);
                            }

                            return;
                        }
                        if (mFreeRun.isChecked()) {
                            FreeRideNewActivity.showFree(mContext,deviceMac,mType);
                            return;
                        }
                        if (mRunHomeTargetEvent != null) {
                            FreeRideNewActivity.showTarget(mContext,deviceMac,mRunHomeTargetEvent,mType);


                            return;
                        }
                        NToast.shortToast(R.string.please_set_a_goal);

                    }
                } else {
                    NToast.shortToast(R.string.please_connect_to_the_device);
                    // Simulates a tap on the connect row, which comes back into this method and
                    // opens the device list.
                    mHomeRunLlConnect.performClick();
                    return;
                }


                break;
        }
        // Only the connect-row and target-button cases leave an intent here. The other cases start
        // their activities themselves or return early.
        if (null != intent) {
            startActivity(intent);
        }
    }
    /**
     * RxPermissions emits true only when every listed permission is granted, and only then does
     * the plan workout open. The type argument is used only on the Wi-Fi path, where it carries
     * wifiModel; the Bluetooth caller passes -1. mContext must be an Activity for the cast.
     */
    @SuppressLint("CheckResult")
    private void requestBDPermissionSkipPlan(final int type,final boolean isBlueDevice){
        RxPermissions permissions1 = new RxPermissions((Activity) mContext);
        permissions1.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            if (isBlueDevice){
                                FreeRunActivity.showPlan(mContext,deviceMac,mTrainInfoBean);
                            }else{
                                FreeCPRunActivity.showPlan(mContext,deviceMac,mTrainInfoBean,type);
                            }

                        } else {
                            ToastUtils.show("权限拒绝，无法播放语音");
                        }
                    }
                });


    }

    //扩散显示
    public void setposition(View view) {

        int centerX = (mGo.getLeft()+mGo.getRight())/2;
        int centerY = (mGo.getTop()+mGo.getBottom())/2;
        int finalRadius = Math.max(view.getWidth(), view.getHeight());

        Animator anim = null;
        if (Build.VERSION.SDK_INT >= 21) {
            anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, finalRadius);
        }

        //设置背景颜色
        view.setBackgroundResource(R.color.colorGray_bec2c9);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //可见
                view.setVisibility(View.VISIBLE);
            }
        });

        anim.setDuration(1000);
        anim.start();

    }

    /**
     * Leaves every radio unchecked. A null group is ignored.
     */
    private void setRadioGroupDisAll(RadioGroup radioGroup) {
        if (radioGroup != null) {
            radioGroup.clearCheck();
        }
    }

    //缩小隐藏
    public void inde(final View view) {

        int centerX = (view.getLeft()+view.getRight())/2;
        int centerY = (view.getTop()+view.getBottom())/2;
        int initialRadius = view.getWidth();
        Animator anim = null;
        if (Build.VERSION.SDK_INT >= 21) {
            anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, initialRadius, 0);
        }
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);

            }
        });

        anim.setDuration(1000);
        anim.start();


    }

    @Override
    public void totalKmDone(Map<String, Float> map) {
        // The result can arrive after the user has left, so nothing is drawn for a finishing
        // activity, a detached fragment or an unbound distance view.
        Activity activity=getActivity();
        if(activity==null||activity.isFinishing()){
            return;
        }
        if(isDetached()){
            return;
        }
        // The presenter reports the total under the key "total". It is shown through
        // DoubleFormatTools.format2points.
        Float total = map.get("total");
        if(mDistance!=null){
            mDistance.setText(DoubleFormatTools.format2points(total.floatValue()));
        }

    }

    @Override
    public void onAutoConnect() {
        if (TextUtils.equals(mType, "run")){
            LogUtils.e("OnAutoConnect","跑步机自动重连");
        }else if (TextUtils.equals(mType, "bicycle")){
            LogUtils.e("OnAutoConnect","单车自动重连");
        }else if (TextUtils.equals(mType, "rowing")){
            LogUtils.e("OnAutoConnect","划船机机自动重连");
        }else if (TextUtils.equals(mType, "elliptical")){
            LogUtils.e("OnAutoConnect","椭圆机自动重连");
        }
        if (TreadmillValue.bluetoothTreadmillService!=null){
            autoConnect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
         // Registration happens in both onStart and onAttach. Only onDetach removes it.
         AutoConnectService.registerAutoConnectLister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AutoConnectService.registerAutoConnectLister(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        AutoConnectService.unRegisterAutoConnectLister(this);

    }
}
