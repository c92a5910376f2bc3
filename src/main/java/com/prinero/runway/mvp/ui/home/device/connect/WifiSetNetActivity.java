/*
 * Sends the typed Wi-Fi name and password to a device through EasylinkP2P and, on success, opens
 * WifiQkConnectActivity and closes this screen. initData fills the SSID field from the phone's
 * current network and registers a receiver that refreshes it on each connected-state broadcast. It
 * also wires the button that shows a progress dialog, posts a 60-second timeout message and starts
 * EasyLink. The EasyLink callbacks cancel that timeout and post their result to LHandler. LHandler
 * moves on to the next screen on success, or closes the dialog and shows a toast on timeout.
 * onDestroy drops pending messages, closes any open dialog and unregisters the receiver.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.lib.common.util.ToastCompat;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.EditsCheckUtil;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WifiSetNetActivity extends BaseActivity {

    @BindView(R.id.setnet_tv_title)
    TextView mSetnetTvTitle;
    @BindView(R.id.setnet_et_ssid)
    EditText mSetnetEtSsid;
    @BindView(R.id.setnet_et_pwd)
    EditText mSetnetEtPwd;
    @BindView(R.id.changeWifi)
    TextView mChangeWifi;
    @BindView(R.id.wifiHelp)
    LinearLayout mWifiHelp;
    @BindView(R.id.setnet_bt)
    Button mSetnetBt;

    /**
     * Created in initData and read by the receiver and by stopEasyLink, so it stays null until
     * initData has run.
     */
    private EasylinkP2P elp2p;
    private static final int MSG_CONNECT_SUCCESS_WHAT = 101;
    private static final int MSG_CONNECT_FAILED_WHAT = 102;
    private static final int MSG_CONNECT_TIMEOUT_WHAT = 103;
    /**
     * Non-null only while the progress dialog is showing; dismissal sets it back to null, and that
     * null check decides whether stopEasyLink runs.
     */
    private MaterialDialog dialog;

    @Override
    protected int returnContentView() {
        return R.layout.activity_set_net;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This must be built before listenwifichange registers the receiver, because the receiver
        // calls elp2p.getSSID.
        elp2p = new EasylinkP2P(mContext);

        if (mSetnetEtSsid != null) {
            String SSID = elp2p.getSSID();
            // "unknown ssid" means no usable current network, so the field is left empty and the
            // user has to type a name.
            if (TextUtils.equals(SSID, "unknown ssid")){
                SSID = "";
            }

            mSetnetEtSsid.setText(SSID);
        }

        listenwifichange();

        mSetnetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(SimpleClickListener.TAG, "startEasyLink");
                EasyLinkParams easyLinkParams = new EasyLinkParams();
                easyLinkParams.ssid = mSetnetEtSsid.getText().toString().trim();
                easyLinkParams.password = mSetnetEtPwd.getText().toString().trim();
                // These values go to the SDK unchanged; the activity's own 60000 ms timeout below
                // is a separate limit.
                easyLinkParams.sleeptime = 50;
                easyLinkParams.runSecond = 30000;

                ToastCompat.show(mContext,"open", Toast.LENGTH_SHORT);

                showProgressDialog();
                // The timeout is posted before EasyLink starts, so it is already pending when
                // either callback runs and removes it.
                LHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT_WHAT, 60000);

                elp2p.startEasyLink(easyLinkParams, new EasyLinkCallBack() {
                    @Override
                    public void onSuccess(int code, String message) {
                        if (LHandler != null)
                        LHandler.removeMessages(MSG_CONNECT_TIMEOUT_WHAT);

                        Log.i(SimpleClickListener.TAG, "startEasyLink onSuccess: "+message);

                        Log.d(SimpleClickListener.TAG, message);
                        // The result goes through LHandler so that startActivity and finish run on
                        // the handler's looper.
                        send2handler(MSG_CONNECT_SUCCESS_WHAT, message);
                        // Dismissal also calls stopEasyLink once the dialog is closed.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (LHandler != null)
                        LHandler.removeMessages(MSG_CONNECT_TIMEOUT_WHAT);
                        dismissProgressDialog();
                        Log.i(SimpleClickListener.TAG, "startEasyLink onFailure: "+message);
                        Log.d(SimpleClickListener.TAG, message);
                        send2handler(MSG_CONNECT_FAILED_WHAT, message);

                        ToastCompat.show(mContext,message,Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    private void listenwifichange() {
        IntentFilter filter = new IntentFilter();
        // The filter only takes network state changes; onReceive acts only when the state reaches
        // CONNECTED.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(broadcastReceiver, filter);// 注册BroadcastReceiver
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    Log.d(SimpleClickListener.TAG,"---heiheihei---");

                    String ssid = elp2p.getSSID();
                    // Unlike initData, an unknown SSID keeps whatever text the field already holds
                    // instead of clearing it.
                    if (!TextUtils.equals(ssid, "unknown ssid")) {
                        mSetnetEtSsid.setText(ssid);
                    }
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler LHandler = new Handler() {
        public void handleMessage(final Message msg) {
            String message;

            Log.i(SimpleClickListener.TAG, "handleMessage: "+msg);
            switch (msg.what) {
                case MSG_CONNECT_SUCCESS_WHAT:
                    // The success text is only logged; what follows depends only on the message
                    // code.
                    message = msg.obj.toString().trim();
                    Log.i(SimpleClickListener.TAG, "handleMessage: "+message+"\r\n");
                    Intent intent = new Intent(WifiSetNetActivity.this,WifiQkConnectActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from the next activity does not
                    // return here.
                    finish();
                    break;
                case MSG_CONNECT_TIMEOUT_WHAT:
                   // A timeout closes the dialog, and through dismissProgressDialog it also stops
                   // EasyLink, before the toast is shown.
                   dismissProgressDialog();
                   ToastCompat.show(mContext,"连接超时", Toast.LENGTH_SHORT);
                default:
                    break;
            }
        }
    };

    /**
     * The SDK message string rides in obj; handleMessage calls toString on it in the success case.
     */
    private void send2handler(int what, String str) {
        Message message = new Message();
        message.what = what;
        message.obj = str;
        LHandler.sendMessage(message);
    }

    private void showProgressDialog() {
        // Resetting the flag lets the next dismissal act on this new dialog.
        isDismissed = false;
        dialog = new MaterialDialog.Builder(this)
                .content("正在配网...")
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                    }
                })
                .contentGravity(GravityEnum.CENTER)
                .progress(true, 0).canceledOnTouchOutside(false)
                .progressIndeterminateStyle(false)
                .show();
    }

    /**
     * Both a callback and the timeout can try to close the same dialog; the flag lets only the
     * first of them act after each show.
     */
    private boolean isDismissed = false;

    private void dismissProgressDialog() {
        if (isDismissed) return;

        isDismissed = true;
        // The close is posted to the main thread, so it works the same whichever thread the caller
        // is on.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;

                    // stopEasyLink runs only when a dialog was actually open, which ties stopping
                    // to a started pairing.
                    stopEasyLink();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The submit button's enabled state follows both text fields through EditsCheckUtil.
        new EditsCheckUtil.textChangeListener(mSetnetBt).addAllEditText(mSetnetEtSsid,mSetnetEtPwd);
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isEnable) {
                mSetnetBt.setEnabled(isEnable);
            }
        });

        mChangeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens the system Wi-Fi settings; when the phone connects, the registered
                // receiver refills the SSID field.
                Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(mIntent);
            }
        });

        mWifiHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WifiSetNetActivity.this, WifiHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    /**
     * The stop result is only logged, whether it succeeds or fails.
     */
    protected void stopEasyLink() {
        if (elp2p != null) {
            elp2p.stopEasyLink(new EasyLinkCallBack() {

                @Override
                public void onSuccess(int code, String message) {
                    Log.d(SimpleClickListener.TAG, code + message);
                }

                @Override
                public void onFailure(int code, String message) {
                    Log.d(SimpleClickListener.TAG, code + message);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the queued messages keeps a late timeout or success from touching a destroyed
        // activity.
        if (LHandler != null){
            LHandler.removeMessages(MSG_CONNECT_TIMEOUT_WHAT);
            LHandler.removeMessages(MSG_CONNECT_SUCCESS_WHAT);
        }

        // A dialog that is still open means pairing may still be running, so it is stopped here.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            stopEasyLink();
        }

        // This matches the registerReceiver call made in initData.
        unregisterReceiver(broadcastReceiver);
    }
}
