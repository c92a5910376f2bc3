/*
 * Builds and shows support-library AlertDialogs through several showDialog overloads and a restart
 * prompt. Each overload follows the same order: it fills an AlertDialog.Builder and skips an empty
 * title or button label. It then checks DeviceUtils.isActivityDestroy on the context and shows
 * nothing if that check succeeds. After showing, it recolors the positive and negative buttons
 * with BUTTON_COLOR. Exceptions are printed and swallowed. The two overloads that return an
 * AlertDialog let the caller dismiss it later. showRestartAppDialog builds on the first overload.
 */
package com.prinero.runway.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.lib.utils.device.DeviceUtils;

/**
 * 快速实现dialog的工具类
 */
public class CustomDialogTool {

    /**
     * Applied only after the dialog is shown, because the dialog's buttons are looked up only
     * after show. The neutral button in the three-button overload is never recolored.
     */
    private static int BUTTON_COLOR = Color.BLACK;//提示按钮的字体  同一的颜色

    /**
     * 显示对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param okBtn
     * @param cancelBtn
     * @param confirmlistener
     * @param cancellistener
     */
    public static void showDialog(Context context, String title, String msg,
                                  String okBtn, String cancelBtn, DialogInterface.OnClickListener confirmlistener, DialogInterface.OnClickListener cancellistener) {


        // Any exception while building or showing is printed and swallowed, so the caller gets no
        // sign that the dialog did not appear.
        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                mBuilder.setTitle(title);
            }
            mBuilder.setMessage(msg);
            if (!TextUtils.isEmpty(okBtn)) {
                mBuilder.setPositiveButton(okBtn, confirmlistener);
            }
            if (!TextUtils.isEmpty(cancelBtn)) {
                mBuilder.setNegativeButton(cancelBtn, cancellistener);
            }
            // The back key and outside touches cannot close the dialog. If both button labels are
            // empty, the user has no way to close it.
            mBuilder.setCancelable(false);

            // Checked after the builder is configured but before show(). When this check succeeds,
            // the method returns without showing anything.
            if (DeviceUtils.isActivityDestroy(context)) {
                return;
            }

            // show() creates and displays the dialog in one step. The button lookups below must
            // come after it.
            AlertDialog dialog = mBuilder.show();

            if (dialog != null) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BUTTON_COLOR);
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示对话框  并返回dialog,调用处可在适当的时候手动销毁dialog,防止引起窗口泄露
     *
     * @param context
     * @param msg
     * @param okBtn
     * @param cancelBtn
     * @param confirmlistener
     * @param cancellistener
     * @return
     */
    public static AlertDialog showDialog(Context context, String msg,
                                         String okBtn, String cancelBtn,
                                         DialogInterface.OnClickListener confirmlistener,
                                         DialogInterface.OnClickListener cancellistener) {
        AlertDialog dialog = null;
        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            mBuilder.setMessage(msg);
            if (!TextUtils.isEmpty(okBtn)) {
                mBuilder.setPositiveButton(okBtn, confirmlistener);
            }
            if (!TextUtils.isEmpty(cancelBtn)) {
                mBuilder.setNegativeButton(cancelBtn, cancellistener);
            }
            mBuilder.setCancelable(false);
            // create() and show() are separate here so there is a dialog to return even when the
            // activity check stops it from being shown.
            dialog = mBuilder.create();

            if (DeviceUtils.isActivityDestroy(context)) {
                // The caller gets a dialog that was created but not shown.
                return dialog;
            }

            dialog.show();

            if (dialog != null) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BUTTON_COLOR);
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            }

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets a new empty dialog that was never shown, not null. The
            // caller can then dismiss it without a null check.
            return new AlertDialog.Builder(context).create();
        }


    }

    /**
     * 显示三个按钮的对话框（确认、取消、中间按钮）
     */
    public static void showDialog(Context context, String title, String msg, String okBtn, String cancelBtn, String neutralBtn, DialogInterface.OnClickListener confirmlistener, DialogInterface.OnClickListener cancellistener, DialogInterface.OnClickListener neutrallistener) {

        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                mBuilder.setTitle(title);
            }
            mBuilder.setMessage(msg);
            if (!TextUtils.isEmpty(okBtn)) {
                mBuilder.setPositiveButton(okBtn, confirmlistener);
            }
            if (!TextUtils.isEmpty(cancelBtn)) {
                mBuilder.setNegativeButton(cancelBtn, cancellistener);
            }
            if (!TextUtils.isEmpty(neutralBtn)) {
                // The neutral listener is only attached when its label is non-empty.
                mBuilder.setNeutralButton(neutralBtn, neutrallistener);
            }
            mBuilder.setCancelable(false);
            if (DeviceUtils.isActivityDestroy(context)) {
                return;
            }

            AlertDialog dialog = mBuilder.show();

            if (dialog != null) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BUTTON_COLOR);
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示单选列表的对话框
     *
     * @param context
     * @param title
     * @param items
     * @param defItem
     * @param listener
     */
    public static void showDialog(Context context, String title,
                                  String[] items, int defItem, DialogInterface.OnClickListener listener) {

        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                mBuilder.setTitle(title);
            }
            // defItem is the index of the item checked first. This overload never calls
            // setCancelable, so the builder's default applies. No buttons are added, so the dialog
            // stays open after a choice until the listener or the user closes it.
            mBuilder.setSingleChoiceItems(items, defItem, listener);

            if (DeviceUtils.isActivityDestroy(context)) {
                return;
            }
            AlertDialog dialog = mBuilder.show();

            if (dialog != null) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BUTTON_COLOR);
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示可无标签列表的dialog
     */
    public static void showDialog(Context context, String title,
                                  String[] items, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                mBuilder.setTitle(title);
            }
            // Tapping an item passes its index to the listener, and a plain item list closes the
            // dialog on tap.
            mBuilder.setItems(items, listener);

            if (DeviceUtils.isActivityDestroy(context)) {
                return;
            }

            AlertDialog dialog = mBuilder.show();

            if (dialog != null) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BUTTON_COLOR);
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same create-then-show flow as the message overload that returns a dialog, but it shows a
     * caller-supplied view and lets the caller choose whether the dialog can be cancelled.
     */
    public static AlertDialog showDialog(Context context, String title,
                                         View contentView, String okBtn, String cancelBtn, DialogInterface.OnClickListener confirmlistener,
                                         DialogInterface.OnClickListener cancellistener, boolean isCancelable) {

        AlertDialog dialog = null;
        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                mBuilder.setTitle(title);
            }
            mBuilder.setView(contentView);
            if (!TextUtils.isEmpty(okBtn)) {
                mBuilder.setPositiveButton(okBtn, confirmlistener);
            }
            if (!TextUtils.isEmpty(cancelBtn)) {
                mBuilder.setNegativeButton(cancelBtn, cancellistener);
            }
            mBuilder.setCancelable(isCancelable);
            dialog = mBuilder.create();

            if (DeviceUtils.isActivityDestroy(context)) {
                return dialog;
            }

            dialog.show();

            if (dialog != null) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BUTTON_COLOR);
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            }

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return new AlertDialog.Builder(context).create();
        }


    }


    /**
     * 确认重启弹框  点击确认后重新启动应用的启动页
     *
     * @param message
     */
    public static void showRestartAppDialog(final Context context, String message) {
        // Returns before building anything if the activity is gone. showDialog also runs the same
        // check before showing.
        if (DeviceUtils.isActivityDestroy(context)) {
            return;
        }
        try {
            CustomDialogTool.showDialog(context, "重启应用", message, "立即重启应用", "暂不重启应用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks the package manager for this package's launch intent.
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of
                    // that launcher activity.
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(ApplicationUtil.getPackageName(context));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
