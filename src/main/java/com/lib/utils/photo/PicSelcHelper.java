/*
 * Shows a bottom-anchored dialog with up to four text options and reports which one was tapped.
 * The constructor inflates the layout, looks up the four option views and three divider views, and
 * pins the window to the bottom with an animation. It shows the dialog unless the activity is
 * destroyed and routes every option click to onClick. The chained methods desc1 to desc4, hide,
 * setColor and tryReset adjust the options afterwards. onClick turns the tapped view into an index
 * from 0 to 3 and passes it, with the dialog, to OnSelectListener, or dismisses the dialog when
 * there is no listener. A DealListener set through setDealListener takes effect through show().
 */
package com.lib.utils.photo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.utils.R;
import com.lib.utils.device.DeviceUtils;

/***
 * Description : 底部弹框 ：选择照片形式框 -- 顶部，中间，底部
 */

public class PicSelcHelper implements View.OnClickListener {

    /**
     * Created once in the constructor and handed to both listener types, which can dismiss or
     * adjust it.
     */
    public final  Dialog mDialog;
    public OnSelectListener mOnSelectListener;
    // 点击的是哪个 0:第一个, 1:第二个, 2:第三个 3:第四个,
    public int position = 3;
    public TextView mDescFunc1Tv;
    public View mDescSplitFunc1Lalyout;
    public TextView mDescFunc2Tv;
    public View mDescSplitFunc2Lalyout;
    public TextView mDescFunc3Tv;
    public View mDescSplitFunc3Lalyout;
    public TextView mDescFunc4Tv;
    DealListener mDealListener;

    //=============================start============display=begin=======================================//
    public PicSelcHelper desc1(String string) {
        if (null != mDescFunc1Tv) {
            mDescFunc1Tv.setText(string);
            mDescFunc1Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PicSelcHelper desc2(String string) {
        if (null != mDescFunc2Tv) {
            mDescFunc2Tv.setText(string);
            mDescFunc2Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Removes the view from the layout with GONE, typically used for a divider next to an unused
     * option.
     */
    public PicSelcHelper hide(View view) {
        if (null != view) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The color argument is a color resource id, resolved through ContextCompat with the view's
     * own context, not a packed ARGB value.
     */
    public PicSelcHelper setColor(TextView view, int color) {
        if (null == view) return this;
        view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        return this;
    }

    public PicSelcHelper desc3(String string) {
        if (null != mDescFunc3Tv) {
            mDescFunc3Tv.setText(string);
            mDescFunc3Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PicSelcHelper desc4(String string) {
        if (null != mDescFunc4Tv) {
            mDescFunc4Tv.setText(string);
            mDescFunc4Tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Order matters: all four texts are emptied first, so every check call then finds blank text
     * and hides its option. The result is all four options GONE until descN shows them again.
     */
    public PicSelcHelper tryReset() {
        try {
            clear(mDescFunc1Tv);
            clear(mDescFunc2Tv);
            clear(mDescFunc3Tv);
            clear(mDescFunc4Tv);

            check(mDescFunc1Tv);
            check(mDescFunc2Tv);
            check(mDescFunc3Tv);
            check(mDescFunc4Tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null view throws inside the try and is only logged.
     */
    public void clear(TextView view) {
        try {
            view.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void check(TextView view) {
        try {
            // Text that is only whitespace also counts as empty because of the trim.
            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==============================end===========display===end======================================//

    //==============================start===========create===begin======================================//
    public static PicSelcHelper create(Activity activity, OnSelectListener onSelectListener) {
        return new PicSelcHelper(activity, onSelectListener);
    }

    public DealListener getDealListener() {
        return mDealListener;
    }

    public PicSelcHelper setDealListener(DealListener dealListener) {
        this.mDealListener = dealListener;
        return this;
    }

    public PicSelcHelper(Activity activity, OnSelectListener onSelectListener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_pic_style1_layout, null);
        // A minimum width far above any screen width makes the content take the full width the
        // dialog window allows.
        view.setMinimumWidth(10000);

        mOnSelectListener = onSelectListener;
        mDialog = new Dialog(activity, R.style.DialogTheme_NoTitle);
        mDescFunc1Tv = (TextView) view.findViewById(R.id.desc_func1_tv);
        mDescSplitFunc1Lalyout = view.findViewById(R.id.desc_split_func1_lalyout);
        mDescFunc2Tv = (TextView) view.findViewById(R.id.desc_func2_tv);
        mDescSplitFunc2Lalyout = view.findViewById(R.id.desc_split_func2_lalyout);
        mDescFunc3Tv = (TextView) view.findViewById(R.id.desc_func3_tv);
        mDescSplitFunc3Lalyout = view.findViewById(R.id.desc_split_func3_lalyout);
        mDescFunc4Tv = (TextView) view.findViewById(R.id.desc_func4_tv);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;

        // Bottom gravity anchors the window to the bottom edge, matching the bottom slide
        // animation set next.
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.custom_dialog_bottom_animstyle);
        // Pushes the edited layout params to the window so the position and gravity take effect.
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        // The dialog opens as soon as the helper is constructed, except when the activity is
        // already destroyed.
        if (!DeviceUtils.isActivityDestroy(activity)) {
            mDialog.show();
        }
        // All four options share this helper as click listener, so onClick must tell them apart by
        // identity.
        mDescFunc1Tv.setOnClickListener(this);
        mDescFunc2Tv.setOnClickListener(this);
        mDescFunc3Tv.setOnClickListener(this);
        mDescFunc4Tv.setOnClickListener(this);


        //额外的属性
        DealListener dealListener = getDealListener();
        if (null != dealListener) {
            dealListener.onDeal(this, mDialog);
        }
    }

    public PicSelcHelper show() {
        //额外的属性
        DealListener dealListener = getDealListener();
        // Without a DealListener, show() does nothing, even if the dialog is currently hidden.
        if (null != dealListener && null != mDialog) {
            dealListener.onDeal(this, mDialog);
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is compared by reference. For example, a tap on the third option sets
        // position to 2. An unmatched view keeps the previous value, initially 3.
        if (v == mDescFunc1Tv) {
            position = 0;
        } else if (v == mDescFunc2Tv) {
            position = 1;
        } else if (v == mDescFunc3Tv) {
            position = 2;
        } else if (v == mDescFunc4Tv) {
            position = 3;
        }
        // When a listener is present, it is given the dialog and becomes responsible for
        // dismissing it.
        if (null != mOnSelectListener) {
            this.mOnSelectListener.onSelectWhich(position, mDialog);
        } else {
            if (null != mDialog) {
                mDialog.dismiss();
            }
        }
    }

    public interface OnSelectListener {
        void onSelectWhich(int position, Dialog dialog);
    }

    public interface DealListener {
        void onDeal(PicSelcHelper bottomListDilog, Dialog dialog);
    }
    //==============================end===========create===end======================================//

}
