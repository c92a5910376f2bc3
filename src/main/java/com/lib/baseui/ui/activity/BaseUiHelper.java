package com.lib.baseui.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonTipDialog;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.baseui.ui.mvp.PresenterFactory;
import com.lib.baseui.ui.view.ITipBaseUI;
import com.lib.utils.device.DeviceUtils;

/**
 * The parts of BaseActivity and BaseFragment that are the same for both; an Activity and a
 * Fragment cannot share a base class, so both delegate here.
 */
public final class BaseUiHelper {

    private BaseUiHelper() {
    }

    /**
     * The presenter named by the {@code @Presenter(X.class)} annotation on owner's class, attached
     * to owner when owner implements its contract's view; null without the annotation.
     */
    @SuppressWarnings("unchecked")
    public static IBaseMvpContract.IBaseMvpPresenter createPresenter(Object owner) {
        if (owner.getClass().getAnnotation(Presenter.class) == null) {
            return null;
        }
        IBaseMvpContract.IBaseMvpPresenter presenter = PresenterFactory.bind(owner.getClass()).create();
        // Only a screen that implements its contract's view can be attached.
        if (owner instanceof IBaseMvpContract.IBaseMvpView) {
            presenter.attach((IBaseMvpContract.IBaseMvpView) owner);
        }
        return presenter;
    }

    /**
     * 提示对话框：左侧取消回调 TIP_CODE_CANCEL，右侧确定回调 TIP_CODE_CONFIRM，点击后对话框关闭。
     * (BaseFragment's TIP_CODE_* have the same values). Nothing is shown when activity is null or
     * destroyed.
     */
    public static void showTipDialog(Activity activity, String title, String tip,
                                     final ITipBaseUI.TipCallback callback) {
        if (activity == null || DeviceUtils.isActivityDestroy(activity)) {
            return;
        }
        CommonTipDialog dialog = CommonTipDialog.create(activity);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(tip)
                .setLeftButton(activity.getString(android.R.string.cancel), new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog d, View clickView, int position) {
                        d.dismiss();
                        if (callback != null) {
                            callback.onTipCallback(BaseActivity.TIP_CODE_CANCEL, null);
                        }
                    }
                })
                .setRightButton(activity.getString(android.R.string.ok), new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog d, View clickView, int position) {
                        d.dismiss();
                        if (callback != null) {
                            callback.onTipCallback(BaseActivity.TIP_CODE_CONFIRM, null);
                        }
                    }
                })
                .show(activity);
    }
}
