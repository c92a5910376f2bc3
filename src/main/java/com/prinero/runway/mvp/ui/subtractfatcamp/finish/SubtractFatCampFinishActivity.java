/*
 * Shows the result screen after a camp sign-up. It has a titled navigation bar, a white status bar
 * in light mode, and a message that inserts the trainer name passed in the launching intent.
 * Pressing the complete button returns RESULT_OK to the caller and closes the screen.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.finish;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.prinero.runway.R;
import com.prinero.runway.util.StatusBarCompat;

public class SubtractFatCampFinishActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Holds the name taken from the launching intent; it is only used to build the message.
     */
    private String trainerName;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_subtract_fat_camp_finish;
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.complete_btn:
                // RESULT_OK only reaches a caller that started this screen for a result.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.white);
        StatusBarCompat.setStatusBarLightMode(this, true);
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, getString(R.string.subtract_fat_camp_sign_up_result));
        // Both questionnaire screens write this value under "key_string_i". If it is absent, the
        // value is null and is formatted into the message as such.
        trainerName = getIntent().getStringExtra("key_string_i");
        tvContent.setText(getString(R.string.subtract_fat_camp_sign_up_success, trainerName));
    }
}
