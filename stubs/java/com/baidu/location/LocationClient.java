/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers.
 * Instead of Baidu's positioning service it reads android.location.LocationManager's last known
 * location and turns it into a city with android.location.Geocoder. Where neither gives a city
 * (no position fix, no geocoder answer: always so on a machine without GPS), the city comes from
 * the setting "city": the system property runway.city, else the key city of assets/host.properties.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * start() reports one BDLocation to every registered listener on the main thread, and repeats
 * every scanSpan ms when scanSpan >= 1000. With no known position, or no address for it, the
 * result's city is the city setting, empty when that is not set.
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted = false;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            locateOnce();
            if (mOption.scanSpan >= 1000) {
                mMainHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        mStarted = true;
        mMainHandler.removeCallbacks(mLocateTask);
        mMainHandler.post(mLocateTask);
    }

    /** Ends the reports that start() began; the listeners stay registered. */
    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mLocateTask);
    }

    private void locateOnce() {
        final Location location = lastKnownLocation();
        if (!mOption.isNeedAddress) {
            deliver(null);
            return;
        }
        if (location == null) {
            deliver(settingCity());
            return;
        }
        // Geocoder may go to the network, so the address is looked up off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = cityOf(location);
                deliver(city == null || city.isEmpty() ? settingCity() : city);
            }
        }, "LocationClient-geocode").start();
    }

    /** The city setting: system property runway.city, else city in assets/host.properties. */
    private String settingCity() {
        String city = System.getProperty("runway.city");
        if (city != null) {
            return city.trim();
        }
        Properties settings = new Properties();
        try (InputStream in = mContext.getAssets().open("host.properties")) {
            settings.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            return null;
        }
        city = settings.getProperty("city");
        return city == null ? null : city.trim();
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        LocationClientOption.LocationMode mode = mOption.locationMode;
        if (mode != LocationClientOption.LocationMode.Battery_Saving && mOption.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.add(LocationManager.PASSIVE_PROVIDER);
        Location best = null;
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: try the next one.
            }
        }
        return best;
    }

    private String cityOf(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void deliver(String city) {
        final BDLocation result = new BDLocation(city);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }
}
