/*
 * Downloads an APK with the system DownloadManager and starts the install once it finishes.
 * downLoad names the file after the current time, saves the download id and that name through
 * SPUtils, then starts a thread that polls the download's status by id. Polling stops on success,
 * which calls APKUpdateTool.installApk with the same name, or on failure, a missing row or any
 * exception. getInstance creates one shared instance on first call.
 */
package com.prinero.runway.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

/**
 * 可以进行版本更新下载提示和安装
 */
public class ApkDownloadTool {
    private static ApkDownloadTool apkDownloadTool;
    public static final String BROADCAST_ACTION = "com.example.android.threadsample.BROADCAST";
    public static final String EXTENDED_DATA_STATUS = "com.example.android.threadsample.STATUS";
    public static ApkDownloadTool getInstance() {
        if (apkDownloadTool == null) {
            apkDownloadTool = new ApkDownloadTool();
        }
        return apkDownloadTool;
    }
    public void downLoad(final  Context context, String url){
        Log.i("downLoad", "downLoad: url = "+url);
        // The timestamp is both the file name suffix and the "version name" later given to
        // installApk: 1700000000000 gives yijian_1700000000000.apk.
        final String nowtime=System.currentTimeMillis()+"";
        final DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        request.setDestinationInExternalFilesDir(context,Environment.DIRECTORY_DOWNLOADS, "yijian_"+nowtime+".apk");
        // Keeps the system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
//设置通知标题
        request.setTitle(ApplicationUtil.getAppName(context)+"下载完成后请点击安装");
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id is the only handle for querying this download.
        final long enqueue = downloadManager.enqueue(request);
// 保存下载id和版本名
        SPUtils.setDownloadid(context, enqueue);
        SPUtils.setDownloadversionname(context,nowtime);
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(enqueue);
        // A one-element array lets the anonymous Runnable clear the loop flag, since captured
        // locals must be effectively final.
        final boolean[] state = {true};
        // 轮询下载状态，下载成功后安装
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (state[0]) {
                    try {
                        Cursor cursor = downloadManager.query(query);
                        // No row means the download was removed or cancelled, so polling stops.
                        if (cursor!= null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int status = cursor.getInt(columnIndex);
                            // Pending, running and paused states match neither branch, so the loop
                            // keeps polling.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                state[0] = false;
                                Log.i("downLoad", "下载成功");
                                // Runs on this worker thread, with the same timestamp so
                                // installApk rebuilds the same path.
                                APKUpdateTool.installApk(context,nowtime);
                            } else if (status == DownloadManager.STATUS_FAILED) {
                                state[0] = false;
                            }
                        } else {
                            state[0] = false;
                        }
                        // Closed on every pass, since a new cursor is opened each time round the
                        // loop.
                        if (cursor!= null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, such as a missing status column, ends polling for good.
                        break;
                    }
                }
            }
        }).start();
    }
}
