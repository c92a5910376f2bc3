/*
 * Shows one weight record passed in the intent: current weight, standard weight, a BMI band label
 * and a BMI bar. Two question-mark icons open HealthExplainActivity. All display work happens in
 * initView from the serialized extras. The toolbar's delete action asks for confirmation, then
 * hands the user and record ids to the presenter. deleteHealthRecordDone, the view-contract
 * callback for a finished delete, shows a toast, posts a plain string on the EventBus and closes
 * the screen.
 */
package com.prinero.runway.mvp.ui.home.device.weight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.GetWeightListBean;
import com.prinero.runway.mvp.ui.home.device.weight.logic.WeightDetailContract;
import com.prinero.runway.mvp.ui.home.device.weight.logic.WeightDetailPresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.BMIProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 用途: 单条体重明细界面
 */

public class WeightDetailActivity extends BaseActivity<WeightDetailContract.View, WeightDetailPresenter<WeightDetailContract.View>> implements WeightDetailContract.View, View.OnClickListener {

    @BindView(R.id.weight_detail_question_mark)
    ImageView mWeightDetailQuestionMark;
    @BindView(R.id.weight_detail_range)
    TextView mWeightDetailRange;
    @BindView(R.id.weight_detail_tv_weightc)
    TextView mWeightDetailTvWeightc;
    @BindView(R.id.weight_detail_ll_weights)
    LinearLayout mWeightDetailLlWeights;
    @BindView(R.id.weight_detail_current_weight)
    TextView mWeightDetailCurrentWeight;
    @BindView(R.id.weight_detail_standard_weight)
    TextView mWeightDetailStandardWeight;
    @BindView(R.id.weight_detail_tv_weight_bmic)
    TextView mWeightDetailTvWeightBmic;
    @BindView(R.id.weight_detail_bmi)
    BMIProgress mWeightDetailBmi;
    @BindView(R.id.weight_detail_question_mark2)
    ImageView mWeightDetailQuestionMark2;

    /**
     * The record from the intent. It is null when the extra is missing; then the detail fields are
     * not filled and confirming a delete does nothing.
     */
    private GetWeightListBean.WeightListBean mBean;


    @Override
    protected WeightDetailPresenter createPresenter() {
        return new WeightDetailPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_weight_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        AppUtil.setFont(this, mWeightDetailCurrentWeight);
        AppUtil.setFont(this, mWeightDetailStandardWeight);

        // Either extra may be absent. Each is null-checked on its own, so the standard weight and
        // the record details update independently.
        mBean = (GetWeightListBean.WeightListBean) getIntent().getSerializableExtra("weight_detail");
        GetWeightListBean.StandardBean standard = (GetWeightListBean.StandardBean) getIntent().getSerializableExtra("weight_standard");
        if (standard != null) {
            mWeightDetailStandardWeight.setText(String.valueOf(standard.getStandard_weight()));
        }
        if (mBean != null) {
            // The bands are: below 18.5, 18.5 up to but not including 25, 25 up to but not
            // including 30, and 30 or more. For example, 24.9 maps to 正常 and 25.0 to 偏胖.
            float BMI = mBean.getBMI();
            String range;
            if (BMI < 18.5) {
                range = "偏瘦";
            } else if (BMI >= 18.5 && BMI < 25) {
                range = "正常";
            } else if (BMI >= 25 && BMI < 30) {
                range = "偏胖";
            } else {
                range = "肥胖";
            }
            mWeightDetailRange.setText(range);
            mWeightDetailCurrentWeight.setText(String.valueOf(mBean.getWeight()));
            // The bar receives the raw BMI, not the band.
            mWeightDetailBmi.setBmiNum(BMI);
        }
    }

    private void initToolbar() {
        toolbar_title.setText(R.string.weight_detail);
        toolbar_title.setTextColor(getResources().getColor(R.color.colorBlack_333333));
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setTextColor(getResources().getColor(R.color.grey_666666));
        // setTextSize(float) takes scaled pixels, so this is 18sp.
        toolbarMenu.setTextSize(18);
        toolbarMenu.setText(R.string.delete);
        toolbarMenu.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    /**
     * Both icons open the same explanation screen.
     */
    @OnClick({R.id.weight_detail_question_mark, R.id.weight_detail_question_mark2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weight_detail_question_mark:
            case R.id.weight_detail_question_mark2:
                startActivity(new Intent(this, HealthExplainActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                // The dialog has no title; the confirm and cancel buttons come in that order.
                CustomDialogTool.showDialog(this, null, "确认删除", "确认", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Checked when the user confirms; without a record there is no id
                                // to delete.
                                if (mBean == null) {
                                    return;
                                }
                                // The user id comes from stored preferences and the record id from
                                // the passed-in bean.
                                long userId = SPUtils.getUserId(WeightDetailActivity.this);
                                int recordId = mBean.getId();
                                presenter.deleteHealthRecord(userId, recordId);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog.
                                dialog.cancel();
                            }
                        });
                break;
        }
    }

    @Override
    public void deleteHealthRecordDone() {
        NToast.shortToast("删除成功");
        // Posts the bare string "s"; any subscriber that takes a String receives it.
        EventBus.getDefault().post("s");
        // The toast outlives the activity, so finishing right after it still shows the message.
        finish();
    }
}
