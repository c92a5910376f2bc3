package com.prinero.runway.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the app's open activities. Base activities push themselves when created and pop
 * themselves when destroyed, so the top is the screen in front.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getSingleManager() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            mActivityStack.push(activity);
        }
    }

    /**
     * Removes the activity from the stack (it is not finished here; it is being destroyed).
     */
    public synchronized void popActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.peek();
    }

    /**
     * Finishes every open activity and empties the stack.
     */
    public synchronized void popAllActivity() {
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
