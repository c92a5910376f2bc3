/*
 * Connects to a treadmill found by listening for UDP datagrams on port 20001, without the
 * saved-MAC filter of WifiConnectActivity. The first datagram that parses into a UdpReceiveBean
 * with msg_body.data is taken. The receiver thread posts raw strings to ReceiveHandler on the main
 * thread, and mFlag, set before the thread starts, is cleared on that first accepted message so
 * later ones are ignored. The handler stops the listener, clears stored treadmill data and opens a
 * TCP connection. Its callback either saves host, port and device id with connect type 2 and
 * queries the machine config, or reports failure. Twelve seconds with no datagram while still
 * waiting opens WifiSetNetActivity instead.
 */
package com.prinero.runway.mvp.ui.home.device.connect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.event.connect.WifiConnectEvent;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.TcpSocketClient;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;
import com.prinero.runway.wificonect.wifibean.UdpReceiveBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * package:com.prinero.runway.mvp.ui.home.device.connect
 * describe: wifi连接跑步机  监听udp 组播信息
 */
public class WifiQkConnectActivity extends BaseActivity {

    private Handler receiveHandler = new ReceiveHandler();
    private UdpReceiveThread mUdpReceiveThread;
    private String TAG = "Treadmill";

    class ReceiveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once a datagram has been accepted, messages already queued behind it are dropped
            // here.
            if (!mFlag) {
                return;
            }
            // Unlike WifiConnectActivity, the string is passed to the parser as received, without
            // trimming after the last '}'.
            String json = (String) msg.obj;
            Log.i(TAG, "接收到数据了1: " + json);
            UdpReceiveBean udpReceiveBean = GsonUtil.parseJsonToBean(json, UdpReceiveBean.class);
            // Unparsable or incomplete datagrams are skipped silently and listening goes on until
            // the receive timeout.
            if (udpReceiveBean == null || udpReceiveBean.getMsg_body() == null
                    || udpReceiveBean.getMsg_body().getData() == null) {
                return;
            }
            // The listener is closed and mFlag cleared before connecting, so this block runs at
            // most once per screen.
            mUdpReceiveThread.exit();
            mFlag = false;
            UdpReceiveBean.MsgBodyBean msg_body = udpReceiveBean.getMsg_body();
            UdpReceiveBean.MsgBodyBean.DataBean data = msg_body.getData();
            final String ip = data.getIp();
            final int port = data.getPort();
            final String mac = data.getMac();

            final TcpBaseBean tcpBaseBean = new TcpBaseBean();
            tcpBaseBean.setDevice_id(mac);
            //先清除数据
            AppUtil.TreadmilSpClean(WifiQkConnectActivity.this, 0);
            TcpSocketClient.Connect(ip, port, tcpBaseBean, new TcpSocketClient.ConnectSocketListener() {
                @Override
                public void onConnectCompleted(final Exception ex, AsyncSocket socket) {
                    // A connection error ends in a failure result with no toast, unlike
                    // WifiConnectActivity.
                    if (ex != null) {
                        Log.e(TAG, "onConnectCompleted:ex " + ex.getMessage());
                        intentResultAct(false);
                        return;
                    }
                    Log.i(TAG, "onConnectCompleted: ");
                    // Without the shared treadmill service the attempt fails and the default
                    // AsyncServer is stopped if it is running.
                    if (TreadmillValue.bluetoothTreadmillService == null) {
                        Log.e(TAG, "TreadmillValue.bluetoothTreadmillService = null = "
                                + TreadmillValue.bluetoothTreadmillService);
                        intentResultAct(false);
                        if (AsyncServer.getDefault().isRunning()) {
                            AsyncServer.getDefault().stop();
                        }
                        return;
                    }
                    // Type 2 marks this quick-connect path; WifiConnectActivity stores 1.
                    SPUtils.setConnectWifiType(mContext, 2);
                    TreadmillValue.bluetoothTreadmillService.wifiCallBackCompleted();
                    //连接成功后查询跑步机配置
                    HashMap hashMap = new HashMap();
                    hashMap.put("cmd_type", "machine_config");
                    TcpSocketClient.writedQuery("0000001", hashMap);
                    // The endpoint and device id are persisted only after success; on failure
                    // intentResultAct resets host and port.
                    SPUtils.setWifiHost(WifiQkConnectActivity.this, ip);
                    SPUtils.setWifiPort(WifiQkConnectActivity.this, port);
                    SPUtils.setWifiDeviceId(WifiQkConnectActivity.this, mac);
                    intentResultAct(true);
                }
            });
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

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
        mUdpReceiveThread = new UdpReceiveThread(20001, "224.0.0.1");
        // Set before start so the first datagram posted by the thread is not dropped by the
        // handler.
        mFlag = true;
        mUdpReceiveThread.start();
    }

    /**
     * True while waiting for the first usable announcement; read by the handler on the main thread
     * and by the receiver thread on timeout.
     */
    private boolean mFlag;

    /**
     * Posts the event, resets the saved host to "" and port to -1 on failure, then opens
     * ConnectResultActivity with is_success and finishes.
     */
    private void intentResultAct(boolean b) {
        EventBus.getDefault().post(new WifiConnectEvent(b, null));
        if (!b) {
            SPUtils.setWifiHost(WifiQkConnectActivity.this, "");
            SPUtils.setWifiPort(WifiQkConnectActivity.this, -1);
        }
        Intent intent = new Intent(WifiQkConnectActivity.this, ConnectResultActivity.class);
        intent.putExtra("is_success", b);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket ends the thread's blocking receive.
        mUdpReceiveThread.exit();
    }

    /**
     * UDP 接收
     */
    public class UdpReceiveThread extends Thread {
        private int receive_port;
        private String multicast_host;
        private MulticastSocket mUDPSocket = null;
        private boolean done = false;

        public UdpReceiveThread(int receive_port, String multicast_host) {
            this.receive_port = receive_port;
            this.multicast_host = multicast_host;
        }

        /**
         * Binds receive_port, reads datagrams into a 1024-byte buffer with a 12000 ms timeout per
         * receive and posts each one as a string to the handler.
         */
        public void run() {
            try {
                mUDPSocket = new MulticastSocket(receive_port);
                byte[] data = new byte[1024];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                mUDPSocket.setSoTimeout(12000);
                while (!done) {
                    mUDPSocket.receive(packet);
                    String json = new String(packet.getData(), 0, packet.getLength());
                    receiveHandler.obtainMessage(1, json).sendToTarget();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                // The timeout leads to WifiSetNetActivity only while still waiting for a first
                // match; in both cases this screen finishes.
                e.printStackTrace();
                if (mFlag) {
                    Intent intent = new Intent(mContext, WifiSetNetActivity.class);
                    startActivity(intent);
                }
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the socket on any exit path; close checks for null, so it is a no-op
                // after exit() has already run.
                close();
            }
            Log.i(TAG, "stop udp socket");
        }

        private void close() {
            if (mUDPSocket != null) {
                mUDPSocket.close();
                mUDPSocket = null;
            }
        }

        void exit() {
            //由于udp通信存在阻塞现象，故，不是真正停止退出，只需关闭socket即可
            close();
            done = true;
        }
    }
}
