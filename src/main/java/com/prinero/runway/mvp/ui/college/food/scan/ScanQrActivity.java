package com.prinero.runway.mvp.ui.college.food.scan;

import android.graphics.Bitmap;
import android.view.View;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.util.StatusBarCompat;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prinero.runway.R;

public class ScanQrActivity extends BaseActivity {

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            showToast(result, true);

            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            showToast("扫描失败", true);
        }
    };

    @Override
    protected void initTheme() {

        super.initTheme();

        StatusBarCompat.setStatusBarLightMode(this, false, true);
        StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
    }

    @Override
    public void initView() {
        /**
         * 执行扫面Fragment的初始化操作
         */
        CustomCaptureFragment captureFragment = new CustomCaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_home_qr_scan);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    }

    @Override
    public void setViewsValue() {

        setSwipeBack(false);
    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickDispatch(View v) {

    }

    @Override
    public int getContentViewRsId() {
        return R.layout.camera;
    }
}
