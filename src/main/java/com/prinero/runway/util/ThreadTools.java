/*
 * Gathers thread and process helpers. One sleeps on a new background thread and then posts a task
 * to an activity's UI thread. The other decides whether the caller runs in the app's main process
 * by finding this pid's process name through ActivityManager and comparing it with the package
 * name.
 */
package com.prinero.runway.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * 关于线程的方法集合
 */
public class ThreadTools {

    /**
     * 延时在主线程中运行代码块
     *
     * @param activity
     * @param runnable  要执行的代码块
     * @param delaytime 延时多久
     */
    public static void runOnUiThreadDelayed(final Activity activity, final long delaytime, final Runnable runnable) {
        // Each call starts its own thread; if the sleep is interrupted, the runnable is never
        // posted.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delaytime);
                    activity.runOnUiThread(runnable);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取当前进程的名称
     *
     * @param context
     * @return 进程名称
     */
    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();//Process.myPid()当前工程的进程号，可以通过am 查看
        String processName = "";//进程名称
        //ActivityManager使用getSystemService(Context.ACTIVITY_SERVICE)获取系统Activity服务
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取一个正在运行中的程序的列表
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            // The loop has no break, so the last matching entry wins; if nothing matches, the name
            // stays empty.
            if (processInfo.pid == pid) {
                //得到进程名
                processName = processInfo.processName;
            }
        }
        return processName;
    }

    /**
     * 是否为主进程
     *
     * @param mContext
     * @return
     */
    public static boolean isMainProcess(Context mContext) {
        // A null context returns false before any service lookup.
        if (null == mContext) {
            return false;
        }
        String pkgName = mContext.getPackageName();//获取包名
        String currentProcessName = getCurrentProcessName(mContext);
        // On Android the main process is named after the package, while extra processes carry a
        // suffix such as ":remote" and fail this check.
        return pkgName.equals(currentProcessName);
    }

}
