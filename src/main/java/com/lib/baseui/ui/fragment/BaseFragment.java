/*
 * Turns the fragment lifecycle into the fixed sequence of setup hooks a subclass fills in, and
 * pairs each setup step with its teardown. Two flags carry state between callbacks: mIsViewCreated
 * gates lazyLoad, and mIsEventRegistered keeps EventBus registration balanced. View-bound work is
 * undone in onDestroyView. The presenter survives view recreation and is detached only in
 * onDestroy. The loading dialog is driven by messages sent to one lazily created handler, and
 * clicks pass a keyboard hide and a repeat-click filter before reaching onClickDispatch.
 */
package com.lib.baseui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lib.baseui.ui.activity.BaseUiHelper;
import com.lib.baseui.ui.mvp.IBaseMvpContract;
import com.lib.baseui.ui.view.ITipBaseUI;
import com.lib.baseui.ui.view.IViewInit;
import com.lib.baseui.widget.ProgressDialogHandler;
import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.device.DeviceUtils;
import com.lib.utils.device.KeyboardUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类(MVP)。
 * <p>
 * The presenter comes from the {@code @Presenter(X.class)} annotation, as for BaseActivity.
 * onCreateView inflates getContentViewRsId(), binds ButterKnife, then runs init(), creates the
 * presenter, registers EventBus when setRegisterEvent(true) was called in init(), and runs
 * initView(), initListener() and setViewsValue(). lazyLoad() runs each time the fragment
 * becomes visible to the user once its view exists.
 */
public abstract class BaseFragment<P extends IBaseMvpContract.IBaseMvpPresenter> extends Fragment
        implements ITipBaseUI, IViewInit, View.OnClickListener {

    public static final int TIP_CODE_CANCEL = 0;
    public static final int TIP_CODE_CONFIRM = 1;

    /**
     * Set in onAttach; onCreateView falls back to getActivity() when it is still null.
     */
    protected Context mContext;
    protected View mRootView;

    private P mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialogHandler mProgressDialogHandler;
    private boolean mIsRegisterEvent = false;
    /**
     * True from the end of onCreateView until onDestroyView; tryLazyLoad checks it so lazyLoad
     * never runs without a view.
     */
    private boolean mIsViewCreated = false;
    /**
     * Whether the base registered this fragment on EventBus, so it only undoes its own
     * registration.
     */
    private boolean mIsEventRegistered = false;

    /**
     * 创建 Fragment 实例
     */
    public static <T extends Fragment> T getInstance(Class<T> clazz) {
        return getInstance(clazz, null);
    }

    /**
     * 创建 Fragment 实例并设置参数。The class needs a public no-argument constructor.
     */
    public static <T extends Fragment> T getInstance(Class<T> clazz, Bundle bundle) {
        try {
            // Any reflective failure, such as an abstract class or an inaccessible constructor, is
            // rethrown unchecked with the class name, so callers need no try/catch.
            T fragment = clazz.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException("Fragment创建失败: " + clazz.getName(), e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager attaches the returned view itself.
        mRootView = inflater.inflate(getContentViewRsId(), container, false);
        // Binding happens before init(), so ButterKnife fields are usable in every hook that
        // follows.
        mUnbinder = ButterKnife.bind(this, mRootView);
        if (mContext == null) {
            mContext = getActivity();
        }
        // init() runs before the registration check, which is why setRegisterEvent must be called
        // inside it; a later call has no effect until the view is created again.
        init();
        // createPresenter skips creation when a presenter exists, so a view recreated on the same
        // fragment keeps its presenter.
        createPresenter();
        if (mIsRegisterEvent && !mIsEventRegistered) {
            EventBusUtils.register(this);
            mIsEventRegistered = true;
        }
        initBaseViews();
        initView();
        initListener();
        setViewsValue();
        // Set only after all setup hooks, so no lazyLoad can run against a half-initialised view.
        mIsViewCreated = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment whose hint was already true before its view existed;
        // setUserVisibleHint could not load then because mIsViewCreated was still false.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a load, so lazyLoad runs again on every return to
        // visible, not just once.
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (mIsViewCreated && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /**
     * 对用户可见时调用(视图创建之后)
     */
    protected abstract void lazyLoad();

    /**
     * Hook for base classes to set up their own views after binding and before initView.
     */
    protected void initBaseViews() {
    }

    /**
     * true: 注册 EventBus，接收 doEvents，需在 init() 中调用
     */
    public void setRegisterEvent(boolean isRegisterEvent) {
        mIsRegisterEvent = isRegisterEvent;
    }

    //****************************************** presenter ******************************************

    @SuppressWarnings("unchecked")
    public void createPresenter() {
        if (mPresenter == null) {
            mPresenter = (P) BaseUiHelper.createPresenter(this);
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void destroyPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    //****************************************** tip ******************************************

    @Override
    public void showLoadingDialog() {
        Activity activity = getActivity();
        if (activity == null || DeviceUtils.isActivityDestroy(activity)) {
            return;
        }
        if (mProgressDialogHandler == null) {
            // Created once on first show and reused, bound to the activity current at that time.
            mProgressDialogHandler = new ProgressDialogHandler(activity, null, true, true);
        }
        // The dialog is shown through a message rather than a direct call; hideLoadingDialog sends
        // the matching dismiss message to the same handler.
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void hideLoadingDialog() {
        // If the dialog was never shown, no handler exists and hiding does nothing.
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 提示对话框：左侧取消回调 TIP_CODE_CANCEL，右侧确定回调 TIP_CODE_CONFIRM
     */
    @Override
    public void showTipDialog(String title, String tip, TipCallback callback) {
        BaseUiHelper.showTipDialog(getActivity(), title, tip, callback);
    }

    @Override
    public void showToast(String tip, boolean isLong) {
        ToastUtils.show(tip, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    @Override
    public void onTipDestroy() {
        hideLoadingDialog();
    }

    //****************************************** event ******************************************

    /**
     * EventBus 事件(需 setRegisterEvent(true))；基类处理 KEY_CMD_HIDDEN_DIALOG
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvents(EventBusUtils.Events event) {
        // Other commands are ignored here; a subclass override that does not call super loses this
        // hide.
        if (event != null && event.cmd == Keys.KEY_CMD_HIDDEN_DIALOG) {
            hideLoadingDialog();
        }
    }

    //****************************************** click ******************************************

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // The keyboard is hidden before the repeat check, so even a filtered click dismisses it.
        if (activity != null && activity.getCurrentFocus() != null) {
            KeyboardUtils.hideIMM(activity, activity.getCurrentFocus());
        }
        if (ClickUtil.checkViewRepeatClick(v)) {
            return;
        }
        onClickDispatch(v);
    }

    /**
     * 点击分发，经过重复点击过滤
     */
    public abstract void onClickDispatch(View v);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so a visibility change during teardown cannot start lazyLoad on a
        // destroyed view.
        mIsViewCreated = false;
        onTipDestroy();
        // Undoes only a registration made in onCreateView, so a fragment that never registered is
        // not unregistered.
        if (mIsEventRegistered) {
            EventBusUtils.unregister(this);
            mIsEventRegistered = false;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is kept across view recreations and detached only here.
        destroyPresenter();
    }
}
