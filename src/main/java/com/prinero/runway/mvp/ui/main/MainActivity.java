/*
 * Hosts the home screen, a pager that cannot be swiped with the home fragment at index 0 and the
 * "my" fragment at index 1, kept in step with a bottom navigation bar that also switches the
 * status bar styling. On setup it keeps the screen on, holds Wi-Fi and wake locks, registers with
 * EventBus, asks for location and other permissions, and binds the Bluetooth treadmill service.
 * The bound service goes into the shared static TreadmillValue field and is announced over
 * EventBus. Events posted from elsewhere can switch the visible page or finish the activity.
 * Pressing back twice within two seconds sends a disconnect command over the TCP socket client and
 * closes every activity, and onDestroy releases what setup acquired.
 */
package com.prinero.runway.mvp.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.clj.fastble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.utils.notification.NotificationUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.prinero.runway.BottomNavigationViewHelper;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.event.MainSelectEvent;
import com.prinero.runway.bean.event.PublicEvent;
import com.prinero.runway.bean.event.connect.WifiConnectEvent;
import com.prinero.runway.bean.home.SwitchTabBean;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.callback.OnFragmentSelectedListener;
import com.prinero.runway.manager.ActivityManager;
import com.prinero.runway.mvp.ui.home.fragment.HomeFragment;
import com.prinero.runway.mvp.ui.my.MyFragment;
import com.prinero.runway.push.MessagePushManager;
import com.prinero.runway.service.BluetoothTreadmillService;
import com.prinero.runway.service.JobHandlerService;
import com.prinero.runway.util.ApplicationUtil;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.NToast;
import com.prinero.runway.view.NoScrollViewPager;
import com.prinero.runway.wificonect.PowerLockManager;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.WifiLocKManager;

import ent.oneweone.cn.update.UpdateTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:  应用首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled in by MainActivity_ViewBinding from these layout ids and set back to null on unbind,
     * so the fields are usable only between those two calls.
     */
    @BindView(R.id.main_toolbar)
    RelativeLayout mMainToolbar;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @BindView(R.id.main_viewpager)
    NoScrollViewPager mMainViewpager;

    private PagerAdapter mAdapter;
    private HomeFragment mHomeFragment;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out this activity's location request.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private WifiLocKManager mWifiLocKManager;
    private PowerLockManager mPowerLockManager;
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always falls outside the two-second window.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10,000 ms shows the toast and sets exitTime; a second press at
            // 11,500 ms is 1,500 ms later, not over 2,000, so the device is told to disconnect and
            // all activities are popped; a second press at 12,500 ms would only show the toast
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                NToast.shortToast(getString(R.string.again_click_exit) + ApplicationUtil.getAppName(this));
                exitTime = System.currentTimeMillis();
            } else {
                // The disconnect notice is sent before the activities are popped;
                // TcpSocketClient.Stop runs only later, in onDestroy.
                disconnectWifi();
                ActivityManager.getSingleManager().popAllActivity();
            }
            // Returning true consumes the back key, so the default back handling never finishes
            // the activity on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * 通知设备断开连接
     */
    private void disconnectWifi() {
        // Builds a one-entry map with cmd_type set to machine_disconnect and hands it to the
        // static TcpSocketClient.writedNotify together with the fixed code string.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cmd_type", "machine_disconnect");
        TcpSocketClient.writedNotify("00000012", paramsMap);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_main;
    }

    /**
     * Reapplies ImmersionBar styling on each call: color is a color resource id, and needDark
     * picks dark status bar text for light backgrounds.
     */
    private void changeStatusBar(int color, boolean needDark) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(needDark)
                .init();
    }

    private void initPermission() {
        // The runtime request is made only on Android 6.0 and later, and only for location
        // permissions not yet granted, so the system dialog appears only when one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // An empty list means both location permissions are already granted, and no request is
            // made.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
        // This second request, through RxPermissions, does not act on its outcome: all four
        // Observer callbacks are empty, so nothing here reacts to a grant or a denial.
        RxPermissions rxPermissions = new RxPermissions(this);
       rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.READ_PHONE_STATE)
               .subscribe(new Observer<Boolean>() {
                   @Override
                   public void onSubscribe(Disposable d) {}

                   @Override
                   public void onNext(Boolean value) {}

                   @Override
                   public void onError(Throwable e) {}

                   @Override
                   public void onComplete() {}
               });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry of grantResults is logged: fine location if it was requested,
        // otherwise coarse. An empty array, as after a cancelled dialog, is logged as not granted.
        if (requestCode == SDK_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LztLog.i("HomePresenterImpl", "SDK_PERMISSION_REQUEST true");
            } else {
                LztLog.i("HomePresenterImpl", "SDK_PERMISSION_REQUEST false");
            }
        }
    }

    private void initView() {
        // Page indexes here (home 0, my 1) must match the order of the bottom menu items and the
        // setCurrentItem calls in the navigation listener and event handlers.
        final List<Fragment> fragments = new ArrayList<>();
        mHomeFragment = new HomeFragment();
        fragments.add(mHomeFragment);
        fragments.add(new MyFragment());

        mMainViewpager.setScroll(false); // 该方法可以实现禁止滑动
        mAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, null);
        mMainViewpager.setAdapter(mAdapter);
        // Setting the offscreen limit to the page count keeps both fragments alive when switching
        // tabs instead of recreating them.
        mMainViewpager.setOffscreenPageLimit(mAdapter.getCount());
        mMainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem(position) assumes the menu items are in the same order as the fragments
                // list.
                mNavigation.getMenu().getItem(position).setChecked(true);
                Fragment fragment = fragments.get(position);
                // Lets a page react to becoming visible when it implements
                // OnFragmentSelectedListener; the instanceof test is also false for null.
                if (fragment != null && fragment instanceof OnFragmentSelectedListener) {
                    ((OnFragmentSelectedListener) fragment).OnFragmentSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        BottomNavigationViewHelper.disableShiftMode(mNavigation); //去掉默认动画
        mNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Maps each menu item to its page and status bar style: home gets a white bar with dark text,
     * "my" gets a dark color with light text. Returning true shows the item as selected, and any
     * other id returns false and leaves the selection unchanged.
     */
    @NonNull
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mMainViewpager.setCurrentItem(0);
                    changeStatusBar(R.color.colorWhite, true);
                    return true;
                case R.id.navigation_my:
                    mMainViewpager.setCurrentItem(1);
                    changeStatusBar(R.color.black_0b1a30, false);
                    return true;
            }
            return false;
        }
    };

    /**
     * Runs on the main thread because it touches views; any selectPager from 0 to 3 goes to
     * setCurrentItem, and the home status bar style (white, dark text) is applied whichever page
     * is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(MainSelectEvent event) {
        if (event.selectPager >= 0 && event.selectPager <= 3) {
            mMainViewpager.setCurrentItem(event.selectPager);
            changeStatusBar(R.color.colorWhite, true);
        }
    }

    /**
     * Handled the same way as MainSelectEvent, driven by destTabIndex instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchTabBean bean) {
        if (bean.destTabIndex >= 0 && bean.destTabIndex <= 3) {
            mMainViewpager.setCurrentItem(bean.destTabIndex);
            changeStatusBar(R.color.colorWhite, true);
        }
    }

    /**
     * With no thread mode given, EventBus uses its default POSTING mode and this runs on the
     * poster's thread. Train types 1, 2 and 3 all select page 0, and any other type changes
     * nothing.
     */
    @Subscribe
    public void getEvent(UserPlanBean.TrainInfoBean trainInfoBean) {
        if (trainInfoBean.getType() == 1) {
            mMainViewpager.setCurrentItem(0);
        } else if (trainInfoBean.getType() == 2) {
            mMainViewpager.setCurrentItem(0);
        } else if (trainInfoBean.getType() == 3) {
            mMainViewpager.setCurrentItem(0);
        }
    }

    /**
     * Also runs on the posting thread; a type of 0 finishes this activity, and other types are
     * ignored here.
     */
    @Subscribe
    public void getEvent(PublicEvent publicEvent) {
        if (publicEvent.getType() == 0) {
            finish();
        }
    }

    private Disposable mDisposable;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this activity has no presenter.
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d("回到主页面");

    }

    @Override
    protected void onDestroy() {
        // Tears down what initData and initView set up: the EventBus registration, the service
        // binding (only when bindService had returned true), the socket client, the Wi-Fi lock and
        // dormancy setting, and the wake lock.
        super.onDestroy();
        Logger.d("----退出了");
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        if(isBind) {
            unbindService(serviceConnection);
        }
        TcpSocketClient.Stop();
        mWifiLocKManager.releaseWifiLock();
        mWifiLocKManager.WifiRestoreDormancy();
        mPowerLockManager.releaseWakeLock();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The screen is kept on and the Wi-Fi and CPU wake locks are held for the activity's whole
        // life; onDestroy releases each of them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mWifiLocKManager = new WifiLocKManager(this);
        mWifiLocKManager.WifiNeverDormancy();
        mWifiLocKManager.acquireWifiLock();

        //电源唤醒锁
        mPowerLockManager = new PowerLockManager(this);
        mPowerLockManager.acquireWakeLock();

        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initPermission();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result; no request code is acted on.
        Log.i(TAG, "onActivityResult: requestCode = " + requestCode);
        Log.i(TAG, "onActivityResult: resultCode = " + resultCode);
        Log.i(TAG, "onActivityResult: data = " + data);
        Log.i(TAG, "onActivityResult: action = " + (data != null ? data.getAction() : null));

    }

    /**
     * On connect, the LocalBinder yields the service, which is stored in the static
     * TreadmillValue.bluetoothTreadmillService and then posted in a WifiConnectEvent with false as
     * its first argument. A non-null stored value makes initView skip binding. On disconnect it
     * only logs.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("Treadmill", "Service Connected success!");
            TreadmillValue.bluetoothTreadmillService = ((BluetoothTreadmillService.LocalBinder) service).getService();
            EventBus.getDefault().post(new WifiConnectEvent(false, TreadmillValue.bluetoothTreadmillService));

            Log.i("Treadmill", "bluetoothTreadmillService =  " + TreadmillValue.bluetoothTreadmillService);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("Treadmill", "Service Disconnected error!");
        }
    };
    private boolean isConnected;
    private boolean isBind;
    private BleDevice mBleDevice;
    private void initBluetoothTreadmillService() {
        try {
            // BIND_AUTO_CREATE starts the service if it is not running. The return value goes into
            // isBind so onDestroy unbinds only a binding that was made; if an exception is thrown,
            // isBind keeps its old value.
            Intent intentService = new Intent(this, BluetoothTreadmillService.class);
            LztLog.i("Treadmill", "initBluetoothTreadmillService bind start");
            isBind = this.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
            LztLog.i("Treadmill", "initBluetoothTreadmillService"+isBind);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //蓝牙服务未启动时绑定服务
        if (TreadmillValue.bluetoothTreadmillService == null) {
            initBluetoothTreadmillService();
        }

        // 检查通知栏权限
        getNotificaitonPermissionIsOpen();

        //判断跟新
        UpdateTools.tryUpdate(mContext);

        // unread message counts behind the red dots (My tab, message centre)
        MessagePushManager.getInstance().requestUnReadMessageCount(mContext);

    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // Hides the base activity's toolbar container; this layout has its own main_toolbar.
        toolbarLL.setVisibility(View.GONE);
    }

    /**
     * Static, so it needs only an Application. On Android 5.0 and later it schedules a persisted
     * periodic job for JobHandlerService under id 1001 that also requires the device to be
     * charging and idle.
     */
    public static void initJobHandlerService(Application application) {
        // 5.0及以上才执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int jobId = 1001;
            int minute = 2; // 周期任务 2min执行
            JobScheduler jobScheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            ComponentName componentName = new ComponentName(application.getPackageName(), JobHandlerService.class.getName());
            JobInfo.Builder jobInfo;

            jobInfo = new JobInfo.Builder(jobId, componentName);
            // 周期间隔2分钟
            jobInfo.setPeriodic(minute * 60 * 1000);
            // 设置设备充电
            jobInfo.setRequiresCharging(true);
            // 设备是否空闲
            jobInfo.setRequiresDeviceIdle(true);
            //设备启动 保持你的任务完整性
            jobInfo.setPersisted(true);
            // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so 0 or less means the
            // job was not scheduled, and that case is only logged.
            int result = jobScheduler.schedule(jobInfo.build());
            if (result <= 0) {
                Log.e("JobHandlerService ", " 工作失败");
            }
        }
    }

    /**
     * Shows a two-button dialog only when notifications are disabled: cancel just closes it,
     * confirm closes it and opens the system notification settings. Because initView calls it, a
     * user who keeps notifications off sees it each time this screen is created.
     */
    private void getNotificaitonPermissionIsOpen() {
        //检测
        boolean is = NotificationUtil.isNotificationEnabled(this);
        //打开就不管了
        if (is)
            return;
        CommonTipDialog.create(mContext)
                .setTitle("提示")
                .setMessage("检测到您没有打开通知权限，是否去打开")
                .setLeftButton("取消", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int id) {
                        dialog.cancel();
                    }
                })
                .setRightButton("确定", new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v, int id) {
                        dialog.cancel();
                        NotificationUtil.openNotificationSettings(mContext);
                    }
                })
                .show(this);
    }


}
