/*
 * Keeps one TCP connection to a treadmill in static state, driven by the AndroidAsync default
 * reactor. Connect stops running reactors, opens the socket and stores it in asysocket before
 * calling the caller's listener. Data, close and end callbacks are attached only by
 * handleConnectCompleted, which needs that stored socket. Outgoing packets go through the writed
 * methods, which fill the shared tcpBaseBean envelope, serialize it to JSON and write it. Closing
 * or ending the socket clears asysocket and posts a disconnected WifiConnectEvent, and when the
 * saved connection type is 1, a watchdog drops a silent link and each received chunk is answered.
 */
package com.prinero.runway.wificonect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.ConnectCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.prinero.runway.MyApplication;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.bean.event.DisTreadmilEvent;
import com.prinero.runway.bean.event.connect.WifiConnectEvent;
import com.prinero.runway.util.GsonUtil;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.wificonect.wifibean.TcpBaseBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: tcp客户端
 */
public class TcpSocketClient {

    private static String TAG = "Treadmill";

    /**
     * The one live socket every method shares. Null means there is none; the connect callback sets
     * it, and the close and end callbacks clear it.
     */
    private static AsyncSocket asysocket;

    /**
     * One envelope reused for every packet: each envelope-based writed call overwrites its id,
     * type and body before serializing. Those calls return false until Connect has stored it.
     */
    private static TcpBaseBean tcpBaseBean;

    /**
     * Fixed reply body, rebuilt on each handleConnectCompleted call, that is sent back for every
     * received chunk on connection type 1.
     */
    private static Map<String, Object> responseMap;

    /**
     * This is the time of the last received chunk (or of the connection's start, before any).
     * onDataAvailable updates it, and the 15 s watchdog reads it.
     */
    private static long dataTime;

    /**
     * True from Connect until the connect callback or handleConnectCompleted runs; the watchdog
     * never disconnects while it is set.
     */
    public  static boolean isConnecting;

    public interface ConnectSocketListener {
        void onConnectCompleted(Exception ex, AsyncSocket socket);
    }


    /**
     * info 连接服务器
     */
    public static synchronized void Connect(String host, int port, TcpBaseBean mtcpBaseBean, final ConnectSocketListener connectCompletedCallback) {

        Log.i(TAG,"[Client] start Connect");
        isConnecting = true;
        tcpBaseBean = mtcpBaseBean;

        // Any running default reactor is stopped before connectSocket below opens the new
        // connection on that same reactor.
        if (AsyncServer.getDefault().isRunning()) {
            AsyncServer.getDefault().stop();
        }

        // Also stops the reactor behind the previous socket, if one is stored and still running.
        if (asysocket != null && asysocket.getServer().isRunning()) {
            asysocket.getServer().stop();
        }

        try {
            Log.i(TAG,"Connect: is main: "+  Thread.currentThread().getName());
            Log.i(TAG,"[Client] host: "+  host);
            Log.i(TAG,"[Client] port: "+  port);
            AsyncServer.getDefault().connectSocket(host, port, new ConnectCallback() {
                @Override
                public void onConnectCompleted(Exception ex, AsyncSocket socket) {
                    // 返回客户端socket
                    Log.i(TAG,"[Client] onConnectCompleted connect connection");
                    // Stored before the listener runs, so the listener can call
                    // handleConnectCompleted, which returns early while asysocket is null; on a
                    // failed connect this stores whatever socket the library passes.
                    asysocket = socket;
                    connectCompletedCallback.onConnectCompleted(ex, socket);
                    isConnecting = false;

                }
            });


        }catch (Error e){
            isConnecting = false;
        }

    }

    /**
     * Wires up one connection: for connection type 1 it starts the watchdog, and it then attaches
     * data, close and end callbacks to the current asysocket. If no socket is stored, it only
     * clears isConnecting and returns. Each non-empty received chunk goes to listener as a string.
     */
    public static void handleConnectCompleted(final OnReceiveListener listener) {
        isConnecting = false;
        if(asysocket ==null){
            Log.e(TAG,"handleConnectCompleted:asysocket =  "+ asysocket);
            return;
        }

        // Read once per connection, and the same value decides both the watchdog and the automatic
        // replies, so a change to the stored type affects only later connections.
        final int connectWifiType = SPUtils.getConnectWifiType(MyApplication.getGlobalContext());

        if(connectWifiType == 1){
            // 超过15秒未收到数据则断开连接
            final Timer timer = new Timer();
            // The silence is counted from this connection's start, and the watchdog ends with its
            // connection: one left from an earlier link would drop the next one before it is heard.
            final AsyncSocket watched = asysocket;
            dataTime = System.currentTimeMillis();
            // The first check comes after 1 s, then one every second. With the last data at t=0,
            // the check at 16 s sees 16000 > 15000 and disconnects, so a silent link drops between
            // about 15 and 16 s after its last chunk.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(asysocket != watched){
                        timer.cancel();
                        return;
                    }
                    // isConnecting holds off the drop while a new Connect is in progress, and the
                    // timer keeps checking meanwhile.
                    if (System.currentTimeMillis() - dataTime > 15000 && !isConnecting) {
                        // The timer is cancelled only after a drop or when the socket changes;
                        // otherwise it keeps running each second.
                        disConnectWifi();
                        timer.cancel();
                    }
                }}, 1000, 1000);
        }

        //收到的数据
        responseMap = new HashMap<>();
        responseMap.put("cmd_type", "machine_state");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("result", 0);
        responseMap.put("data",dataMap);
        //获取数据
        asysocket.setDataCallback(new DataCallback() {
            @Override
            public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                // Updated before the empty-input checks, so even an empty chunk counts as activity
                // for the watchdog.
                dataTime = System.currentTimeMillis();
                byte[] data=null;
                String jsonRes;

                if(bb.size() == 0){
                    return;
                }
                // getAllByteArray takes all bytes out of the buffer list. Each chunk reaches the
                // listener as one string, with pieces neither joined nor split into messages.
                data = bb.getAllByteArray();
                if (data.length == 0) {
                    return;
                } else {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    jsonRes = new String(data,0,data.length);
                    Log.i(TAG,"receiverjson" + jsonRes);
                    listener.onCallback(jsonRes);
                    if(connectWifiType == 1){
                        // On connection type 1, every non-empty chunk is answered with msg_id
                        // 0000005 and the fixed machine_state body; this also overwrites the
                        // shared envelope's fields.
                        writedResponse("0000005",responseMap);
                    }
                }

            }

        });

        //关闭回调
        asysocket.setClosedCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                // Clearing the socket makes every writed method return false until a later Connect
                // stores a new one.
                asysocket = null;
                if (ex != null){
                    Log.e(TAG,"closed connection:ex "+ ex);
                }
                Log.i(TAG, "[Client] Successfully closed connection");
                TreadmillValue.isWifiConnected = false;
                EventBus.getDefault().post(new WifiConnectEvent(false,TreadmillValue.bluetoothTreadmillService));
            }
        });
        //结束回调
        asysocket.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception ex) {
                // Same teardown as the close callback: it clears the socket, sets the global Wi-Fi
                // flag false and posts a disconnected event with the current Bluetooth service.
                asysocket = null;
                if (ex != null){
                    Log.e(TAG,"end connection:ex "+ ex);
                    String message = ex.getMessage();
                    Log.e(TAG,"end connection:ex message = "+ message);
                    String localizedMessage = ex.getLocalizedMessage();
                    Log.e(TAG,"end connection:ex localizedMessage = "+ localizedMessage);
                }
                Log.i(TAG, "[Client] Successfully end connection");
                TreadmillValue.isWifiConnected = false;
                EventBus.getDefault().post(new WifiConnectEvent(false,TreadmillValue.bluetoothTreadmillService));
            }
        });
    }



    /**
     * info 发送查询packet(向服务器请求数据)
     */
    public static boolean writedQuery(String msg_id, Object body) {
        // Returns false without writing when no envelope or socket is stored, or when the socket's
        // reactor is stopped.
        if (tcpBaseBean == null || asysocket == null) {
            return false;
        }

        if (!asysocket.getServer().isRunning()) {
            return false;
        }
        // Example: writedQuery("0000001", a map with cmd_type machine_config) sends the envelope
        // as JSON with msg_type query; any other fields the envelope already holds go along
        // unchanged.
        tcpBaseBean.setMsg_id(msg_id);
        tcpBaseBean.setMsg_type("query");
        tcpBaseBean.setMsg_body(body);
        String jsonStr = GsonUtil.parseBeanToJson(tcpBaseBean);
        Log.i(TAG,"writed: writedQuery --> " + jsonStr);

        if (asysocket != null) {
            // String.getBytes encodes with the default charset.
            byte[] data = jsonStr.getBytes();
            ByteBufferList bb = new ByteBufferList(data);
            try {
                asysocket.write(bb);
                Log.i(TAG,"[Client]success asysocket write writedQuery");

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"[Client]error asysocket write writedQuery");

            }
            // True means a write was attempted: an exception from write is only printed, and true
            // is still returned.
            return true;
        } else {
            Log.i(TAG,"[Client]error asysocket write writedQuery");
        }
        return false;
    }

    /**
     * info 发送通知package
     */
    public static boolean writedNotify(String msg_id, Object body) {
        // Same checks and return rule as writedQuery, with msg_type notify; nothing is logged when
        // the write throws.
        if (tcpBaseBean == null || asysocket == null) {
            return false;
        }
        if (!asysocket.getServer().isRunning()) {
            return false;
        }
        tcpBaseBean.setMsg_id(msg_id);
        tcpBaseBean.setMsg_type("notify");
        tcpBaseBean.setMsg_body(body);
        String jsonStr = GsonUtil.parseBeanToJson(tcpBaseBean);
        Log.i(TAG,"writed: writedNotify --> " + jsonStr);

        if (asysocket != null) {
            byte[] data = jsonStr.getBytes();
            ByteBufferList bb = new ByteBufferList(data);
            try {
                asysocket.write(bb);
                Log.i(TAG,"[Client] success asysocket write writedNotify");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * info 发送控制指令package
     */
    public static boolean writedControl(String msg_id, Object body) {
        // Same checks and return rule as writedQuery, with msg_type control.
        if (tcpBaseBean == null || asysocket == null) {
            return false;
        }
        if (!asysocket.getServer().isRunning()) {
            return false;
        }
        tcpBaseBean.setMsg_id(msg_id);
        tcpBaseBean.setMsg_type("control");
        tcpBaseBean.setMsg_body(body);
        String jsonStr = GsonUtil.parseBeanToJson(tcpBaseBean);
        Log.i(TAG,"writed: writedControl --> " + jsonStr);

        if (asysocket != null) {
            byte[] data = jsonStr.getBytes();
            ByteBufferList bb = new ByteBufferList(data);

            try {
                asysocket.write(bb);
                Log.i(TAG,"[Client] success asysocket write writedControl");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }


    /**
     * info 回复包 (对接收到的包的回应)
     */
    public static boolean writedResponse(String msg_id, Object body) {
        // The data callback also calls this on connection type 1; the envelope gets msg_type
        // response.
        if (tcpBaseBean == null || asysocket == null) {
            return false;
        }

        if (!asysocket.getServer().isRunning()) {
            return false;
        }

        tcpBaseBean.setMsg_id(msg_id);
        tcpBaseBean.setMsg_type("response");
        tcpBaseBean.setMsg_body(body);
        String jsonStr = GsonUtil.parseBeanToJson(tcpBaseBean);
        Log.i(TAG,"writed: writedResponse --> " + jsonStr);

        if (asysocket != null) {
            byte[] data = jsonStr.getBytes();
            ByteBufferList bb = new ByteBufferList(data);

            try {
                asysocket.write(bb);
                Log.i(TAG,"[Client] success asysocket write writedResponse");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * info 发送字符串
     */
    public static boolean writedString(String writedString) {
        // Writes the string as it is, with no envelope, so it works even before tcpBaseBean is
        // set; true again only means a write was attempted.
        if (asysocket == null) {
            return false;
        }

        if (!asysocket.getServer().isRunning()) {
            return false;
        }

        if (asysocket != null) {
            byte[] data = writedString.getBytes();
            ByteBufferList bb = new ByteBufferList(data);
            try {
                asysocket.write(bb);
                Log.i(TAG,"[Client] asysocket write String");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * info 发送byte数组
     */
    public static boolean writedData(byte[] data) {
        // Writes raw bytes with no envelope or encoding, using the same socket and reactor checks
        // and the same return rule as writedString.
        if (asysocket == null) {
            return false;
        }

        if (!asysocket.getServer().isRunning()) {
            return false;
        }

        if (asysocket != null) {
            ByteBufferList bb = new ByteBufferList(data);

            try {
                asysocket.write(bb);
                Log.i(TAG,"[Client] asysocket write byte");

            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("发送数据到服务器：");

            return true;
        }

        return false;
    }

    /**
     * 关闭wifi
     */
    public static void disConnectWifi() {
        try {
            // Acts only while the socket's reactor is running, so a second call after a drop posts
            // no further events.
            if(asysocket !=null && asysocket.getServer() != null && asysocket.getServer().isRunning()){
                asysocket.getServer().stop();
                EventBus.getDefault().post(new DisTreadmilEvent(true));
                // Unlike the close and end callbacks, this event carries a null service and comes
                // paired with DisTreadmilEvent(true).
                EventBus.getDefault().post(new WifiConnectEvent(false,null));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * info Stop 断开连接
     */
    public static void Stop() {

        // Stops the socket's reactor, then the default one if it is still running. It posts no
        // event itself, and it does nothing when no socket is stored.
        if (asysocket == null) {
            return;
        }

        asysocket.getServer().stop();

        if (AsyncServer.getDefault().isRunning()) {
            AsyncServer.getDefault().stop();
            AsyncServer.getDefault().isAffinityThread();
        }
    }

    /**
     * 获取socket
     */
    public static AsyncSocket getSocket() {
        // Null when no connection is stored, including after a close or end callback.
        return asysocket;
    }


    /**
     * 判断wifi是否连接
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // False both when there is no active network and when the active one is not Wi-Fi.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * info 断缆自动重连 wifi
     */
    private static void  autoWifiConnect(String deviceIp,int port,final String deviceId){

        // A fresh envelope that carries the device id; Connect makes it the shared tcpBaseBean,
        // replacing the previous one. The local name hides the static field.
        TcpBaseBean<Map<String, Object>> tcpBaseBean = new TcpBaseBean<>();
        tcpBaseBean.setDevice_id(deviceId);
        //判断是否有连接有的话要先关闭
        if (AsyncServer.getDefault().isRunning()) {
            Log.i(TAG,"[Client] start Connect true");
            AsyncServer.getDefault().stop();
        }
        Log.i(TAG,"onConnectCompleted start Connect autoWifiConnect");
        Connect(deviceIp, port, tcpBaseBean, new ConnectSocketListener() {
            @Override
            public void onConnectCompleted(Exception ex, AsyncSocket socket) {

                // On failure the global Wi-Fi flag is cleared and nothing is sent.
                if (ex != null) {
                    Log.e(TAG,"onConnectCompleted:ex "+ ex.getMessage());
                    TreadmillValue.isWifiConnected = false;
                    return;
                }

                // Without the Bluetooth service the method returns before the config query,
                // leaving isWifiConnected as it was.
                if(TreadmillValue.bluetoothTreadmillService == null){
                    Log.i(TAG,"onConnectCompleted:  TreadmillValue.bluetoothTreadmillService = null");
                    return;
                }

                TreadmillValue.bluetoothTreadmillService.wifiCallBackCompleted();

                //获取机器配置
                Map<String, Object> MachineConfigMap = new HashMap<>();
                MachineConfigMap.put("cmd_type", "machine_config");
                // Asks for the machine configuration with msg_id 0000001 through the new envelope;
                // the flag below is set whether or not this write went through.
                writedQuery(WifiConstant.MSG_DI_MACHINE_CONFIG, MachineConfigMap);

                TreadmillValue.isWifiConnected = true;
            }
        });




    }


    /**
     * Receives each non-empty chunk as a string, on the reactor thread that delivers the data.
     */
    public interface OnReceiveListener {
        void onCallback(String json);
    }
}
