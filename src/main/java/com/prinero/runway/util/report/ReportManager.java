package com.prinero.runway.util.report;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad-report service: no route of the backend takes these events, so each one
 * is only written to the log ("event", "ad_id" and, for timed events, "start_time"/"end_time").
 */
public class ReportManager {

    private static final String TAG = "ReportManager";

    public static final String EVENT_SHOW_SPLASH_AD = "show_splash_ad";
    public static final String EVENT_CLICK_SPLASH_AD = "click_splash_ad";
    public static final String EVENT_SPLASH_AD_WEB_TIME = "splash_ad_web_time";
    public static final String EVENT_ADD_SHARE = "add_share";
    public static final String EVENT_CLICK_AD_ACTIVE = "click_ad_active";
    public static final String EVENT_SHOW_HOME_AD_BANNER = "show_home_ad_banner";
    public static final String EVENT_CLICK_HOME_AD_BANNER = "click_home_ad_banner";
    public static final String EVENT_SHOW_HOME_AD_DIALOG = "show_home_ad_dialog";
    public static final String EVENT_CLICK_HOME_AD_DIALOG = "click_home_ad_dialog";

    /** The splash ad was shown. */
    public static void showSplashAd(String adId) {
        report(EVENT_SHOW_SPLASH_AD, adId);
    }

    /** The splash ad was tapped. */
    public static void clickSplashAd(String adId) {
        report(EVENT_CLICK_SPLASH_AD, adId);
    }

    /** How long the ad's web page was open, from startTime to endTime (ms). */
    public static void showSplashAdWebTime(String adId, long startTime, long endTime) {
        Map<String, Object> params = params(EVENT_SPLASH_AD_WEB_TIME, adId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        send(params);
    }

    /** The ad's web page was shared. */
    public static void addShare(String adId) {
        report(EVENT_ADD_SHARE, adId);
    }

    /** The action button on an ad's web page was tapped. */
    public static void clickAdActive(String adId) {
        report(EVENT_CLICK_AD_ACTIVE, adId);
    }

    public static void showHomeAdBanner(String adId) {
        report(EVENT_SHOW_HOME_AD_BANNER, adId);
    }

    public static void clickHomeAdBanner(String adId) {
        report(EVENT_CLICK_HOME_AD_BANNER, adId);
    }

    public static void showHomeAdDialog(String adId) {
        report(EVENT_SHOW_HOME_AD_DIALOG, adId);
    }

    public static void clickHomeAdDialog(String adId) {
        report(EVENT_CLICK_HOME_AD_DIALOG, adId);
    }

    private static void report(String event, String adId) {
        send(params(event, adId));
    }

    private static Map<String, Object> params(String event, String adId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("event", event);
        params.put("ad_id", adId == null ? "0" : adId);
        return params;
    }

    private static void send(Map<String, Object> params) {
        Log.i(TAG, params.toString());
    }
}
