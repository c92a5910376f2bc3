package com.prinero.runway.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * Periodic job scheduled by MainActivity.initJobHandlerService (every 2 minutes while charging
 * and idle). It brings back the app's background services if the system killed them: the
 * treadmill service and the auto-connect service.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobHandlerService extends JobService {

    private static final String TAG = "JobHandlerService";

    @Override
    public boolean onStartJob(JobParameters params) {
        keepAlive(BluetoothTreadmillService.class);
        keepAlive(AutoConnectService.class);
        // all work is done here, nothing continues in the background
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // nothing runs after onStartJob, so there is nothing to reschedule
        return false;
    }

    private void keepAlive(Class<?> serviceClass) {
        if (isServiceRunning(serviceClass)) {
            return;
        }
        try {
            startService(new Intent(this, serviceClass));
        } catch (IllegalStateException e) {
            // Android 8+ refuses background starts while the app is not in the foreground
            Log.e(TAG, "cannot restart " + serviceClass.getSimpleName() + ": " + e.getMessage());
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
