/*
 * Static file helpers: finding the app's external files directory, pulling a name or suffix out of
 * a URL, creating directories and copying one file to another. The URL helpers work only on the
 * string, and copyFile reports success as a boolean instead of throwing.
 */
package com.lib.http.utils.io;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * 返回APP的外部文件目录，失败时返回空字符串
     * @param context
     * @return
     */
    public static String getFileDirPath(Context context)
    {
        String dirpath;
        try {
            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting NullPointerException is caught, and the method then returns an empty
            // string.
            dirpath = context.getExternalFilesDir("").getAbsolutePath();
        }catch (Exception e)
        {
            e.printStackTrace();
            dirpath = "";
        }
        return dirpath;
    }

    /**
     * 取出链接中的名称
     * @param url
     * @return
     */
    public static String getNameFromUrl(String url)
    {
       // Example: for .../pkg/app.apk?v=2 the text after the last slash is app.apk?v=2, and the
       // query is then cut off to give app.apk.
       String name =  url.substring(url.lastIndexOf("/")+1);
       if(name.indexOf("?")!=-1)
       {
           name = name.substring(0,name.indexOf("?"));
       }
       return name;
    }
    /**
     * 创建目录
     * @param path
     * @return
     */
    public static String createDir(String path) throws IOException {
        File file = new File(path);
        // mkdirs also creates missing parent directories; its result is not checked, so the
        // absolute path is returned whether or not creation succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    public static String getFileSuffixFromUrl(String url)
    {
        // Falls back to apk when the URL gives no usable suffix.
        return getFileSuffixFromUrl(url,"apk");
    }
    public static String getFileSuffixFromUrl(String url,String defSuffix)
    {
        if(TextUtils.isEmpty(url))
        {
            return defSuffix;
        }
        if(url.lastIndexOf(".")==-1)
        {
            return defSuffix;
        }
        // Takes everything after the last dot, so a query string stays attached: file.apk?x=1
        // gives apk?x=1, while anything longer than ten characters falls back to the default.
        String suffix = url.substring(url.lastIndexOf(".")+1);
        if(TextUtils.isEmpty(suffix) || suffix.length()>10)
        {
            return defSuffix;
        }
        return suffix;
    }
    public static boolean copyFile(String srcFilePath, String destFilePath)
    {
        boolean bret = false;
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(srcFilePath);
            os = new FileOutputStream(destFilePath);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written as soon as it is read.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            // Only reached when every read, write and close succeeded; any exception leaves the
            // result false, possibly after part of the destination has been written.
            bret = true;
        } catch (Exception e) {

        } finally {
            // Closing again after the explicit close above has no effect on these streams, and it
            // covers the paths where an exception skipped that close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return bret;
    }
}
