/*
 * Builds a dialog from the shared dialog_common frame and inflates a caller-supplied body layout
 * into its body_ll container, then configures it through chained setters that each return this.
 * Button setters record which of the two footer buttons have been configured, and show() reads
 * that count to pick the footer layout: one wide button, two split buttons, or neither with both
 * dismissing. The left button must be configured first, because setRightButton falls back to the
 * left slot until the left one exists. Listeners receive the dialog, the root view and a button
 * index, 0 for left and 1 for right.
 */
package com.lib.baseui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lib.baseui.R;
import com.lib.utils.res.ResHelper;

/**
 * 公共弹窗类
 */

public class CommonDialog {

    /**
     * Wrapped dialog that every setter and subclass reads and writes; it is created once in the
     * constructor and never replaced.
     */
    protected BaseDialog mDialog;

    /**
     * Number of distinct buttons configured, from 0 to 2; the two flags below keep repeated setter
     * calls from counting a button twice.
     */
    protected int mShowButtonCount = 0;

    protected boolean mIsShowLeftBtn = false;

    protected boolean mIsShowRightBtn = false;

    /**
     * Subclasses pass their own body layout here, which is how the input and tip dialogs share
     * this frame and button logic.
     */
    protected CommonDialog(Context context, int bodyViewResId) {
        mDialog = BaseDialog.createDialog(context, R.layout.dialog_common);

        LinearLayout body_ll = (LinearLayout) mDialog.getRootView().findViewById(R.id.body_ll);
        // Inflating with a null parent means the body root's own layout_ attributes are not
        // applied, and addView gives it the container's default parameters.
        View bodyView = LayoutInflater.from(context).inflate(bodyViewResId, null);
        body_ll.addView(bodyView);
    }

    /**
     * 创建对象
     *
     * @param context
     * @return
     */
    public static CommonDialog create(Context context, int bodyViewResId) {
        return new CommonDialog(context, bodyViewResId);
    }

    /**
     * 左侧按钮
     * @param text
     * @param listener
     * @return
     */
    public CommonDialog setLeftButton(String text, final BaseDialog.OnDialogClickListener listener) {
        // Calling this again replaces the text and listener without raising the count.
        if(!mIsShowLeftBtn) {
            mIsShowLeftBtn = true;
            mShowButtonCount++;
        }

        mDialog.setText(R.id.left_btn, text);
        mDialog.setOnClickListener(R.id.left_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The left button always reports index 0, including when it was set through
                    // setRightButton.
                    listener.onDialogClick(mDialog.getDialog(), mDialog.getRootView(), 0);
                }
            }
        });
        return this;
    }

    /**
     * 左侧按钮
     * @param res
     * @param listener
     * @return
     */
    public CommonDialog setLeftButton(int res, final BaseDialog.OnDialogClickListener listener) {
        if(!mIsShowLeftBtn) {
            mIsShowLeftBtn = true;
            mShowButtonCount++;
        }

        mDialog.setText(R.id.left_btn, res);
        mDialog.setOnClickListener(R.id.left_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDialogClick(mDialog.getDialog(), mDialog.getRootView(), 0);
                }
            }
        });
        return this;
    }

    /**
     * 右侧按钮
     * @param text
     * @param listener
     * @return
     */
    public CommonDialog setRightButton(String text, final BaseDialog.OnDialogClickListener listener) {
        // For example, calling only setRightButton("OK", l) fills the left button, leaves the
        // count at 1, and the listener later receives index 0 rather than 1.
        if(!mIsShowLeftBtn) {   // 如果左侧按钮未设置，默认以左侧按钮设置
            setLeftButton(text, listener);
        } else {
            // The right slot is only reached once the left button exists, so the count becomes 2
            // here.
            if(!mIsShowRightBtn) {
                mIsShowRightBtn = true;
                mShowButtonCount++;
            }

            mDialog.setText(R.id.right_btn, text);
            mDialog.setOnClickListener(R.id.right_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onDialogClick(mDialog.getDialog(), mDialog.getRootView(), 1);
                    }
                }
            });
        }

        return this;
    }

    /**
     * 右侧按钮
     * @param res
     * @param listener
     * @return
     */
    public CommonDialog setRightButton(int res, final BaseDialog.OnDialogClickListener listener) {
        if(!mIsShowLeftBtn) {       // 如果左侧按钮未设置，默认以左侧按钮设置
            setLeftButton(res, listener);
        } else {
            if(!mIsShowRightBtn) {
                mIsShowRightBtn = true;
                mShowButtonCount++;
            }

            mDialog.setText(R.id.right_btn, res);
            mDialog.setOnClickListener(R.id.right_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onDialogClick(mDialog.getDialog(), mDialog.getRootView(), 1);
                    }
                }
            });
        }

        return this;
    }

    /**
     * 隐藏按钮
     * @return
     */
    public CommonDialog hideButton() {
        // Only the footer container is hidden; the button count is left as it is, and show() still
        // applies its visibility and background logic to the hidden buttons.
        View button_ll = mDialog.findViewById(mDialog.getRootView(), R.id.button_ll);
        if(button_ll != null) {
            button_ll.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左侧文字颜色
     *
     * @param color
     * @return
     */
    public CommonDialog setLeftButtonTextColor(int color) {
        Button leftBtn = (Button) mDialog.findViewById(mDialog.getRootView(), R.id.left_btn);
        if(leftBtn != null) {
            // The argument is resolved through ResHelper.getColor before use, so it is not applied
            // to the button as a raw color value.
            leftBtn.setTextColor(ResHelper.getInstance().getColor(color));
        }
        return this;
    }

    /**
     * 设置右侧文字颜色
     *
     * @param color
     * @return
     */
    public CommonDialog setRightButtonTextColor(int color) {
        Button rightBtn = (Button) mDialog.findViewById(mDialog.getRootView(), R.id.right_btn);
        if(rightBtn != null) {
            rightBtn.setTextColor(ResHelper.getInstance().getColor(color));
        }
        return this;
    }

    /**
     * 显示弹窗
     */
    public CommonDialog show(Activity activity) {
        // 按钮点击逻辑判断
        if(mShowButtonCount == 0) {
            // With no button configured, neither button is hidden, and tapping either one only
            // dismisses the dialog.
            mDialog.setOnClickListener(R.id.right_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setOnClickListener(R.id.left_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        } else if(mShowButtonCount == 1) {      // 去除按钮分割线
            // With a single button, the right button and the divider are hidden, and the left
            // button takes the background meant for a full-width bottom button.
            mDialog.setViewVisible(R.id.btn_line_iv, View.GONE);
            mDialog.setViewVisible(R.id.right_btn, View.GONE);
            mDialog.setBackground(R.id.left_btn, R.drawable.common_tip_dialog_bottom_btn_selector);
        } else {
            mDialog.setViewVisible(R.id.btn_line_iv, View.VISIBLE);
            mDialog.setViewVisible(R.id.right_btn, View.VISIBLE);
            // With two buttons, visibility and the split left and right backgrounds are set
            // explicitly, so the footer does not depend on its layout defaults.
            mDialog.setBackground(R.id.left_btn, R.drawable.common_tip_dialog_left_btn_selector);
            mDialog.setBackground(R.id.right_btn, R.drawable.common_tip_dialog_right_btn_selector);
        }
        // All footer changes are made before the dialog is shown, so setters called after show()
        // do not update the button count or the footer layout.
        mDialog.show(activity);
        return this;
    }

    /**
     * 获取对话框
     *
     * @return
     */
    public BaseDialog getDialog() {
        return mDialog;
    }

}
