/*
 * Makes the shared button dialog a title-and-message tip by inflating the dialog_common_tip body;
 * buttons, their count logic and show() all come from CommonDialog. The title stays hidden until a
 * title setter makes it visible, while the message is written straight into message_tv.
 */
package com.lib.baseui.dialog;

import android.content.Context;
import android.view.View;

import com.lib.baseui.R;

/**
 * 公共提示框弹窗
 */

public class CommonTipDialog extends CommonDialog {

    protected CommonTipDialog(Context context) {
        super(context, R.layout.dialog_common_tip);
    }

    /**
     * 创建对象
     *
     * @param context
     * @return
     */
    public static CommonTipDialog create(Context context) {
        return new CommonTipDialog(context);
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public CommonTipDialog setTitle(String title) {
        // Visibility is turned on together with the text, so a dialog with no title keeps the
        // layout's hidden title view.
        mDialog.setViewVisible(R.id.title_tv, View.VISIBLE);
        mDialog.setText(R.id.title_tv, title);
        return this;
    }

    /**
     * 设置标题
     *
     * @param res
     */
    public CommonTipDialog setTitle(int res) {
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
    public CommonTipDialog setMessage(String message) {
        // Unlike the input dialog, the message goes into a text view the user cannot edit.
        mDialog.setText(R.id.message_tv, message);
        return this;
    }

    /**
     * 设置消息
     *
     * @param res
     * @return
     */
    public CommonTipDialog setMessage(int res) {
        mDialog.setText(R.id.message_tv, res);
        return this;
    }

}
