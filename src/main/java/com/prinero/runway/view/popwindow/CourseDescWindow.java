/*
 * Shows a course description in a full-width popup. The constructor inflates the layout, binds its
 * text view, applies the window settings and then sets the text; the binding must come before
 * setText. backgroundAlpha dims the host activity separately, and nothing in this class restores
 * that dimming.
 */
package com.prinero.runway.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;

/**
 * 课程介绍弹窗
 */

public class CourseDescWindow extends PopupWindow {

    @BindView(R.id.course_desc_text)
    TextView mCourseDescText;

    private Activity mActivity;
    private Context mContext;

    public CourseDescWindow(Activity activity, String courseText) {
        super(activity);
        mActivity = activity;
        mContext = activity.getApplicationContext();

        // The layout is inflated with the application context and no parent, so its root layout
        // params are not applied.
        View child = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_des, null);
        ButterKnife.bind(this, child);
        initDialog(activity, child);

        mCourseDescText.setText(courseText);
    }

    private void initDialog(Activity activity, View view){
        this.setContentView(view);
        //设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体可触摸
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // 设置弹出窗体的动画
        this.setAnimationStyle(R.style.popupAnimation);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // A half-transparent black fill sits behind the popup content.
        this.setBackgroundDrawable(dw);
    }

    /**
     * 遮罩背景
     * @param activity
     * @param alpha
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        // This sets the alpha of the whole activity window, for example 0.5f while the popup is
        // shown. The alpha and the dim flag stay on that window until the caller passes 1f again.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

    }
}
