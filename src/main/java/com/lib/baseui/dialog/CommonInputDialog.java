/*
 * Turns the shared button dialog into a single-field input prompt by giving it the
 * dialog_common_input body, whose input_et field holds the text. Every button setter is overridden
 * to wrap the caller's listener, so on a click the listener receives the input field instead of
 * the dialog's root view and can read what the user typed. The title stays hidden until one is
 * set, and the message setters prefill the field rather than show a separate label.
 */
package com.lib.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lib.baseui.R;

/**
 * 公共文本输入框弹窗
 */

public class CommonInputDialog extends CommonDialog {

    /**
     * The base constructor inflates dialog_common_input into body_ll, so input_et and title_tv can
     * be looked up from the root view from this point on.
     */
    protected CommonInputDialog(Context context) {
        super(context, R.layout.dialog_common_input);
    }

    /**
     * 创建对象
     *
     * @param context
     * @return
     */
    public static CommonInputDialog create(Context context) {
        return new CommonInputDialog(context);
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public CommonInputDialog setTitle(String title) {
        mDialog.setViewVisible(R.id.title_tv, View.VISIBLE);
        mDialog.setText(R.id.title_tv, title);
        return this;
    }

    /**
     * 设置标题
     *
     * @param res
     */
    public CommonInputDialog setTitle(int res) {
        mDialog.setViewVisible(R.id.title_tv, View.VISIBLE);
        mDialog.setText(R.id.title_tv, res);
        return this;
    }

    /**
     * 设置消息
     *
     * @param message
     * @return
     */
    public CommonInputDialog setMessage(String message) {
        // The text goes into the editable field, so it serves as a prefilled value the user can
        // change, not a fixed message.
        mDialog.setText(R.id.input_et, message);
        return this;
    }

    /**
     * 设置消息
     *
     * @param res
     * @return
     */
    public CommonInputDialog setMessage(int res) {
        mDialog.setText(R.id.input_et, res);
        return this;
    }

    /**
     * 设置消息提示
     *
     * @param hint
     * @return
     */
    public CommonInputDialog setMessageHint(String hint) {
        // The view is cast to EditText with no null check, so this relies on the body layout
        // always providing input_et as an EditText.
        EditText inputEt = (EditText) mDialog.findViewById(mDialog.getRootView(), R.id.input_et);
        inputEt.setHint(hint);
        return this;
    }

    /**
     * 设置消息提示
     *
     * @param res
     * @return
     */
    public CommonInputDialog setMessageHint(int res) {
        EditText inputEt = (EditText) mDialog.findViewById(mDialog.getRootView(), R.id.input_et);
        inputEt.setHint(res);
        return this;
    }

    /**
     * 左侧按钮
     *
     * @param res
     * @param listener
     * @return
     */
    @Override
    public CommonDialog setLeftButton(int res, final BaseDialog.OnDialogClickListener listener) {
        // The base class still sets the button's text and counts it; only the view handed to the
        // listener changes.
        return super.setLeftButton(res, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View contextView, int clickBtn) {
                if(listener != null) {
                    // The field is looked up at click time, so the listener sees its current
                    // contents.
                    View inputEt = mDialog.findViewById(mDialog.getRootView(), R.id.input_et);
                    listener.onDialogClick(dialog, inputEt, clickBtn);
                }
            }
        });
    }

    /**
     * 左侧按钮
     *
     * @param text
     * @param listener
     * @return
     */
    @Override
    public CommonDialog setLeftButton(String text, final BaseDialog.OnDialogClickListener listener) {
        return super.setLeftButton(text, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View contextView, int clickBtn) {
                if(listener != null) {
                    View inputEt = mDialog.findViewById(mDialog.getRootView(), R.id.input_et);
                    listener.onDialogClick(dialog, inputEt, clickBtn);
                }
            }
        });
    }

    /**
     * 右侧按钮
     *
     * @param res
     * @param listener
     * @return
     */
    @Override
    public CommonDialog setRightButton(int res, final BaseDialog.OnDialogClickListener listener) {
        // If no left button exists yet, the base setRightButton calls setLeftButton, which this
        // class also overrides, so the listener is wrapped twice; each wrapper passes input_et
        // along, and the caller still receives the field with index 0.
        return super.setRightButton(res, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View contextView, int clickBtn) {
                if(listener != null) {
                    View inputEt = mDialog.findViewById(mDialog.getRootView(), R.id.input_et);
                    listener.onDialogClick(dialog, inputEt, clickBtn);
                }
            }
        });
    }

    /**
     * 右侧按钮
     *
     * @param text
     * @param listener
     * @return
     */
    @Override
    public CommonDialog setRightButton(String text, final BaseDialog.OnDialogClickListener listener) {
        // Same fallback as the resource version: with no left button yet, this text fills the left
        // slot.
        return super.setRightButton(text, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View contextView, int clickBtn) {
                if(listener != null) {
                    View inputEt = mDialog.findViewById(mDialog.getRootView(), R.id.input_et);
                    listener.onDialogClick(dialog, inputEt, clickBtn);
                }
            }
        });
    }

}
