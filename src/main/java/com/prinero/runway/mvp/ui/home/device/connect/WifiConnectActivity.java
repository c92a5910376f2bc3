/*
 * Connects the app to a treadmill over TCP. It uses the ip, port and mac from the launching
 * Intent, or, when any of these is missing, first listens for UDP multicast announcements on port
 * 8500. The receiver thread trims each datagram to its last closing brace and posts it to
 * ReceiveHandler on the main thread. The handler parses it, keeps only an announcement whose
 * device_id equals the saved wifi MAC, stops the listener and calls connect. The isStartConnect
 * flag lets the connect or failure path start once. Both outcomes end in intentResultAct, which
 * posts a WifiConnectEvent, opens ConnectResultActivity and finishes, and twelve seconds without
 * any datagram finishes the screen.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.lib.common.log.LogUtils;
import com.lib.utils.string.StringUtils;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.event.connect.WifiConnectEvent;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;
import com.prinero.runway.wificonect.wifibean.UdpReceiveBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * package:com.prinero.runway.mvp.ui.home.device.connect
 * describe: wifi连接跑步机  监听udp 组播信息
 */
public class WifiConnectActivity extends BaseActivity implements TcpSocketClient.OnReceiveListener {

    /**
     * Built during field initialisation on the main thread, so handleMessage runs there and the
     * receiver thread never touches activity state directly.
     */
    private Handler receiveHandler = new ReceiveHandler();
    private UdpReceiveThread mUdpReceiveThread;
    /**
     * Kept as a field so the toast Runnable can show the exact text that failed to parse.
     */
    private String receiveJSON;
    private String TAG = "Treadmill";

    class ReceiveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            receiveJSON = (String) msg.obj;
            Log.i(TAG, "接收到数据了1: " + receiveJSON);
            //截取json 字符串
            try {
                // Drops anything after the last '}', e.g. "{\"a\":1}\n\0" becomes "{\"a\":1}";
                // text already cut by formatReceiverJson comes through unchanged.
                if (!TextUtils.isEmpty(receiveJSON) && receiveJSON.lastIndexOf("}") != -1) {
                    receiveJSON = receiveJSON.substring(0, receiveJSON.lastIndexOf("}") + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            UdpReceiveBean udpReceiveBean = GsonUtil.parseJsonToBean(receiveJSON, UdpReceiveBean.class);
            // An unparsable datagram ends the attempt as a failure, but only the first time; once
            // isStartConnect is set, later bad datagrams just return.
            if (udpReceiveBean == null) {
                if (isStartConnect) {
                    return;
                }
                isStartConnect = true;
                intentResultAct(false);
                // The toast is scheduled on the main thread and reads receiveJSON when it runs,
                // not when it was scheduled.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        NToast.shortToast("获取网路广播数据错误 " + receiveJSON);
                    }
                });
                return;
            }
            //取出 相同机器的mac 地址连接
            String wifiMac = SPUtils.getWifiMac(WifiConnectActivity.this);
            String device_id1 = udpReceiveBean.getDevice_id();
            boolean deviceIdEquals = TextUtils.equals(device_id1, wifiMac);
            // TextUtils.equals treats two nulls as equal, so an announcement without device_id
            // also matches when no MAC has been saved.
            Log.i(TAG, "接收到数据了:wifiMac equals =  " + deviceIdEquals);
            if (!deviceIdEquals) {
                return;
            }
            // Checked after the MAC match so a repeated announcement from the same treadmill,
            // queued before the socket closes, cannot start a second connection.
            if (isStartConnect) {
                return;
            }
            //标志  设置连接中的状态
            isStartConnect = true;
            //删除udp 的广播接收
            mUdpReceiveThread.exit();
            Log.i(TAG, "接收到数据了2: " + receiveJSON);
            // The TCP endpoint comes from the nested msg_body.data object, which the announcement
            // must contain.
            UdpReceiveBean.MsgBodyBean msg_body1 = udpReceiveBean.getMsg_body();
            UdpReceiveBean.MsgBodyBean.DataBean data1 = msg_body1.getData();
            String ip1 = data1.getIp();
            int port1 = data1.getPort();
            String mac1 = data1.getMac();
            connect(ip1, port1, mac1);
        }
    }

    private HashMap responseMap;
    //跑步机ip 端口
    private String mIp = "";
    /**
     * 0 means no usable port was passed; initView treats any value of 0 or below as missing.
     */
    private int mPort = 0;
    private String mMac = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            mIp = getIntent().getStringExtra("ip");
            String portStr = getIntent().getStringExtra("port");
            mMac = getIntent().getStringExtra("mac");
            if (StringUtils.isNumber(portStr)) {
                mPort = Integer.parseInt(portStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_wifi_connect;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtils.e("===============> ip=" + mIp + " port=" + mPort + " mac=" + mMac);
        if (TextUtils.isEmpty(mIp) || mPort <= 0 || TextUtils.isEmpty(mMac)) {
            //获取跑步机的udp 消息
            mUdpReceiveThread = new UdpReceiveThread(8500, MyApplication.deviceHost("224.0.0.1"));
            // The thread blocks in socket receive, so listening has to run off the main thread.
            mUdpReceiveThread.start();
        } else {
            connect(mIp, mPort, mMac);
        }
    }

    //连接操作--只用一次
    boolean isStartConnect = false;

    @Override
    public void onCallback(String jsonStr) {
    }

    /**
     * Tags the request with the mac as device_id and clears stored treadmill data before
     * connecting; the outcome is handled only in the callback.
     */
    private void connect(String ip1, int port1, final String mac1) {
        //服务连接
        final TcpBaseBean tcpBaseBean = new TcpBaseBean();
        tcpBaseBean.setDevice_id(mac1);
        //先清除数据
        AppUtil.TreadmilSpClean(this, 0);
        final String host = ip1;
        final int port = port1;
        //连接跑步机
        Log.i(TAG, "onConnectCompleted start Connect WifiConnectActivity");
        TcpSocketClient.Connect(host, port, tcpBaseBean, new TcpSocketClient.ConnectSocketListener() {
            @Override
            public void onConnectCompleted(final Exception ex, AsyncSocket socket) {
                // A connection error ends in a failure result, and its message is shown in a toast
                // posted to the main thread.
                if (ex != null) {
                    Log.e(TAG, "onConnectCompleted:ex " + ex.getMessage());
                    intentResultAct(false);
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            NToast.shortToast(ex.getMessage());
                        }
                    });
                    return;
                }
                // Without the shared treadmill service the connection cannot be handed over, so
                // the attempt fails and the default AsyncServer is stopped if it is running.
                if (TreadmillValue.bluetoothTreadmillService == null) {
                    Log.e(TAG, "TreadmillValue.bluetoothTreadmillService = null = "
                            + TreadmillValue.bluetoothTreadmillService);
                    intentResultAct(false);
                    if (AsyncServer.getDefault().isRunning()) {
                        AsyncServer.getDefault().stop();
                    }
                    return;
                }
                // Type 1 marks this connection path; WifiQkConnectActivity stores 2 instead.
                SPUtils.setConnectWifiType(mContext, 1);
                TreadmillValue.bluetoothTreadmillService.wifiCallBackCompleted();
                //连接成功后查询跑步机配置
                HashMap hashMap = new HashMap();
                // Right after connecting, asks the treadmill for its machine configuration.
                hashMap.put("cmd_type", "machine_config");
                TcpSocketClient.writedQuery("0000001", hashMap);
                // The endpoint and device id are persisted only after success; intentResultAct
                // clears host and port on failure but leaves the device id.
                SPUtils.setWifiHost(WifiConnectActivity.this, host);
                SPUtils.setWifiPort(WifiConnectActivity.this, port);
                SPUtils.setWifiDeviceId(WifiConnectActivity.this, mac1);
                intentResultAct(true);
            }
        });
    }

    /**
     * Reports the result in every case: posts the event, resets the saved host to "" and port to
     * -1 on failure, opens ConnectResultActivity with is_success and finishes this screen.
     */
    private void intentResultAct(boolean b) {
        EventBus.getDefault().post(new WifiConnectEvent(b, null));
        if (!b) {
            SPUtils.setWifiHost(WifiConnectActivity.this, "");
            SPUtils.setWifiPort(WifiConnectActivity.this, -1);
        }
        Intent intent = new Intent(WifiConnectActivity.this, ConnectResultActivity.class);
        intent.putExtra("is_success", b);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUdpReceiveThread != null) {
            mUdpReceiveThread.exit();
        }
        receiveHandler.removeCallbacksAndMessages(null);
    }

    /**
     * UDP 接收
     */
    public class UdpReceiveThread extends Thread {
        private int receive_port;
        private String multicast_host;
        private MulticastSocket mUDPSocket = null;
        /**
         * Volatile so that setting it from exit() on the main thread is seen by the receive loop.
         */
        private volatile boolean done = false;

        public UdpReceiveThread(int receive_port, String multicast_host) {
            this.receive_port = receive_port;
            this.multicast_host = multicast_host;
        }

        /**
         * Binds receive_port, joins the group when the host is multicast, then reads datagrams
         * into a 1024-byte buffer until done is set or the socket fails.
         */
        public void run() {
            try {
                mUDPSocket = new MulticastSocket(receive_port);
                InetAddress group = InetAddress.getByName(multicast_host);
                Log.i(TAG, "start udp socket");
                // A loopback host passes this check without a group join; any other non-multicast
                // host ends the thread through the generic catch.
                if (!group.isMulticastAddress() && !group.isLoopbackAddress()) {
                    throw new Exception("请使用多播地址");
                }
                if (group.isMulticastAddress()) mUDPSocket.joinGroup(group);
                byte[] data = new byte[1024];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                // Each receive waits at most 12000 ms, so twelve seconds without any datagram
                // raises SocketTimeoutException.
                mUDPSocket.setSoTimeout(12000);
                while (!done) {
                    // exit() closes the socket, which makes this blocking call throw; that, rather
                    // than the done check, is what ends the loop.
                    mUDPSocket.receive(packet);
                    String json = new String(packet.getData(), 0, packet.getLength());
                    json = formatReceiverJson(json);
                    LogUtils.e("==============> wifi connect receiver json=" + json);
                    // The handler ignores the what value of 1 and reads only the string.
                    receiveHandler.obtainMessage(1, json).sendToTarget();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                // After a successful match the screen may already be finishing, so finish is
                // called only when it is not.
                if (WifiConnectActivity.this != null) {
                    if (!WifiConnectActivity.this.isFinishing()) {
                        WifiConnectActivity.this.finish();
                    }
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the socket on every exit path; a second close is a no-op because close
                // checks for null.
                exit();
            }
            Log.i(TAG, "stop udp socket");
        }

        private void close() {
            // interrupt does not unblock a socket receive; closing the socket is what stops the
            // thread.
            if (mUDPSocket != null) {
                mUDPSocket.close();
                mUDPSocket = null;
                interrupt();
            }
        }

        void exit() {
            //由于udp通信存在阻塞现象，故，不是真正停止退出，只需关闭socket即可
            close();
            done = true;
        }
    }

    /**
     * Trims whitespace and cuts after the last '}', e.g. "  {\"x\":1}\n" gives "{\"x\":1}"; text
     * without '}' comes back only trimmed, and null is returned as null.
     */
    private String formatReceiverJson(String receiveJSON) {
        if (!TextUtils.isEmpty(receiveJSON)) {
            receiveJSON = receiveJSON.trim();
        }
        if (receiveJSON != null && receiveJSON.lastIndexOf("}") != -1) {
            return receiveJSON.substring(0, receiveJSON.lastIndexOf("}") + 1);
        } else {
            return receiveJSON;
        }
    }
}
