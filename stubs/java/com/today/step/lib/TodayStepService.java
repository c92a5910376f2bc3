/*
 * Stand-in for the TodayStepCounter library (com.today.step.lib), written from this project's
 * callers. Counts today's steps from the device's step sensor and keeps snapshots in
 * TodayStepDBHelper.
 */
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bound (and startable) service. It listens to the step counter sensor, or the step detector when
 * there is no counter; without either sensor the count stays at the last stored value for today
 * (0 on a new day). A snapshot is stored at most once a minute while steps come in, and when the
 * service is destroyed.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final long SAVE_INTERVAL_MS = 60 * 1000;

    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private SensorManager mSensorManager;
    private TodayStepDBHelper mDBHelper;
    private String mToday;
    private long mTodaySteps;
    /** Last cumulative value of the step counter, -1 before the first event. */
    private float mLastCounterValue = -1;
    private long mLastSaveTime = 0;
    private boolean mUnsaved = false;

    private final ISportStepInterface.Stub mBinder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            synchronized (TodayStepService.this) {
                checkNewDay();
                return (int) mTodaySteps;
            }
        }

        @Override
        public String getTodaySportStepArrayByDate(String date) {
            JSONArray array = new JSONArray();
            for (TodayStepData data : mDBHelper.getQueryByDate(date)) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("today", data.getToday());
                    item.put("sportDate", data.getDate());
                    item.put("stepNum", data.getStep());
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return array.toString();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mDBHelper = TodayStepDBHelper.factory(getApplicationContext());
        mToday = mDayFormat.format(new Date());
        List<TodayStepData> stored = mDBHelper.getQueryByDate(mToday);
        mTodaySteps = stored.isEmpty() ? 0 : stored.get(stored.size() - 1).getStep();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            Sensor detector = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (counter != null) {
                mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            } else if (detector != null) {
                mSensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        synchronized (this) {
            if (mUnsaved) {
                saveSnapshot();
            }
        }
        super.onDestroy();
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        checkNewDay();
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float value = event.values[0];
            if (mLastCounterValue >= 0) {
                // The counter restarts from 0 after a reboot.
                float delta = value >= mLastCounterValue ? value - mLastCounterValue : value;
                mTodaySteps += (long) delta;
            }
            mLastCounterValue = value;
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            mTodaySteps += event.values.length > 0 ? (long) event.values[0] : 1;
        }
        mUnsaved = true;
        if (System.currentTimeMillis() - mLastSaveTime >= SAVE_INTERVAL_MS) {
            saveSnapshot();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** On a new day the previous day's total is stored and counting starts again from 0. */
    private void checkNewDay() {
        String today = mDayFormat.format(new Date());
        if (!today.equals(mToday)) {
            if (mUnsaved) {
                saveSnapshot();
            }
            mToday = today;
            mTodaySteps = 0;
        }
    }

    private void saveSnapshot() {
        mLastSaveTime = System.currentTimeMillis();
        mDBHelper.insert(new TodayStepData(mToday, mLastSaveTime, mTodaySteps));
        mUnsaved = false;
    }
}
