package com.prinero.runway;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.lib.common.host.HostHelper;
import com.lib.common.interfaces.IHostInfo;
import com.lib.utils.preferences.PreferencesUtils;
import com.lib.utils.res.ResHelper;
import com.prinero.runway.api.Api;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.umpush.PushManager;
import com.prinero.runway.util.Language;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.contact.UserBean;
import com.prinero.runway.util.hm.helpler.BLEMessageHelper;
import com.prinero.runway.util.hm.helpler.BleDeviceInfo;
import com.prinero.runway.util.voice.SoundPoolVoice;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The application: sets the hosts before anything reads them, then the libraries and singletons
 * that nothing else starts.
 */
public class MyApplication extends Application {

    /**
     * WeChat app id; the same placeholder LoginActivity and AccountBindPresenter pass for the
     * token exchange.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /** The host setting: assets/host.properties, each key overridable by a system property. */
    private static final String HOST_FILE = "host.properties";

    private static MyApplication instance;
    public static IWXAPI api;

    /** Phone contacts read by ContactsActivity, reused until SELECT_CONTACT_LIST_DELAY passes. */
    public List<UserBean> mContactList = new ArrayList<>();
    public long mPreSelectContactListDate;
    public long SELECT_CONTACT_LIST_DELAY = 10 * 60 * 1000L;

    private final List<Activity> activityList = new ArrayList<>();
    private final Properties hosts = new Properties();
    private BleDeviceInfo deviceInfo = new BleDeviceInfo();
    private BLEMessageHelper bleMessageHelper;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getGlobalContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The language chosen in LanguageSettingActivity, for the screens and texts that use the
        // application's resources.
        Language.setLocale(this, Language.getLanguageType(this));
        instance = this;
        loadHosts();
        HostHelper.getInstance().init(new HostInfo());
        Utils.init(this);
        ResHelper.getInstance().init(this);
        PreferencesUtils.getInstance().init(this);
        ApiUtil.getInstance().init(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        BleManager.getInstance().init(this);
        SoundPoolVoice.init(this);
        FileDownloader.setup(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        PushManager.initPush(this, null);
        MainActivity.initJobHandlerService(this);
    }

    private void loadHosts() {
        try (InputStream in = getAssets().open(HOST_FILE)) {
            hosts.load(in);
        } catch (IOException e) {
            // no file: the system properties alone give the hosts
        }
    }

    private String host(String key) {
        return System.getProperty("runway." + key, hosts.getProperty(key));
    }

    /** The WeChat OAuth server (host setting wx_host), ending in "/". */
    public static String getWxHost() {
        return instance.host("wx_host");
    }

    /**
     * The address to use for one that the code names for a device on the local network (the
     * Wi-Fi treadmill's multicast group 224.0.0.1, a debug log host): host setting device_host
     * when it is set (this machine, where the stand-in devices run), otherwise the named one.
     */
    public static String deviceHost(String named) {
        String h = instance == null ? System.getProperty("runway.device_host") : instance.host("device_host");
        return h == null || h.isEmpty() ? named : h;
    }

    /**
     * The address to use for a class socket address that the code names
     * (ws://live-socket.example/ws?...): the same path and query on host setting socket_host
     * (ws://host:port, the class socket of the backend replacement) when it is set, otherwise the
     * named one.
     */
    public static String socketUrl(String named) {
        String h = instance == null ? System.getProperty("runway.socket_host") : instance.host("socket_host");
        if (h == null || h.isEmpty() || named == null) {
            return named;
        }
        int scheme = named.indexOf("://");
        int from = scheme < 0 ? 0 : scheme + 3;
        int end = from;
        while (end < named.length() && named.charAt(end) != '/' && named.charAt(end) != '?') {
            end++;
        }
        return (h.endsWith("/") ? h.substring(0, h.length() - 1) : h) + named.substring(end);
    }

    /**
     * The address to use for a web page that the code names on a host that is not here
     * (http://m.sportsite.example/runinfo.html, https://list.tmall.com/...): host setting
     * web_host followed by the named host, path and query, so the backend replacement serves it;
     * a web_host that starts with "/" is a path on api_host's origin. Without the setting, the
     * named address.
     */
    public static String webUrl(String named) {
        String h = instance == null ? System.getProperty("runway.web_host") : instance.host("web_host");
        if (h == null || h.isEmpty() || named == null) {
            return named;
        }
        if (h.startsWith("/")) {
            String api = instance == null ? System.getProperty("runway.api_host", "") : instance.host("api_host");
            int path = api.indexOf('/', api.indexOf("://") + 3);
            h = (path < 0 ? api : api.substring(0, path)) + h;
        }
        int scheme = named.indexOf("://");
        return (h.endsWith("/") ? h : h + "/") + named.substring(scheme < 0 ? 0 : scheme + 3);
    }

    public BleDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(BleDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo == null ? new BleDeviceInfo() : deviceInfo;
    }

    public void setBleMessageHelper(BLEMessageHelper bleMessageHelper) {
        this.bleMessageHelper = bleMessageHelper;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /** The hosts and the user id that HostHelper hands to the network layers. */
    private class HostInfo implements IHostInfo {

        @Override
        public Context getAppContext() {
            return MyApplication.this;
        }

        @Override
        public boolean isDebug() {
            return Boolean.parseBoolean(host("debug"));
        }

        @Override
        public String getHost() {
            return host("api_host");
        }

        @Override
        public String getWeatherHost() {
            return host("weather_host");
        }

        @Override
        public String getBaiKeHost() {
            return host("baike_host");
        }

        @Override
        public Object getCacheInterceptor() {
            return Api.cacheInterceptor;
        }

        @Override
        public String getUserId() {
            return SPUtils.getUserIdString(MyApplication.this);
        }
    }
}
