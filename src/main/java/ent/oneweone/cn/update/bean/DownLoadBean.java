/*
 * Describes one APK download as a request: the URL to fetch, the final and temporary file paths
 * built from a directory plus app name, and the byte progress counters; getUrlPath hands the
 * stored URL to the request layer.
 */
package ent.oneweone.cn.update.bean;

import android.text.TextUtils;
import android.util.Log;

import com.lib.http.bean.BaseReq;

import java.io.Serializable;

public class DownLoadBean extends BaseReq implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * apk路径
     */
    public String url;
    /**
     * apk名称
     */
    public String appName;
    public String status;
    /**
     * APK全路径,安装的全名
     */
    public String path;
    /**
     * 临时文件名字
     */
    public String tempPath;
    /**
     * APK大小
     */
    public int appSize;
    /**
     * 当前下载的APK大小
     */
    public int currentSize;
    public String error;
    /**
     * 标记是否下载完成;
     */
    public boolean done = false;

    public String id;

    /**
     * Replaces a null or empty id with "0" and stores it, so later direct reads of the field also
     * see "0".
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            id = "0";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    /**
     * Only the setter is synchronized; getCurrentSize reads the field without locking.
     */
    public synchronized void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public DownLoadBean() {
        super();
    }

    public DownLoadBean(String id, String appName, String url, int appSize, int currentSize, String path) {
        super();
        this.id = id;
        this.appName = appName;
        this.url = url;
        this.appSize = appSize;
        this.currentSize = currentSize;
        // path is joined as-is, so it needs a trailing separator: "/sdcard/dl/" with "a.apk" gives
        // "/sdcard/dl/a.apk" and temp "/sdcard/dl/a.tmp"; appName must be non-null.
        this.path = path + appName;
        this.tempPath = path + appName.replace(".apk", "") + ".tmp";

    }

    public String getPath() {
        return path;
    }

    public String getTempPath() {
        return tempPath;
    }

    @Override
    public String getUrlPath() {
        Log.e("down", "下载路径:" + url);
        // Appending "" turns a null url into the string "null".
        return url + "";
    }
}
