/*
 * Checks the server for a newer app version and walks the user through download and install.
 * checkVersion compares the server's android_version with the installed version code and, if it is
 * higher, shows a confirm dialog whose OK button calls updateApp. updateApp asks for storage
 * permission and hands the URL to ApkDownloadTool. When the download succeeds, ApkDownloadTool
 * calls installApk with the name it used, so the file path built here must match the one the
 * download writes to.
 */
package com.prinero.runway.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.bean.AppUpdateBean;

import io.reactivex.functions.Consumer;

import java.io.File;

public class APKUpdateTool {
    //检查是否有新版本可以更新
    //和服务端返回的版本号对比
    //如果服务端的更大 则弹出更新提示框，确定更新则调用下载方法
    //否则忽略，下次再检查
    public static void checkVersion(final Context context){
        ApiUtil.getInstance().getVersion(new ProgressSubscriber<AppUpdateBean>(new ObserverOnNextListener<AppUpdateBean>() {
            @Override
            public void onNext(final AppUpdateBean updateBean) {
                // The server version must be strictly greater: server 12 against installed 11
                // prompts, while 12 against 12 does nothing.
                boolean ableToUpdate=updateBean.getAndroid_version()>APKVersionCodeUtils.getVersionCode(context);
                if(ableToUpdate){
                    //有新版本提示用户更新
                    CustomDialogTool.showDialog( context,  null,   "发现新版本，立即更新!",  "取消",  "确定",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    },
                             new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     dialog.cancel();
                                     // Closes the dialog first, then starts the permission request
                                     // and the download.
                                     updateApp(context,updateBean.getApk_url());
                                 }
                             });
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        },context,false));

    }

    /**
     * 进行检查读/写权限，如果有就进行下载
     * @param context
     * @param url
     */
    public static void updateApp(final Context context, final String url){
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // The true value means the permission was granted; only then does the
                            // download start.
                            ApkDownloadTool.getInstance().downLoad(context,url);
                        } else {
                            NToast.shortToast("您拒绝了权限");
                        }
                    }
                });
    }

    //安装新版本的apk
    public static void installApk(Context context,String versionname) {
        Log.i("installApk", "installApk: ApplicationUtil.getAppName(context) = "+ApplicationUtil.getAppName(context));
        // Must match ApkDownloadTool's destination: with versionname "1700000000000" this is
        // <external files>/Download/yijian_1700000000000.apk.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/"+ "yijian_"+ versionname+ ".apk");
        Log.i("installApk file = ", file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26 android 8.0
            Uri apkUri = FileProvider.getUriForFile(context, "com.prinero.runway.fileprovider", file);
            setUpApk(context, apkUri);
        }else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.prinero.runway.fileprovider", file);
            setUpApk(context, apkUri);
        } else {
            // Before API 24 a plain file URI can be passed to the installer.
            setUpApk(context, Uri.fromFile(file));
        }
    }
    public static void setUpApk(Context context,Uri uri){
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI from this app's FileProvider.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This MIME type is what routes the intent to the package installer.
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
