package ent.oneweone.cn.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where update packages are downloaded.
 */
public class FileUtil {

    /**
     * The app's download folder on external storage (its files/Download), or files/download
     * inside internal storage when there is no external storage. Ends with a separator, so a
     * file name can be appended directly; created if missing.
     */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
