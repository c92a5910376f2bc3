/*
 * A DialogFragment whose content view is inflated ahead of time by createDialog rather than in
 * onCreateView. A BaseDialogViewHodler wraps that root view, and the chainable setters delegate to
 * it while returning the dialog. Position, width and animation flags are stored first and applied
 * to the window in onCreateView, so they must be set before show. show adds the fragment in a
 * transaction that allows state loss, after setting the superclass's shown/dismissed flags by
 * reflection, because it does not call super.show.
 */
package com.lib.baseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lib.baseui.R;
import com.lib.baseui.ui.view.IViewHolderWrap;
import com.lib.common.host.HostHelper;
import com.lib.utils.device.DeviceUtils;

import java.lang.reflect.Field;

/**
 * 新的dialogfarment,采用viewholder包装
 */
public class BaseDialog extends DialogFragment implements IViewHolderWrap<BaseDialog> {

    /**
     * Also used as the fragment tag by show(Activity).
     */
    private static final String TAG = "BaseDialog";
    /**
     * Set only by initDialogView; an instance not built through createDialog keeps null and
     * removes itself in onCreateView.
     */
    private View mRootView = null;
    private BaseDialogViewHodler<BaseDialog> mViewHolder = null;
    private boolean mIsBottom = false;
    private boolean mIsFillHorizontal = false;
    private int mAnimationResId = 0;

    /**
     * Uses R.style.DialogTheme_NoTitle as the default style.
     */
    public static BaseDialog createDialog(Context context, int layoutId) {
        return createDialog(context, layoutId, R.style.DialogTheme_NoTitle);
    }

    /**
     * 构建一个dialog对象
     *
     * @param context cxt
     * @param style   样式
     * @param layout  布局
     */
    public static BaseDialog createDialog(Context context, int layout, int style) {
        // Zero and negative ids are rejected before anything is inflated.
        if (layout <= 0) {
            throw new RuntimeException("the layoutId must be not null");
        }
        BaseDialog dialog = new BaseDialog();
        dialog.initDialogView(context, layout);
        // The same value is passed as both the style and the theme argument of setStyle.
        dialog.setStyle(style, style);
        return dialog;
    }

    private void initDialogView(Context context, int layout) {
        if (context == null) {
            // context 为空时退回到应用上下文
            context = HostHelper.getInstance().getAppContext();
        }
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against a container; window sizing comes from onCreateView.
        mRootView = LayoutInflater.from(context)
                .inflate(layout, null);
        // The holder receives the application context, not the possibly activity-scoped one used
        // for inflation.
        mViewHolder = new BaseDialogViewHodler<>(context.getApplicationContext(), mRootView, this);
    }




    /**
     * 调用顺序一： onAttach-->onCreate-->onCreateView-->onActivityCreated
     * <p>
     * 场景二：如果是在调用Dialog的show(fm,tag)方法，那么顺序是这样的：
     * onAttach-->onCreate-->onCreateDialog-->onCreateView-->onActivityCreated-->onStart
     *
     * @param inflater           inflater
     * @param container          容器
     * @param savedInstanceState 数据
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // Rebuilt by the system (e.g. after a rotation) without the view that createDialog
            // gave it: it has nothing to show, so it is removed.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A transparent background, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (mIsBottom) {
            // Replaces the default gravity, so the dialog sits at the bottom instead of the
            // centre.
            params.gravity = Gravity.BOTTOM;
        }
        if (mIsFillHorizontal) {
            // ORed in so a bottom gravity is kept; with both flags set, gravity becomes
            // BOTTOM|FILL_HORIZONTAL.
            params.gravity |= Gravity.FILL_HORIZONTAL;
            // A very large minimum width pushes the root view to the widest width the window
            // allows.
            mRootView.setMinimumWidth(100000);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Zero means no animation was set, so the theme's own window animation is kept.
        if (mAnimationResId != 0) {
            params.windowAnimations = mAnimationResId;
        }

        // Pushes the accumulated gravity, width and animation to the window.
        window.setAttributes(params);
        // The same view object is returned each time onCreateView runs, and a view that already
        // has a parent cannot be added again, so it is detached first.
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }


    public View getRootView() {
        return mRootView;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        // Because super.show is bypassed, the superclass's private flags are set here to the shown
        // and not-dismissed state before the add is committed.
        setShowField(false, true);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Allowing state loss lets show run after the host has saved its state without throwing,
        // but the add may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 仅在Activity未被销毁时显示对话框
     *
     * @param activity 宿主Activity
     */
    public void show(Activity activity) {
        // Shows only when the activity is present and DeviceUtils does not report it destroyed;
        // any exception from show is printed, not rethrown.
        if (activity != null && !DeviceUtils.isActivityDestroy(activity)) {

            try {
                show(activity.getFragmentManager(),TAG);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void setShowField(boolean isDismissed, boolean isShownByMe) {
        // The fields are looked up on the direct superclass of the runtime class, which is
        // DialogFragment for a plain BaseDialog instance. If either lookup fails, the exception is
        // printed and neither flag is changed.
        Class<?> superClazz = this.getClass().getSuperclass();
        try {
            Field fieldDismissed = superClazz.getDeclaredField("mDismissed");
            Field fieldShownByMe = superClazz.getDeclaredField("mShownByMe");
            fieldDismissed.setAccessible(true);
            fieldShownByMe.setAccessible(true);
            fieldDismissed.set(this, isDismissed);
            fieldShownByMe.set(this, isShownByMe);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Does nothing when the fragment is not attached to a fragment manager; the same guard is
        // used in dismiss.
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (ft != null) {
                super.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (ft != null) {
                super.dismiss();
            }
        }
    }

    @Override
    public <V extends View> V findViewById(View rootView, int viewId) {
        // Each view method forwards to mViewHolder and, except this lookup, returns the dialog
        // rather than the holder, so a chain keeps the BaseDialog type.
        return mViewHolder.findViewById(rootView, viewId);
    }

    @Override
    public BaseDialog setText(int viewId, int strId) {
        mViewHolder.setText(viewId, strId);
        return this;
    }

    @Override
    public BaseDialog setText(int viewId, String text) {
        mViewHolder.setText(viewId, text);
        return this;
    }

    @Override
    public BaseDialog setOnClickListener(int viewId, View.OnClickListener listener) {
        mViewHolder.setOnClickListener(viewId, listener);
        return this;
    }

    @Override
    public BaseDialog setBackground(int viewId, int resId) {
        mViewHolder.setBackground(viewId, resId);
        return this;
    }

    @Override
    public BaseDialog setBackground(int viewId, Drawable drawable) {
        mViewHolder.setBackground(viewId, drawable);
        return this;
    }

    @Override
    public BaseDialog setImageResource(int viewId, int resId) {
        mViewHolder.setImageResource(viewId, resId);
        return this;
    }

    @Override
    public BaseDialog setImageBitmap(int viewId, Bitmap bitmap) {
        mViewHolder.setImageBitmap(viewId, bitmap);
        return this;
    }

    @Override
    public BaseDialog setImageDrawable(int viewId, Drawable drawable) {
        mViewHolder.setImageDrawable(viewId, drawable);
        return this;
    }

    @Override
    public BaseDialog setImageWithUrl(int viewId, String url) {
        mViewHolder.setImageWithUrl(viewId, url);
        return this;
    }

    @Override
    public BaseDialog setViewVisible(int viewId, int visibility) {
        mViewHolder.setViewVisible(viewId, visibility);
        return this;
    }

    /**
     * 设置是否在底部显示，默认是居中显示
     *
     * @param isBottom true：底部显示
     * @return BaseDialog
     */
    public BaseDialog setBottom(boolean isBottom) {
        this.mIsBottom = isBottom;
        return this;
    }

    /**
     * 设置是否和屏幕宽度一致
     *
     * @param isFillHorizontal true: 和屏幕一致
     * @return BaseDialog
     */
    public BaseDialog setFillHorizontal(boolean isFillHorizontal) {
        this.mIsFillHorizontal = isFillHorizontal;
        return this;
    }

    /**
     * Unlike setBottom and setFillHorizontal it returns nothing, so it cannot be chained; the
     * value is applied at the next onCreateView.
     */
    public void setAnimationResId(int animationResId) {
        this.mAnimationResId = animationResId;
    }


    public interface OnDialogClickListener {
        void onDialogClick(Dialog dialog, View clickView, int position);
    }

}
