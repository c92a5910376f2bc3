/*
 * Helpers that start activities. The overloads wrap a string or Serializable into a Bundle under
 * one shared key, build an explicit Intent for the target class and funnel into
 * launchActivity(Context, Intent), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. A separate pair routes through a fixed intermediate screen, passing the next class
 * name, its data, a title and a description as extras.
 */
package com.lib.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class ActivityUtils {
    /**
     * Extra key used by both the string and the Serializable overloads; the receiving activity
     * reads its payload from it.
     */
    public final static String BEAN = "key_bean";
    public static void launchActivity(Context context, Intent intent)
    {
        if(!(context instanceof Activity))
        {
            // Starting an activity from a context that is not an Activity, such as the
            // Application, requires a new task, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, Class<?> activity)
    {
        // Passes an empty string, so the target still receives the BEAN extra.
        launchActivity(context,activity,"");
    }

    public static void launchActivity(Context context, Class<?> activity, String data)
    {
        Bundle bundle = new Bundle();
        bundle.putString(BEAN,data);
        launchActivity(context,activity,bundle);
    }

    public static void launchActivity(Context context, Class<?> activity, Serializable serializable)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN,serializable);
        launchActivity(context,activity,bundle);
    }

    public static void launchActivity(Context context, Class<?> activity, Bundle data)
    {
        // A null bundle is replaced so putExtras always receives an object.
        Bundle bundle = data!=null?data:new Bundle();
        Intent i = new Intent();
        i.setClass(context,activity);
        i.putExtras(bundle);
        launchActivity(context,i);
    }

    public static void launchActivityForResult(Activity activity, Class<?> target, int requestCode, Bundle data) {
        Bundle bundle = data != null ? data : new Bundle();
        Intent i = new Intent();
        i.setClass(activity, target);
        i.putExtras(bundle);
        if(!(activity instanceof Activity))
        {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(i, requestCode);
    }

    public static void launcherDemoActivity(Context context, String className, String title, String desc) {
        ActivityUtils.launcherDemoActivity(context, className, "", title, desc);
    }

    public static void launcherDemoActivity(Context context, String className, String classData, String title, String desc) {
        // A null context makes the method return silently without launching anything.
        if (null == context) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.denong.doluck.ui.pre.PreActivity");
        intent.putExtra("extra_next_activity_name", className);
        intent.putExtra("extra_next_activity_data", classData);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_desc", desc);
        // Here NEW_TASK is added every time, unlike launchActivity, which adds it only for
        // contexts that are not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
