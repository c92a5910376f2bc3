package ent.oneweone.cn.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

/**
 * Opens the system installer for a downloaded APK.
 */
public class InstallUtil {

    /**
     * Starts the package installer. From Android 7 on the file is shared through the app's
     * FileProvider (authority "&lt;package&gt;.fileprovider"). A missing file does nothing.
     */
    public static void installApk(File apkFile, Context context) {
        if (apkFile == null || !apkFile.exists()) {
            Log.e("InstallUtil", "no apk at " + apkFile);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
