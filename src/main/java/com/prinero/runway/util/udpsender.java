/*
 * Sends text over UDP from one background thread and hands any reply to a listener. push() stores
 * the newest message in a single slot. The worker thread checks that slot every 50 ms, sends what
 * it finds, waits up to 2 seconds for one reply and passes it on.
 */
package com.prinero.runway.util;

import android.util.Log;

import com.prinero.runway.MyApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * UDP 数据发送
 */

public class udpsender {
    private static final String TAG = "udpsender";
    private udpThread uThread = null;
    private responser_lisenter reslisenter= null;

    public interface responser_lisenter {
        public boolean on_responser(String recv);
    }
    /**
     * Lazily created singleton. getInstance() also starts its worker thread.
     */
    private static udpsender g_udp_log=null;

    public static synchronized udpsender getInstance() {
        if (g_udp_log == null) {
            g_udp_log = new udpsender();
            g_udp_log.open();
        }
        return g_udp_log;
    }

    public void open()
    {
        if (uThread==null) {
            uThread = new udpThread();
            uThread.start();
        }
    }
    /**
     * Interrupting ends the loop at its next sleep, and join waits for that. A send already in
     * progress finishes first, which can take up to the 2-second receive timeout.
     */
    public void close(){
        if (uThread!=null) {
            uThread.interrupt();
            try {
                uThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        uThread = null;
    }
    private class udpThread extends Thread {

        public void run() {
            // Takes and clears the slot under the outer instance's lock, so push() and the worker
            // never see a half-written message. Any non-interrupt exception is swallowed, and the
            // loop keeps running.
            while(true) {
                try {
                    netmessage m;
                    synchronized (udpsender.this) {
                        m = netm;
                        netm = null;
                    }
                    if (m!=null) {
                        send(m);
                    }
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {

                }
            }
        }
    }

    public void set_listenser(responser_lisenter lisen){
        reslisenter = lisen;
    }
    /**
     * A single slot, not a queue. A push made before the worker picks up the previous message
     * overwrites it, so only the latest one is sent.
     */
    private netmessage netm = null;
    public synchronized void push(String URL, int port, String msg){
        netm = new netmessage();
        netm.URL = URL;
        netm.port = port;
        netm.msg  = msg;
    }

    /**
     * Logs the first size bytes as hex. For example, bytes 0x01 and 0xFF with size 2 log "
     * [0]=0x01 [1]=0xFF". Returns 0 when size is 0 or less, and 1 otherwise.
     */
    public int printfBuf(byte[] buf,int size){
        if (size <= 0) return 0;
        String ts = "jason printfBuf : ";
        for (int ii = 0 ; ii < size ; ii++){
            String ss = String.format("0x%02X",buf[ii]);
            ts += " [" + ii + "]=" + ss;
        }
        Log.d(TAG,ts);
        return 1;
    }

    /**
     * 数据发送
     * @param netm
     */
    public void send(netmessage netm) {
        DatagramSocket ds = null;
        try {
            ds = new DatagramSocket();
            // GB2312 is used to encode outgoing text and to decode the reply.
            byte[] bytes  = netm.msg.getBytes("gb2312");
            byte mInBuf[] = new byte[2048];
            InetAddress local= InetAddress.getByName(MyApplication.deviceHost(netm.URL));
            DatagramPacket pack = new DatagramPacket(bytes,bytes.length,local,netm.port);
            ds.send(pack);
            DatagramPacket RecPack = new DatagramPacket(mInBuf, mInBuf.length);
            // Only one reply is read. On timeout, or on any socket or lookup error, the failure is
            // swallowed and the listener is not called.
            ds.setSoTimeout(2000);
            ds.receive(RecPack);
            String retmsg  = new String(RecPack.getData(),0,RecPack.getLength(),"GB2312");
            // The listener's boolean result is ignored.
            if (reslisenter != null) reslisenter.on_responser(retmsg);
        }catch(SocketException ex){

        }catch(UnknownHostException uhe){

        } catch (IOException e) {

        }finally {
            if(ds != null) ds.close();
        }
    }

}
