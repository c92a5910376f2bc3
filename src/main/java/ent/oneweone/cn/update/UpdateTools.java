package ent.oneweone.cn.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;

import ent.oneweone.cn.update.bean.DownLoadBean;
import ent.oneweone.cn.update.bean.UpdateResp;

import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;

public class UpdateTools {
    public static int VERSION = 1;

    public static int LATESTVERSION = 1;

    /**
     * Silent check: no callbacks and no toast when already current; the dialog is shown when a
     * newer release exists.
     */
    public static void tryUpdate(Context context) {
        tryUpdate(context, null, false, false);
    }

    /**
     * showTips adds a toast when no newer release exists.
     */
    public static void tryUpdate(Context context, boolean showTips) {
        tryUpdate(context, null, showTips, false);
    }

    /**
     * The HttpCallback sees the raw response or error before any update logic runs.
     */
    public static void tryUpdate(Context context, HttpCallback<UpdateResp> iCallback) {
        tryUpdate(context, null, iCallback, false, false);
    }

    public static void tryUpdate(Context context, CommonCallBackI iCallback, boolean showTips, boolean onlyNeedRusult) {
        tryUpdate(context, iCallback, null, showTips, onlyNeedRusult);
    }

    /**
     * onError only forwards to iCallback1: no toast, dialog or CommonCallBackI call happens on a
     * failed request.
     */
    public static void tryUpdate(Context context, CommonCallBackI iCallback, HttpCallback<UpdateResp> iCallback1, boolean showTips, boolean onlyNeedRusult) {
        HttpLoader.getInstance().get("versionUpdate", null, new HttpCallback<UpdateResp>() {
            @Override
            public void onSuccess(UpdateResp updateResp, int code, String message) {
                if (iCallback1 != null) {
                    iCallback1.onSuccess(updateResp, code, message);
                }
                doUpdateLogical(updateResp, showTips, context, iCallback,onlyNeedRusult);
            }
            @Override
            public void onError(int code, Throwable t) {
                if (iCallback1 != null) {
                    iCallback1.onError(code, t);
                }
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }


    /**
     * Same as the five-argument form, with the two callbacks given in the opposite order and
     * onlyNeedRusult false.
     */
    public static void tryUpdate(Context context, HttpCallback<UpdateResp> iCallBack1, CommonCallBackI iCallback, boolean showTips){
        tryUpdate(context,iCallback,iCallBack1,showTips,false);
    }

    private static void doUpdateLogical(UpdateResp updateResp, boolean showTips, Context context){
        doUpdateLogical(updateResp,showTips,context,null,false);
    }

    private static void doUpdateLogical(UpdateResp updateResp, boolean showTips, Context context, CommonCallBackI iCallback,boolean onlyNeedRusult) {
        // A finishing Activity gets no toast or dialog, and its callback is not called; the cast
        // runs before any type check, so the context must be an Activity.
        if (context != null && ((Activity) context).isFinishing()) {
            return;
        }
        if(context==null) return;
        // Only a release newer than the installed one is offered.
        boolean hasNew = updateResp != null && Tools.getVersionCode(context) < toInt(updateResp.version_code);
        // The callback receives hasNew before any toast or dialog, even when updateResp is null or
        // nothing newer exists.
        if (iCallback != null) {
            iCallback.doCallback(hasNew, updateResp);
        }
        if (!hasNew) {
            if (showTips) {
                ToastUtils.show(context.getString(R.string.latest_version));
            }
            return;
        }
        // With onlyNeedRusult the caller learns the result only through the callback, and no
        // dialog is shown.
        if (onlyNeedRusult) return;

        updateLogical(updateResp, context);
    }

    /**
     * A missing or non-numeric version_code parses as 0, so for any installed versionCode of 0 or
     * more hasNew is false.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void updateLogical(UpdateResp data,Context mContext){
        // Recomputes the Activity's density against a 375-unit-wide design before the dialog
        // layout is inflated.
        AutoSize.autoConvertDensity((Activity) mContext, 375, true);
        BaseBottomDialogII.getInstance().asBottom(false).asNoCancel(true).asAdjust(true).setHasAnim(false).setListener(new BaseBottomDialogII.DealListener() {
            @Override
            public void onDeal(View view, Dialog dialog) {
                ImageView ivClose = view.findViewById(R.id.iv_close);
                TextView tvContent = view.findViewById(R.id.tv_content);
                TextView tvUpdate = view.findViewById(R.id.tv_updates);
                // A forced update hides the close icon, leaving the update button as the only
                // control in this layout wired to dismiss the dialog.
                if(data.isForceUpdate()){
                    ivClose.setVisibility(View.GONE);
                }else{
                    ivClose.setVisibility(View.VISIBLE);
                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download is named after the app_name string plus ".apk" and saved in
                        // FileUtil's download directory.
                        String title = mContext.getResources().getString(R.string.app_name) + ".apk";
                        String fileDir = FileUtil.getDownloadDir(mContext);
                        DownLoadBean downLoadBean = new DownLoadBean("1",
                                title, data.url, 0, 0, fileDir);
                        // On Android 8.0 or later with a targetSdkVersion of 26 or more,
                        // installing an APK needs the per-app unknown-sources grant; without it
                        // the user is sent to that settings screen.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            if(mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O){
                                if(!mContext.getPackageManager().canRequestPackageInstalls()){
                                    String appName = mContext.getResources().getString(R.string.app_name);
                                    try {
                                        // When the app name contains a hyphen, the tip uses only
                                        // the text before it, taken from title, which starts with
                                        // the same name: "Foo-beta" gives the title "Foo-beta.apk"
                                        // and shows "Foo".
                                        int index = appName.indexOf("-");
                                        if(index != -1){
                                            appName = title.substring(0,title.indexOf("-"));
                                        }
                                    }catch (Exception e){}
                                    ToastUtils.show(String.format(mContext.getResources().getString(R.string.android_8_0_tip),appName));
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mContext.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                    // Returning here skips the dismiss, so the dialog stays open
                                    // and the user can tap update again after granting the
                                    // permission.
                                    return;
                                }else{
                                    UpdateTools.toDownload(mContext,data,downLoadBean);
                                }
                            }else{
                                UpdateTools.toDownload(mContext,data,downLoadBean);
                            }
                        }else{
                            UpdateTools.toDownload(mContext,data,downLoadBean);
                        }
                        dialog.dismiss();
                    }
                });
                tvContent.setText(data.desc);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show(mContext,R.layout.update_layout);
    }

    /**
     * A forced update shows CompelUpdate at once without checking storage permission. An optional
     * one starts it only when write access is granted; otherwise it posts an EventBus event
     * carrying the DownLoadBean, the "key_down_apks" tag and Keys.KEY_CMD_PERMISSION for a
     * subscriber to handle.
     */
    private static void toDownload(Context ctx, UpdateResp updateResp, DownLoadBean down) {
        if(updateResp.isForceUpdate()){
            new CompelUpdate(ctx, down).show();
        }else{
            if(Tools.hasPermissions(ctx)){//判断权限
                new CompelUpdate(ctx, down).show();
            }else{
                EventBus.getDefault().post(new EventBusUtils.Events<>(down, "key_down_apks", Keys.KEY_CMD_PERMISSION));
            }
        }
    }


}
