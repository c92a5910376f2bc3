package com.prinero.runway.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.prinero.runway.callback.OnAutoConnectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Background service that asks the registered screens to reconnect the last used machine:
 * while it runs, every registered OnAutoConnectListener gets onAutoConnect() on the main thread
 * every {@link #AUTO_CONNECT_INTERVAL} ms. The listeners decide themselves whether a machine is
 * saved and not yet connected.
 */
public class AutoConnectService extends Service {

    /** Time between two reconnect attempts. */
    public static final long AUTO_CONNECT_INTERVAL = 10 * 1000L;

    private static final List<OnAutoConnectListener> sListeners = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoConnectTask = new Runnable() {
        @Override
        public void run() {
            notifyListeners();
            mHandler.postDelayed(this, AUTO_CONNECT_INTERVAL);
        }
    };

    /**
     * Adds the listener once; registering it again does nothing.
     */
    public static void registerAutoConnectLister(OnAutoConnectListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (sListeners) {
            if (!sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void unRegisterAutoConnectLister(OnAutoConnectListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    private static void notifyListeners() {
        List<OnAutoConnectListener> copy;
        synchronized (sListeners) {
            copy = new ArrayList<>(sListeners);
        }
        for (OnAutoConnectListener listener : copy) {
            listener.onAutoConnect();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler.postDelayed(mAutoConnectTask, AUTO_CONNECT_INTERVAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mAutoConnectTask);
        super.onDestroy();
    }
}
