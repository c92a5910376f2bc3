/*
 * Confirmation screen reached after registration or after phone binding. The "register_type"
 * intent extra, kept in pageType, sets the headline and decides which screen the button opens. The
 * button then finishes this screen. It has no presenter and hides its toolbar. Both initView and
 * onClick switch on pageType, and a switch on a null String throws NullPointerException, so
 * callers must supply the extra.
 */
package com.prinero.runway.mvp.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.mvp.ui.main.MainActivity;
import com.prinero.runway.util.SPUtils;

/**
 * 跳入流程：
 * register_type_register：从注册页面跳入
 * register_type_bind_phone：从绑定手机页面跳入
 */
public class BindSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.bind_success_bt)
    Button mBt;
    @BindView(R.id.bind_success_txt)
    TextView text;
    /**
     * Only "register_type_register" and "register_type_bind_phone" are handled. Any other value
     * keeps the layout's own text and makes the button simply close the screen.
     */
    String pageType;

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();

        // Hides the toolbar container after the base class has styled it, because this screen
        // shows none.
        toolbarLL.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pageType= getIntent().getStringExtra("register_type");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }
    private void initView(){
        // The font file is loaded from the app's assets and used only for the button label.
        Typeface type = Typeface.createFromAsset(getAssets(),"font/DINCond-Bold_1.ttf");
        mBt.setTypeface(type);
        mBt.setOnClickListener(this);
        //绑定成功 or 注册成功
        switch (pageType){
            case "register_type_register":
                text.setText(R.string.register_success);
                break;
            case "register_type_bind_phone":
                text.setText(R.string.bind_success);
                break;
        }
    }
    @Override
    protected int returnContentView() {
        return R.layout.activity_bind_success;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bind_success_bt:
                // 根据type设置跳转界面
                switch (pageType){
                    case "register_type_register":
                        Intent intent=new Intent(this,SettingDataActivity.class);
                        intent.putExtra("setdata_type","setdata_type_nickname");//注册页面跳入，下个页面设置昵称
                        // The flow type is passed on so SettingDataActivity gets the same
                        // "register_type" value this screen received.
                        intent.putExtra("register_type",pageType);
                        startActivity(intent);
                        break;
                    case "register_type_bind_phone":
                        // 绑定手机页面跳入 根据补充信息判断是否需要补充，需要则进入设置性别页面，否则直接进入主界面
                        if (SPUtils.getDataSetType(this) != 1){
                            Intent reg_intent = new Intent(this, SettingDataActivity.class);
                            reg_intent.putExtra("setdata_type","setdata_type_setsex");//绑定手机页面跳入设置性别
                            reg_intent.putExtra("register_type",pageType);
                            startActivity(reg_intent);
                        }else {
                            Intent reg_intent = new Intent(this, MainActivity.class);
                            startActivity(reg_intent);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every pageType, unmatched ones included, so pressing the button always
                // takes this confirmation off the back stack.
                finish();
                break;
            default:
                break;

        }
    }
}
