/*
 * Static helpers for the update module. They read the app's package data (version code and name,
 * the channel from manifest meta-data, the label), copy text to the clipboard with a toast, check
 * installed packages and permissions, start a phone call, read an asset as text and build hashed
 * file names. Many helpers rely on isEmpty, which also treats the literal text "null" as empty.
 * Turning a path into a name runs obtainPostfix, then encryPathName, then doMd5, which gives a
 * 32-hex-digit MD5 name that keeps the original extension. Most failures are caught and turned
 * into a default (0, empty string, "360", "[{}]") rather than thrown.
 */
package ent.oneweone.cn.update;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lib.utils.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Tools{

    /**
     * The literal text that isEmpty counts as empty, so a value serialized from a null reference
     * is rejected like a blank one.
     */
    public static final String NULL_VALUE = "null";
    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Manifest meta-data key read by getChannel and getAdvtPvm.
     */
    private static String CHANNEL = "UMENG_CHANNEL";

    /** 判断输入字符串是否为空或者空对象的逻辑 */
    public static boolean isEmpty(String string) {
        // The constant is the receiver, so a null argument falls through to TextUtils.isEmpty,
        // which returns true for null or zero length.
        if (NULL_VALUE.equals(string)) {
            return true;
        }
        return TextUtils.isEmpty(string);
    }
    /**
     * Returns the calling package's installed versionCode, or 0 if the package manager cannot find
     * it; doUpdateLogical compares this with the server's version_code.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Same lookup as getVersionCode but for versionName; gives an empty string when the package is
     * not found.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Reads the channel from manifest meta-data through the application context. It falls back to
     * "360" when the value is missing, empty or "null", and also on any Throwable, such as the
     * NullPointerException raised when the manifest has no meta-data bundle.
     */
    public static String getChannel(Context context) {
        String channel;
        try {
            Context appContext = context.getApplicationContext();
            channel = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(CHANNEL);
            if(Tools.isEmpty(channel))
                channel = "360";
        } catch (Throwable e) {
            e.printStackTrace();
            channel = "360";
        }
        return channel;
    }


    /**
     * Builds a query-style string of package name, version name and channel, for example
     * "&PackageName=p\n&Version=2.1\n&Channel=c"; only a missing package is caught, and that gives
     * an empty string.
     */
    public static String getAdvtPvm(Context context) {
        String advt_pvm = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String version = info.versionName;
            StringBuilder sb = new StringBuilder();
            sb
                    .append("&PackageName=" + info.packageName + "\n");
            sb.append("&Version=" + version + "\n");
            sb.append("&Channel=" + appInfo.metaData.getString(CHANNEL));
            advt_pvm = sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return advt_pvm;
    }

    /**
     * Reads a whole asset file as UTF-8 text, or returns "[{}]" when the asset cannot be opened or
     * read.
     */
    public static String readAssetsContent(Context context, String fileName) {

        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
            // The buffer is sized from available() and filled with a single read call.
            int len = is.available();
            byte[] buf = new byte[len];
            is.read(buf);
            return new String(buf, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "[{}]";
    }


    /**
     * 复制字符串
     */
    public static void copyString(Context context, String s) {
        // A null context returns before touching the clipboard, so no toast is shown either.
        if (context == null) return;
        // Above API 11 the content ClipboardManager takes a ClipData labelled "data"; older
        // releases use the legacy text clipboard.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("data", s));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(s);
        }
        ToastUtils.show("内容已复制到剪切板");
    }

    /**
     * 判断当前应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Collects the name of every installed package and checks membership, so the match is
        // exact and case-sensitive; a null package list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 判断当前应用是否安装
     */
    public static boolean isWxInstalled(Context context) {
        return isAppInstalled(context, WX_PACKAGE);
    }

    /**
     * 判断当前应用是否安装
     */
    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, QQ_PACKAGE);
    }

    public static boolean hasAllPermissionsGranted(
            int[] grantResults) {
        // Returns false at the first denied entry; an empty array has no denials and returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    //当前手机是否有读写权限权限
    public static boolean hasPermissions(Context mContext) {
        int permission = ContextCompat.checkSelfPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Produces a new hashed file name from a path. The segment after the last separator is
     * lowercased and prefixed with the current time in milliseconds and a random number below
     * 10000, so repeated calls on one path give different names. isCompressed returns false for
     * every input, so the name always goes through encryPathName. Example: "/dir/Photo.JPG"
     * becomes "<millis><rand>photo.jpg", then the MD5 of "<millis><rand>photo" plus a fixed long,
     * followed by ".jpg". A name without a dot, or an empty or "null" path, returns an empty
     * string.
     */
    public static String obtainPostfix(String filePath) {
        if (isEmpty(filePath))
            return "";
        String lastCharacter = filePath.substring(filePath.length() - 1);
        Log.e("tag", "#获取文件后缀前#" + filePath);
        Log.e("tag", "#获取文件后缀后#" + filePath);
        String fileName = filePath
                .substring(filePath.lastIndexOf(File.separator) + 1)
                .toLowerCase();
        fileName = System.currentTimeMillis() + "" + new Random().nextInt(10000) + fileName;
        if(!isCompressed(fileName)){
            fileName = encryPathName(fileName,false);
        }
        Log.e("tag", "#后缀后#" + fileName);
        return fileName;
    }

    /**
     * Returns false for every input, empty or not.
     */
    public static boolean isCompressed(String fileName){
        if(isEmpty(fileName))
            return false;
        String lastCharacter = fileName.substring(fileName.length() - 1);
        return false;
    }
    /***
     * 文件集名称加密
     */
    public static String encryPathName(String mPathName) {
        // Delegates with isCompression set to true.
        return encryPathName(mPathName, true);
    }

    public static String encryPathName(String mPathName, boolean isCompression) {

        String result = "";
        // Names without a dot, and empty or "null" names, give an empty result.
        if (!isEmpty(mPathName) && mPathName.contains(".")) {

            int lastIndexOf = mPathName.lastIndexOf(".");
            if (lastIndexOf != -1) {
                String path = mPathName.substring(0, lastIndexOf);
                // keeps the dot together with the extension
                String endName = mPathName.substring(lastIndexOf);
                // The Random is seeded with a constant on every call, so the number appended is
                // the same each time and one base name always hashes to the same value. Example:
                // "a.b.txt" splits into "a.b" and ".txt".
                result = doMd5(path + new Random(Long.MAX_VALUE).nextLong())
                        + endName;
            }
        }
        Log.e("tag", "##加密后##" + result);
        return result;
    }
    /**
     * Hashes the input's bytes in the platform default charset with MD5 and returns lowercase hex
     * padded to 32 digits.
     */
    public static String doMd5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 makes BigInteger read the digest as unsigned, but its hex form drops leading
        // zeros. A digest starting with byte 0x0f gives 31 digits, so one "0" is prepended below.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        int padding = 32 - md5code.length();
        for (int i = 0; i < padding; i++) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    /**
     * Starts ACTION_CALL with a tel: URI, which places the call directly instead of opening the
     * dialer. The lint check for the call permission is suppressed, so the permission must already
     * be granted when this runs.
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Context context, String mobile){
        Intent phoneIntent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + mobile));
        context.startActivity(phoneIntent);
    }
    /**
     * Resolves the application's label resource. Any failure, including a label given as plain
     * text with no resource id, returns an empty string.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
