/*
 * Shows a course description as HTML in a WebView inside a full-width popup with a close button.
 * The constructor binds the views, configures the window and the WebView, and then loads the text.
 * updateCourseDesc loads new text into the same WebView while the window lives.
 */
package com.prinero.runway.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.runway.R;

public class CourseDescWindow extends PopupWindow{

    @BindView(R.id.close_course_desc)
    View mCloseDescBtn;

    @BindView(R.id.course_desc_text)
    WebView mWebView;

    private Activity mActivity;

    private Context mContext;

    /**
     * Binding must come first because initWebView and showRichText use mWebView; the settings are
     * applied before the first load so that it renders with them.
     */
    public CourseDescWindow(Activity activity, String desc) {
        super(activity);
        this.mActivity = activity;
        this.mContext = this.mActivity.getApplicationContext();
        View rootView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_course_desc_window, null);

        ButterKnife.bind(this, rootView);

        initDialog(activity, rootView);

        initWebView();

        showRichText(desc);
    }

    public void updateCourseDesc(String desc) {
        showRichText(desc);
    }

    /**
     * A null base URL and utf-8 encoding render desc as an inline HTML page, and each call
     * replaces the previous content.
     */
    private void showRichText(String desc) {
        mWebView.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null);
    }

    /**
     * Focusable and outside-touchable with a background drawable let an outside tap or the back
     * key dismiss the popup.
     */
    private void initDialog(Activity activity, View rootView) {

        this.setContentView(rootView);

        this.setTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setAnimationStyle(R.style.popupAnimation);

        this.setBackgroundDrawable(new ColorDrawable(0x80000000));

    }

    /**
     * The settings are applied once, and later loads through updateCourseDesc keep them.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
    }

    @OnClick(R.id.close_course_desc)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_course_desc:
                dismiss();
                break;
        }
    }

    /**
     * Changes the whole activity window's alpha and turns on dimming behind it; the effect lasts
     * until this is called again, for example with 1f.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

}
