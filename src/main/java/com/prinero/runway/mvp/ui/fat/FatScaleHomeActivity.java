/*
 * Home screen for the fat scale. It shows a two-page pager of history and chart fragments with
 * matching tabs, a ripple animation, and entry points to the profile, a target-weight picker and
 * scan-and-measure. Every onStart reloads the user info through the presenter. The reply fills the
 * target-weight text and is kept for the profile screen and the weight picker, with at most one
 * retry per start when it is null. The picker shares mWeight and currentSetWeight across openings
 * and sends the confirmed value to the presenter.
 */
package com.prinero.runway.mvp.ui.fat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.util.StatusBarCompat;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.data.bean.fat.FatScaleMeasureBean;
import com.prinero.runway.mvp.ui.fat.adapter.ViewPagerAdapter;
import com.prinero.runway.mvp.ui.fat.fragment.FatScaleHomeResultChartFragment;
import com.prinero.runway.mvp.ui.fat.fragment.FatScaleHomeResultHistoryFragment;
import com.prinero.runway.mvp.ui.fat.logic.FatScaleScanAndMeasurePresenter;
import com.prinero.runway.mvp.ui.fat.logic.IFatScaleScanAndMeasureContract;
import com.prinero.runway.mvp.ui.my.personal.PersonalInfoActivity;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.NToast;
import com.prinero.runway.view.ButtomDialogView;
import com.prinero.runway.view.RulerView;
import com.prinero.runway.view.drawable.ShadowDrawable;
import com.prinero.runway.view.ripple.RippleView;
import com.prinero.runway.view.tablayout.CTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Presenter(FatScaleScanAndMeasurePresenter.class)
public class FatScaleHomeActivity extends BaseActivity<IFatScaleScanAndMeasureContract.IPresetner>
        implements IFatScaleScanAndMeasureContract.IView {
    @BindView(R.id.update_birthday_ll)
    RelativeLayout mUpdateBirthdayLl;
    @BindView(R.id.weight_target_ll)
    RelativeLayout mWeightTargetLl;
    @BindView(R.id.fat_scale_result_tab)
    CTabLayout mBobyFatScaleResultTab;
    @BindView(R.id.fat_scale_result_view_pager)
    ViewPager mBobyFatScaleResultViewPager;
    @BindView(R.id.rippleView)
    RippleView mRippleView;
    @BindView(R.id.start_tv)
    TextView mStartTv;
    @BindView(R.id.weight_tv)
    TextView mWeightTv;

    /**
     * Last loaded profile; null until a non-null reply arrives, and passed on as it is to
     * PersonalInfoActivity.
     */
    private OwnMessageBean mOwnMessageBean = null;


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_fat_scale_home;
    }


    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.update_birthday_ll:
                Bundle bundle = new Bundle();
                // The profile goes under "intent_ok", and is still null when no user info has
                // loaded yet.
                bundle.putParcelable("intent_ok", mOwnMessageBean);
                ActivityUtils.launchActivity(mContext, PersonalInfoActivity.class, bundle);
                break;
            case R.id.weight_target_ll:
                showWeightDialog();
                break;
            case R.id.start_tv:
                ActivityUtils.launchActivity(mContext, FatScaleScanAndMeasureActivity.class);
                break;
        }
    }

    @Override
    public void init() {
        setIsUseTheme(false);
        StatusBarCompat.setStatusBarColorRes(this, R.color.transparent);
        StatusBarCompat.setStatusBarFullScreen(this);
    }

    @Override
    public void initView() {
        ShadowDrawable.setShadowDrawable(mStartTv, 2,
                -1,
                getResources().getColor(R.color.bg_white_alpha_60),
                (int) DeviceUtils.dip2px(mContext, 10),
                0,
                0);
    }

    @Override
    public void initListener() {
        // The three views route their taps to onClickDispatch through this activity.
        mUpdateBirthdayLl.setOnClickListener(this);
        mWeightTargetLl.setOnClickListener(this);
        mStartTv.setOnClickListener(this);
        mBobyFatScaleResultTab.setOnItemClickListener(new CTabLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Switches pages without animation; onPageSelected keeps the tab in step.
                mBobyFatScaleResultViewPager.setCurrentItem(position, false);
            }
        });
        mBobyFatScaleResultViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBobyFatScaleResultTab.selectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setViewsValue() {
        // The adapter is not stored; the page order, history then chart, must match the tab titles
        // from the string array.
        mBobyFatScaleResultViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getFragmentList()));
        mBobyFatScaleResultTab.bindData(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fat_scale_home_result_tab))));
        // Started here and stopped in onDestroy.
        mRippleView.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so each start allows one retry in onLoadUserInfoCallback.
        mUserInfoRetried = false;
        getPresenter().loadOwnMessage(); //这里重新加载用户信息的代码
    }

    @Override
    protected void onDestroy() {
        // before super, which unbinds the views
        mRippleView.stop();
        super.onDestroy();
    }

    private List<Fragment> getFragmentList() {
        List<Fragment> fragments;
        FatScaleHomeResultHistoryFragment fatHomeResultHistoryFragment = BaseFragment.getInstance(FatScaleHomeResultHistoryFragment.class);
        FatScaleHomeResultChartFragment fatHomeResultChartFragment = BaseFragment.getInstance(FatScaleHomeResultChartFragment.class);
        // Both fragments get this pager before the adapter is set on it.
        fatHomeResultHistoryFragment.setViewPager(mBobyFatScaleResultViewPager);
        fatHomeResultChartFragment.setViewPager(mBobyFatScaleResultViewPager);
        fragments = new ArrayList<>();
        fragments.add(fatHomeResultHistoryFragment);
        fragments.add(fatHomeResultChartFragment);
        return fragments;
    }

    private void showWeightDialog() {
        // 选择器显示
        View view = View.inflate(this, R.layout.dialog_select_weight, null);
        ButtomDialogView myDialog = new ButtomDialogView(this, view, true);
        TextView mCancel = (TextView) view.findViewById(R.id.cancel);
        TextView mSure = (TextView) view.findViewById(R.id.sure);
        final RulerView mRvWeight = (RulerView) view.findViewById(R.id.dialog_rv_weight);
        float w;
        // On the first open, the ruler starts from the profile weight_goal when it is loaded,
        // else from mWeight. Later opens start from the last ruler pick.
        if (TextUtils.isEmpty(currentSetWeight)) {
            if (mOwnMessageBean != null && !TextUtils.isEmpty(mOwnMessageBean.weight_goal)) {
                mWeight = mOwnMessageBean.weight_goal;
            }
            // mWeight, and so weight_goal, must parse as a float; otherwise parseFloat throws
            // NumberFormatException.
            w = Float.parseFloat(mWeight);
        } else {
            w = Float.parseFloat(currentSetWeight);
        }
        // The ruler takes a tenth of the weight: for example, a weight of 65 gives a first scale
        // of 6.5.
        mRvWeight.setFirstScale(w / 10f);
        mRvWeight.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
            @Override
            public void onEndResult(String result) {
                // Every finished scroll updates both fields, and Cancel does not undo this, so the
                // next opening starts from the last pick.
                mWeight = result;
                currentSetWeight = result;
            }

            @Override
            public void onScrollResult(String result) {
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求更新体重的接口
                if (Float.parseFloat(mWeight) != 0) {
                    // The label is updated before the server replies, and
                    // onUpdateTargetWeightCallback ignores the result.
                    mWeightTv.setText(mWeight + getString(R.string.kg));
                    myDialog.dismiss();
                    getPresenter().updateTargetWeight(mWeight);
                } else {
                    NToast.shortToast(R.string.select_target_weight);
                }
            }
        });
        // The dialog is not shown once DeviceUtils reports the activity destroyed.
        if (!DeviceUtils.isActivityDestroy(this)) {
            myDialog.show();
        }
    }

    /**
     * Defaults to "0", so the ruler starts at 0 when no goal is loaded.
     */
    private String mWeight = "0";
    /**
     * Empty until the first ruler pick; showWeightDialog checks it to choose where the ruler
     * starts.
     */
    private String currentSetWeight = "";
    private boolean mUserInfoRetried = false;

    public void showDateSelectDialog() {
        // The date picked in the bottom dialog goes to the presenter, whose callback here does
        // nothing.
        AppUtil.showBottomDialog(this, new AppUtil.OnClickOkListener() {
            @Override
            public void ok(String date) {
                Log.i("apputil", "date: " + date);
                getPresenter().updateBirthday(date);
            }
        });
    }

    @Override
    public void onUpdateBirthdayCallback(boolean isSuccess, String birthday) {
    }

    @Override
    public void onLoadUserInfoCallback(boolean hasInfo, OwnMessageBean ownMessageBean) {
        mOwnMessageBean = ownMessageBean;
        // A null reply asks for the user info again right away, once per start.
        if (mOwnMessageBean != null) {
            // Joined as a string, so a null weight_goal shows as the text null followed by the
            // unit.
            mWeightTv.setText(mOwnMessageBean.weight_goal + getString(R.string.kg));
        } else if (!mUserInfoRetried) {
            mUserInfoRetried = true;
            getPresenter().loadOwnMessage();
        }
    }

    @Override
    public void onUpdateTargetWeightCallback(boolean isSuccess, String new_weight) {
    }

    @Override
    public void onUploadMeasureCallback(boolean isSuccess, FatScaleMeasureBean bean) {

    }

    @Subscribe()
    public void getEvent(UserPlanBean.TrainInfoBean bean) {
        // Any TrainInfoBean event closes this screen.
        finish();
    }
}
