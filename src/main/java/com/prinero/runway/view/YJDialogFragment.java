/*
 * Builds an AlertDialog inside a DialogFragment from fields that the setters fill before showing.
 * onCreateDialog reads those fields once to assemble the title, a single body, the buttons and the
 * touch-outside rule. An optional countdown ticks once per second through a Handler and stops on
 * dismissal. show adds the fragment with a transaction that tolerates saved state, and it returns
 * early when the DeviceUtils check on mContext reports the activity destroyed. The resource-id
 * setters need the context that newInstance supplies.
 */
package com.prinero.runway.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.lib.common.host.HostHelper;
import com.lib.utils.device.DeviceUtils;

public class YJDialogFragment extends DialogFragment {

    public CharSequence mMessage;
    private CharSequence mTitle;
    public CharSequence[] mItems;
    public DialogInterface.OnClickListener mOnClickListener;
    /**
     * -1 gives a plain item list; 0 or more gives single-choice items with that row checked.
     */
    private int mDefaultIndex = -1;
    private View mCustomView;
    private CharSequence mPositiveButtonText;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    public CharSequence mNegativeButtonText;
    public DialogInterface.OnClickListener mNegativeButtonListener;
    private DialogInterface.OnDismissListener mDismissListener;
    private boolean mCanceledOnTouchOutside = true;
    private Context mContext;
    private Handler mHandler;
    private OnCountDownListener mCountDownListener;
    /**
     * The next number reported to the countdown listener; at -1 the runnable stops rescheduling
     * itself on its next run.
     */
    private int mCurCountNumber = -1;

    /**
     * Use this factory: the resource-id setters call mContext and would throw a
     * NullPointerException if it were null.
     */
    public static YJDialogFragment newInstance(Context context) {
        YJDialogFragment fragment = new YJDialogFragment();
        fragment.setContext(context);
        return fragment;
    }

    private void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment recreated by the system skips newInstance, so mContext is null here and the
        // hosting activity is used.
        if (mContext == null) {
            mContext = getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        // Only one body is used, taken in the order custom view, message, items; a non-empty
        // message therefore hides any items.
        if (mCustomView != null) {
            builder.setView(mCustomView);
        } else if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        } else if (mItems != null) {
            if (mDefaultIndex >= 0) {
                builder.setSingleChoiceItems(mItems, mDefaultIndex, mOnClickListener);
            } else {
                builder.setItems(mItems, mOnClickListener);
            }
        }
        if (mNegativeButtonText != null) {
            builder.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
        }
        if (mPositiveButtonText != null) {
            builder.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
        }
        // The back key cannot cancel the dialog; touch-outside behavior is applied separately to
        // the created dialog.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // DialogFragment makes itself the dialog's dismiss listener, so this is where dismissal
        // arrives. Pending ticks stop before the caller's dismiss listener runs.
        cancelCountDown();
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * Reads mContext, so on a system-recreated fragment this works only after onCreateDialog has
     * filled it.
     */
    public void setMessage(int resId) {
        this.mMessage = mContext.getText(resId);
    }

    public void setMessage(CharSequence message) {
        this.mMessage = message;
    }

    public void setView(View customView) {
        mCustomView = customView;
    }

    public void setTitle(int resId) {
        mTitle = mContext.getText(resId);
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public void setItems(int listResId, int index, DialogInterface.OnClickListener listener) {
        mItems = mContext.getResources().getTextArray(listResId);
        mDefaultIndex = index;
        mOnClickListener = listener;
    }

    public void setItems(int listResId, DialogInterface.OnClickListener listener) {
        setItems(listResId, -1, listener);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mPositiveButtonText = mContext.getText(textId);
        mPositiveButtonListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mNegativeButtonText = mContext.getText(textId);
        mNegativeButtonListener = listener;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Example: setCountDown(3, l) calls l with 3, 2, 1 and 0 at one, two, three and four seconds,
     * and then stops at five seconds because the count has reached -1.
     */
    public void setCountDown(int countNumber, OnCountDownListener listener) {
        mCountDownListener = listener;
        mCurCountNumber = countNumber;
        // new Handler() binds to the calling thread's Looper, so call this from a thread that has
        // one, such as the main thread.
        mHandler = new Handler();
        mHandler.removeCallbacks(mCountDownRunnable);
        mHandler.postDelayed(mCountDownRunnable, 1000);
    }

    private void cancelCountDown() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mCountDownRunnable);
            // Reset only when a countdown was started; otherwise the count is already -1.
            mCurCountNumber = -1;
        }
    }

    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports the current number before decrementing, so a start of 0 still produces one
            // callback.
            if (mCurCountNumber >= 0) {
                if (mCountDownListener != null) {
                    mCountDownListener.onCountDownTo(mCurCountNumber);
                }
                mCurCountNumber--;
                // Dropping any queued copy before posting keeps exactly one tick pending.
                if (mHandler != null) {
                    mHandler.removeCallbacks(mCountDownRunnable);
                    mHandler.postDelayed(mCountDownRunnable, 1000);
                }
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mCountDownRunnable);
                }
            }
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        if (DeviceUtils.isActivityDestroy(mContext)) {
            //如果已经销毁
            return;
        }
        // commitAllowingStateLoss lets this run after the host has saved its state, where commit
        // would throw; the added fragment may then be lost on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface OnCountDownListener {

        /**
         * Called on the Handler's thread once per second, with numbers counting down to 0.
         */
        void onCountDownTo(int countNumber);

    }


}
