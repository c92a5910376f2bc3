/*
 * Shows a questionnaire web page for one fat-scale measurement and lets the page talk back through
 * a JavaScript object named "android". init takes the FatScaleMeasureBean from the launch extras
 * under "key_bean", initView turns on JavaScript, and setViewsValue adds the bridge and loads the
 * page with the user id and the bean's record id as query parameters. When the page calls
 * sendSuccess, the activity opens CalendarActivity for that record, sets RESULT_OK and closes;
 * error shows a toast, and finish closes the screen without setting a result.
 */
package com.prinero.runway.mvp.ui.fat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.http.UrlUtls;

import java.util.HashMap;
import java.util.Map;

public class FatScaleQuestionActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Starts as the base page address; setViewsValue replaces it with the same address plus the
     * user_id and record_id query parameters.
     */
    private String mUrl = MyApplication.webUrl("http://m.app.example/phonics.html");

    /**
     * Stays null when the launching intent has no extras, but setViewsValue reads its record id,
     * so callers must supply the bean.
     */
    private FatScaleMeasureBean mBean = null;

    @Override
    public void initListener()  {

    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, R.string.fat_scale_question_title);
        // The bridge is added before loadUrl so that the page's scripts can reach it under the
        // name "android" from the first load.
        mWebView.addJavascriptInterface(new JavascriptImpl(), "android");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SPUtils.getUserIdString(mContext));
        // The empty-string concatenation turns the record id into its text form for the query map.
        params.put("record_id", mBean.getRecord_id() + "");

        mUrl = UrlUtls.getUrlByParams(mUrl,params);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public void initView() {
        initVebView();
    }

    @Override
    public void init() {
        if (getIntent().getExtras() != null) {
            mBean = (FatScaleMeasureBean) getIntent().getExtras().getSerializable("key_bean");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initVebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    class JavascriptImpl{

        @JavascriptInterface
        public void sendSuccess(String task_id, String record_id) {
            // A record_id that is not numeric makes parseInt throw; the exception is only printed,
            // so the calendar is skipped but the result and finish below still happen.
            try {
                CalendarActivity.show(mContext, Integer.parseInt(record_id), task_id,3 );
            } catch (Exception e) {
                e.printStackTrace();
            }
            setResult(Activity.RESULT_OK);
            FatScaleQuestionActivity.this.finish();
        }

        @JavascriptInterface
        public void error(String message) {
            ToastUtils.show(message);
        }

        @JavascriptInterface
        public void finish(String data) {
            FatScaleQuestionActivity.this.finish();
        }

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_fat_scale_question;
    }
}
