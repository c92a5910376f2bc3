/*
 * Persists app settings and user profile values as key/value pairs in three private
 * SharedPreferences files: CONFIG for login, device and app state, PLAN for chosen training plans,
 * and WX for profile fields. Each accessor opens its file by name, then either reads a key with a
 * fixed fallback or writes it through an editor. Most accessors treat a null Context by returning
 * that same fallback or doing nothing. Callers share state only through these files, so a getter
 * and its setter must name the same file and key literal. setUserId also registers the id as a
 * push alias, and releaseAll wipes all three files.
 */
package com.prinero.runway.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.lib.utils.json.JsonUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.prinero.runway.data.bean.ad.AdBean;

/**
 * 设置sharedPerference 存储,其中主要是各功能的参数、用户的基础信息
 */

public class SPUtils {
    //    按类别分别存放的文件名称
    private static final String CONFIG = "config";
    /**
     * Besides choosing where a key lives, these names fix what gets wiped: releaseConfig,
     * releasePlan and releaseWechat each clear one whole file. A new key added to CONFIG is
     * therefore erased together with the login data. Renaming a value would point every accessor
     * at a new, empty file.
     */
    private static final String PLAN = "plan";
    private static final String WX = "wx";


    /**
     * Returns "" both when ctx is null and when nothing was stored. The key "Timestamp" is
     * separate from the "timestamps" key used by getTimestamps, because keys are matched exactly
     * and case-sensitively.
     */
    public static String getTimestamp(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("Timestamp", "");
    }

    public static void setTimestamp(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Timestamp", value);
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // ignored. Setters from here through setWifiDeviceId use commit, while the WX, PLAN and
        // later CONFIG setters use apply. In both cases the in-memory value changes at once, so a
        // getter called next in the same process already sees it.
        editor.commit();
    }

    //城市
    public static String getBdCity(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("BdCity", "");
    }

    public static void setBdCity(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BdCity", value);
        editor.commit();
    }

    //区域
    public static String getBdDistrict(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("BdDistrict", "");
    }

    public static void setBdDistrict(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BdDistrict", value);
        editor.commit();
    }

    public static String getTimestamps(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Reads a separate key from getTimestamp, so setTimestamp never changes what this returns,
        // and the reverse holds too.
        return settings.getString("timestamps", "");
    }

    public static void setTimestamps(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("timestamps", value);
        editor.commit();
    }

    //获取token
    public static String getAccessToken(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // A null ctx, a missing key and an empty stored token all give "", so callers cannot tell
        // these three cases apart.
        return settings.getString("accessToken", "");
    }

    //缓存token
    public static void setAccessToken(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("accessToken", value);
        editor.commit();
    }

    //获取token到期时间
    public static long getTokenTime(Context ctx) {
        if (null == ctx) {
            return 0;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Falls back to 0 when ctx is null or no expiry was saved. The long is returned exactly as
        // setTokenTime stored it; no unit conversion happens here.
        return settings.getLong("tokenTime", 0);
    }

    //缓存token到期时间
    public static void setTokenTime(Context ctx, long value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("tokenTime", value);
        editor.commit();
    }

    //获取手机号
    public static String getPhone(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The phone number is kept as an unvalidated string; whatever setPhone received is
        // returned, or "" when unset.
        return settings.getString("phone", "");
    }

    //设置手机号
    public static void setPhone(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("phone", value);
        editor.commit();
    }

    //获取用户id
    public static long getUserId(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // -1 is the "no user" marker, returned both for a null ctx and for an id that was never
        // written.
        return settings.getLong("user_id", -1);
    }

    /**
     * 获取用户ID，字符串类型
     */
    public static String getUserIdString(Context ctx) {
        // Delegates to getUserId, so a missing id or a null ctx becomes the string "-1". The other
        // string getters return "" in those cases, so callers must not test this result for
        // emptiness.
        return String.valueOf(getUserId(ctx));
    }

    //设置用户id，并作为推送别名注册
    public static void setUserId(Context ctx, long value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("user_id", value);
        // The id is stored before the push alias is registered below, so a failure in alias
        // registration cannot keep the id from being saved.
        editor.commit();

        // PushAgent is given the application from Utils.getApp() rather than ctx, so the alias is
        // bound at application level whichever ctx was passed. addAlias runs on every call, even
        // when the same id is saved again, and always uses the fixed alias type "yjsport". The
        // callback body is empty, so alias success or failure is not reported to anyone.
        PushAgent mPushAgent = PushAgent.getInstance(Utils.getApp());
        mPushAgent.addAlias(String.valueOf(value), "yjsport",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
    }

    //获取头像地址
    public static String getUserHeadIcon(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The key literal "uesr_head" is shared with setUserHeadIcon. The two must stay spelled
        // identically, or an icon saved earlier becomes unreachable.
        return settings.getString("uesr_head", "");
    }

    public static void setUserHeadIcon(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("uesr_head", value);
        editor.commit();
    }


    //使用门店用户登录方法，保存
    public static void saveStoreLoginData(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The "shop" key holds whatever string is passed, stored unparsed. getStoreLoginData
        // returns it unchanged, or "" when unset.
        editor.putString("shop", value);
        editor.commit();
    }

    //    获取使用门店用户登录方法，保存
    public static String getStoreLoginData(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("shop", "");
    }

    //获取用户昵称
    public static String getNickName(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Reads the key "username", which setUserName writes. The method names differ but the
        // storage is the same, so the two act as a getter/setter pair.
        return settings.getString("username", "");
    }

    //缓存用户昵称
    public static void setUserName(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", value);
        editor.commit();
    }

    //获得是否是vip用户
    public static int getIsVip(Context ctx) {
        if (null == ctx) {
            return 0;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The flag is stored as an int. It is 0 when unset or when ctx is null; any other value
        // means only what setIsVip's callers put there.
        return settings.getInt("user_vip", 0);
    }

    //设置VIP到期时间
    public static void setVipEndAt(Context ctx, long value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("user_vip_end_at", value);
        editor.commit();
    }

    //获得VIP到期时间
    public static long getVipEndAt(Context ctx) {
        if (null == ctx) {
            return 0;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // 0 when unset or when ctx is null. The long comes back exactly as setVipEndAt stored it,
        // and nothing here compares it with the current time.
        return settings.getLong("user_vip_end_at", 0);
    }

    //设置是否是vip用户
    public static void setIsVip(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("user_vip", value);
        editor.commit();
    }

    //获得是否是同步用户：-1:没同步
    public static int getDataSetType(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The key "is_set_data" is read with the same -1 fallback for a missing ctx as for a
        // missing value.
        return settings.getInt("is_set_data", -1);
    }

    public static void setDataSetType(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("is_set_data", value);
        editor.commit();
    }

    public static String getTreadmillMac(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Each machine type has its own MAC key: treadmill, rowing, elliptical and bicycle. Saving
        // one address never overwrites another, and "" means no address is saved for that type.
        return settings.getString("treadmill_mac", "");
    }

    public static void setTreadmillMac(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("treadmill_mac", value);
        editor.commit();
    }

    public static String getRowingMac(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("rowing_mac", "");
    }

    public static void setRowingMac(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("rowing_mac", value);
        editor.commit();
    }

    public static String getEllipticalMac(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("elliptical_mac", "");
    }

    public static void setEllipticalMac(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("elliptical_mac", value);
        editor.commit();
    }

    public static String getBicycleMac(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("bicycle_mac", "");
    }

    public static void setBicycleMac(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("bicycle_mac", value);
        editor.commit();
    }

    public static String getWifiMac(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The Wi-Fi MAC, host, port and device id are four independent keys. Each is written by
        // its own setter, and nothing here keeps them consistent with one another.
        return settings.getString("wifi_mac", "");
    }

    public static void setWifiMac(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("wifi_mac", value);
        editor.commit();
    }

    public static String getWifiHost(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("wifi_host", "");
    }

    public static void setWifiHost(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("wifi_host", value);
        editor.commit();
    }

    public static int getWifiPort(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The fallback -1 lies outside the TCP port range 0 to 65535, so it cannot be mistaken for
        // a stored real port.
        return settings.getInt("wifi_port", -1);
    }

    public static void setWifiPort(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("wifi_port", value);
        editor.commit();
    }

    public static String getWifiDeviceId(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns "" for a null ctx or an unset id, like the other Wi-Fi string getters.
        return settings.getString("wifi_device_id", "");
    }

    public static void setWifiDeviceId(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("wifi_device_id", value);
        editor.commit();
    }

    //    ------------------------WX微信---------------------------

    /**
     * 微信相关的添加
     */

    public static void setWxNick_name(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        // WX setters use apply(): the in-memory value updates immediately and the disk write
        // happens asynchronously, so a getter called right after still sees the new value.
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("nick_name", value);
        editor.apply();
    }

    public static String getWxNick_name(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        return settings.getString("nick_name", "");
    }

    public static void setWxHead_img(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("head_img", value);
        editor.apply();
    }

    public static String getWxHead_img(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        return settings.getString("head_img", "");
    }

    public static void setSex(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        // Sex, birthday, height, age and location also live in the WX file. releaseWechat
        // therefore clears them together with the nickname, head image and openid.
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("sex", value);
        editor.apply();
    }

    public static String getSex(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        return settings.getString("sex", "");
    }

    public static void setBirthday(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("birthday", value);
        editor.apply();
    }

    public static String getBirthday(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        return settings.getString("birthday", "");
    }

    public static void setHeight(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Height is stored as a string, while age below is stored as an int. Reading height as an
        // int, or age as a string, would not find the saved value.
        editor.putString("height", value);
        editor.apply();
    }

    public static String getHeight(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        return settings.getString("height", "");
    }

    public static void setAge(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("age", value);
        editor.apply();
    }

    public static int getAge(Context ctx) {
        if (null == ctx) {
            return 0;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        // 0 is returned both when unset and when ctx is null, so an age that was never saved
        // cannot be told from a stored 0.
        return settings.getInt("age", 0);
    }

    public static void setWxOpenid(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("openid", value);
        editor.apply();
    }

    public static String getWxOpenid(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        // The openid is kept as the given string, with "" returned when unset or when ctx is null.
        return settings.getString("openid", "");
    }

    public static void setWxLocation(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("location", value);
        editor.apply();
    }

    public static String getWxLocation(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(WX, Context.MODE_PRIVATE);
        return settings.getString("location", "");
    }

    //  计划-------------------------------------
    public static void setRunPlanId(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The run plan id ("run") and its name ("runname") are separate keys. Saving one never
        // updates the other, so each is changed only by its own setter.
        editor.putInt("run", value);
        editor.apply();
    }

    public static int getRunPlanId(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        // -1 is the fallback for a missing ctx or no chosen run plan.
        return settings.getInt("run", -1);
    }

    public static void setRunPlanName(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("runname", value);
        editor.apply();
    }

    public static String getRunPlanName(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        return settings.getString("runname", "");
    }

    public static void setRowPlanId(Context ctx, int value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Mirrors the run plan pair with the keys "row" and "rowname". getRowPlanId likewise falls
        // back to -1.
        editor.putInt("row", value);
        editor.apply();
    }

    public static int getRowPlanId(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        return settings.getInt("row", -1);
    }

    public static void setRowPlanName(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("rowname", value);
        editor.apply();
    }

    public static String getRowPlanName(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(PLAN, Context.MODE_PRIVATE);
        return settings.getString("rowname", "");
    }

    //设备设置的声音
    public static void setVoiceSetting(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        // The voice setting is kept in CONFIG, not PLAN, so releaseConfig resets it along with the
        // login data.
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("VoiceSetting", value);
        editor.apply();
    }

    public static String getVoiceSetting(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getString("VoiceSetting", "");
    }

    public static void setConnectWifiType(Context ctx, int value) {
        if (null == ctx) {
            return;
        }

        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("connect_wifi_type", value);
        editor.apply();
    }

    public static int getConnectWifiType(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // -1 when unset or when ctx is null.
        return settings.getInt("connect_wifi_type", -1);
    }

    public static void setDownloadid(Context ctx, long value){
        if (null == ctx){
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("DOWNLOAD_ID", value);
        editor.apply();
    }

    /**
     * 存放的是apk的下载id
     */
    public static long getDownloadid(Context ctx) {
        if (null == ctx) {
            return -1;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // -1 when no download id was stored or ctx is null, matching the fallback used for user id
        // and Wi-Fi port.
        return settings.getLong("DOWNLOAD_ID", -1);
    }


    public static void setDownloadversionname(Context ctx, String value) {
        if (null == ctx) {
            return;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("DOWNLOAD_VERSION_NAME", value);
        editor.apply();
    }


    /**
     * 存放下载的版本名称
     */
    public static String getDownloadversionname(Context ctx) {
        if (null == ctx) {
            return "";
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // "" when no version name was stored or ctx is null. This value and the download id are
        // separate keys, each saved by its own setter.
        return settings.getString("DOWNLOAD_VERSION_NAME", "");
    }

    public static void setFirstStart(Context ctx, boolean value){
        if (null == ctx){
            return;
        }

        SharedPreferences settings = ctx.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("FIRST_START", value);
        editor.apply();
    }

    public static boolean getFirstStart(Context ctx) {
        if (null == ctx) {
            // A null ctx yields true, the same as an absent key. So a fresh install and a missing
            // context both read as a first start, and only a stored false from setFirstStart
            // changes the result.
            return true;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return settings.getBoolean("FIRST_START", true);
    }

    //    释放所有
    public static void releaseAll(Context ctx) {
        if (null == ctx) {
            return;
        }
        // Clears CONFIG, then PLAN, then WX; each clear is applied in memory right away. The push
        // alias registered by setUserId is not touched here.
        releaseConfig(ctx);
        releasePlan(ctx);
        releaseWechat(ctx);
    }

    //    释放配置类
    public static void releaseConfig(Context ctx) {
        if (null == ctx) {
            return;
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
        // clear() removes every key in the file, including the token, user id, MAC addresses,
        // download state, run parameter types and splash ad. After this, each getter returns its
        // fallback.
        sharedPreferences.edit().clear().apply();
    }

    //    释放计划类
    public static void releasePlan(Context ctx) {
        if (null == ctx) {
            return;
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PLAN,Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    //    释放微信类
    public static void releaseWechat(Context ctx){
        if (null == ctx){
            return;
        }
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(WX,Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    //========运动参数的类型
    public static void setRunParams1Type(Context ctx,int value){
        // Unlike the accessors above, this one has no null guard, so ctx must be non-null; the
        // same holds for the remaining run parameter, splash ad and sport uid accessors, except
        // getSplashAd.
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("run_params_type1", value);
        editor.apply();
    }

    public static int getRunParams1Type(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The three run parameter slots fall back to 0, 1 and 3. With nothing stored they start
        // with three different types instead of all showing the same one.
        return settings.getInt("run_params_type1", 0);
    }

    public static void setRunParams2Type(Context ctx,int value){
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("run_params_type2", value);
        editor.apply();
    }

    public static int getRunParams2Type(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Falls back to 1 when unset, unlike slot 1's 0.
        return settings.getInt("run_params_type2", 1);
    }

    public static void setRunParams3Type(Context ctx,int value){
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("run_params_type3", value);
        editor.apply();
    }

    public static int getRunParams3Type(Context ctx){
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Falls back to 3 when unset.
        return settings.getInt("run_params_type3", 3);
    }

    public static void setSplashAd(Context ctx, AdBean bean) {
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The bean is saved as the JSON string produced by JsonUtils.toJson, so only what that
        // serializer writes survives a round trip.
        editor.putString("SPLASH_AD", JsonUtils.toJson(bean));
        editor.apply();
    }

    public static AdBean getSplashAd(Context ctx) {
        if (null == ctx) {
            return null;
        }
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns null at once for a null ctx. Otherwise the stored string is handed to
        // JsonUtils.parser to rebuild an AdBean, which mirrors setSplashAd's toJson.
        return JsonUtils.parser(AdBean.class,settings.getString("SPLASH_AD", ""));
    }

    public static void setAliSportUid(Context ctx, String uid) {
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key "alipay_sport_uid" is shared with getAlipaySportUid, despite the two methods'
        // different names.
        editor.putString("alipay_sport_uid", uid);
        editor.apply();
    }

    public static String getAlipaySportUid(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns "" when no uid was stored. There is no null guard here either.
        return settings.getString("alipay_sport_uid", "");
    }
}
