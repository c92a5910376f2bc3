/*
 * Settings screen that shows the installed version name and asks the server for update info as it
 * opens. Each row tap starts another screen or performs an action. The fetched update info is kept
 * in bean: null means no update is offered, and non-null lets the check-update row request storage
 * permission and start the updater. Logout posts an event, clears stored preferences and opens the
 * login screen in a fresh task.
 */
package com.prinero.runway.mvp.ui.my.set;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.toast.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.UpgradeInfoBean;
import com.prinero.runway.bean.event.PublicEvent;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.login.LoginBeforeActivity;
import com.prinero.runway.mvp.ui.my.set.accountbind.AccountBindActivity;
import com.prinero.runway.mvp.ui.my.set.equip.EquipmentActivity;
import com.prinero.runway.mvp.ui.my.set.products.ProductListActivity;
import com.prinero.runway.mvp.ui.my.set.repair.RepairActivity;
import com.prinero.runway.util.APKVersionCodeUtils;
import com.prinero.runway.util.IntentUtils;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import ent.oneweone.cn.update.UpdateTools;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_phone)
    LinearLayout settingPhone;
    @BindView(R.id.setting_netfix)
    LinearLayout settingNetfix;
    @BindView(R.id.version_num)
    TextView version_name;
    @BindView(R.id.setting_bind)
    LinearLayout settingBind;
    @BindView(R.id.setting_logout)
    Button settingLogout;
    @BindView(R.id.setting_check_update)
    LinearLayout settingCheckUpdate;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.setting_fixcard)
    LinearLayout settingFixcard;
    @BindView(R.id.setting_service)
    LinearLayout settingService;
    @BindView(R.id.language_setting)
    LinearLayout languageSetting;

    private OwnMessageBean ownMessageBean;

    /**
     * Stays null both before the update request answers and after the server reports the latest
     * version. A tap on check update in either state shows the no-update toast.
     */
    private UpgradeInfoBean bean;


    @Override
    protected int returnContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The user profile passed under "intent_ok" is only forwarded to account binding. It is
        // null if the extra was not supplied.
        ownMessageBean = getIntent().getParcelableExtra("intent_ok");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        version_name.setText(getString(R.string.version_name, APKVersionCodeUtils.getVerName(this)));
        // The request starts as the screen opens so the version label and bean are ready before
        // the user taps check update.
        updateInfo();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.setting);
        toolbarLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @OnClick({R.id.setting_check_update, R.id.setting_bind, R.id.setting_fixcard, R.id.setting_netfix, R.id.setting_logout, R.id.setting_phone, R.id.setting_service, R.id.language_setting})
    public void onViewClicked(View view) {
        Intent mIntent = null;

        switch (view.getId()) {
            case R.id.setting_check_update:
                updateVersion();
                break;
            case R.id.setting_fixcard:
                mIntent = new Intent(this, EquipmentActivity.class);
                mIntent.putExtra("type", "list");
                startActivity(mIntent);
                break;
            case R.id.setting_logout:
                // The event is posted before preferences are cleared. The login screen is then
                // started with NEW_TASK and CLEAR_TASK, which removes the existing activities so
                // Back cannot return to them.
                EventBus.getDefault().post(new PublicEvent(0));
                SPUtils.releaseAll(mContext);
                Intent loginIntent = new Intent(this, LoginBeforeActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                break;
            case R.id.setting_phone:
                IntentUtils.toPhone(this, "400 000 0000");
                break;
            case R.id.setting_netfix:
                mIntent = new Intent(this, RepairActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setting_bind://账号绑定
                mIntent = new Intent(this, AccountBindActivity.class);
                //完整的用户信息
                mIntent.putExtra("intent_ok", (Parcelable) ownMessageBean);
                startActivity(mIntent);
                break;
            case R.id.setting_service:
                startActivity(new Intent(this, ProductListActivity.class));
                break;

            case R.id.language_setting:

                startActivity(new Intent(this, LanguageSettingActivity.class));

                break;
        }
    }


    private void updateVersion() {
        if (bean == null) {
            ToastUtils.show("当前已经是最新版本了~");
        } else {
            // The context is cast to Activity for RxPermissions. When storage permission is
            // granted, UpdateTools.tryUpdate runs; a denial shows a toast instead.
            RxPermissions rxPermission = new RxPermissions((Activity) mContext);
            rxPermission
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                UpdateTools.tryUpdate(mContext, true);
                            } else {
                                ToastUtils.show("权限拒绝");
                            }
                        }
                    });
        }
    }

    public void updateInfo() {
        HttpLoader.getInstance().get("versionUpdate", null, new HttpCallback<UpgradeInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, Throwable e) {

                // 50123: already on the latest version
                if (code == 50123) {
                    // For any other code, bean and the version label are left unchanged, and only
                    // a non-empty error message is toasted.
                    bean = null;
                    setVersionName();
                }else {
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        NToast.shortToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(UpgradeInfoBean object, int code, String msg) {
                // Any success result is stored, so a null object is treated the same as already
                // being on the latest version.
                bean = object;
                setVersionName();
            }
        });
    }

    private void setVersionName(){
        // The label is made visible only here, after a success or the latest-version code has been
        // received.
        tvVersionName.setVisibility(View.VISIBLE);

        if (bean == null) {
            tvVersionName.setText(getString(R.string.latest_version));
        } else {
            tvVersionName.setText(getString(R.string.find_version, bean.getVersion()));
        }
    }
}
