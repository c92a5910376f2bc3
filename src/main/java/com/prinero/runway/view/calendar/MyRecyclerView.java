/*
 * A RecyclerView that calls an optional callback every time the touch interception check runs,
 * then returns the default interception result.
 */
package com.prinero.runway.view.calendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description : 禁止父控件响应触摸事件.
 */

public class MyRecyclerView extends RecyclerView {


    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Runs for every event that passes through the interception check, before the base class
        // decides, so the callback must be cheap.
        if (mCallback !=null){
            mCallback.moveEvent();
        }
        return super.onInterceptTouchEvent(e);
    }

    private CallBack mCallback;

    public void setCallback(CallBack callback) {
        mCallback = callback;
    }

    /**
     * Single hook, implemented by PlanCalendarView to stop outer scroll containers from taking the
     * gesture.
     */
    public interface CallBack {
        void moveEvent();
    }

}
