/*
 * Builds and sizes centered dialogs for the shop screens, and converts dp and dimension resources
 * to pixels. showConslutDiglog inflates the consult layout, shows it and narrows its window with
 * resetWidth. It then wires a cancel button that dismisses the dialog and a confirm button that
 * hands the dialog to a CommonCallBackI. resetWidth takes the screen width and subtracts a margin
 * on both sides, resolved through px from a dimension resource.
 */
package com.prinero.runway.mvp.ui.my.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.prinero.runway.R;

public class DialogUtils {



    /**
     * Returns the dialog already showing. The number text is replaced only when non-empty, so an
     * empty or null number keeps the layout's text. Confirm does not dismiss; the callback gets
     * the dialog as its only argument and decides what to do with it.
     */
    public static Dialog showConslutDiglog(final Context context, String number,
                            CommonCallBackI iCallback) {
        View open_dialog_view = View.inflate(context, R.layout.dialog_conslut, null);
        final Dialog dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(open_dialog_view);
        Window dialogWindow = dialog.getWindow();
        // 位置适应屏幕宽度，高度为包裹内容
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.pic_gallery_dialog_animstyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        resetWidth(context, dialogWindow);

        TextView tvNumber = (TextView) dialog.findViewById(R.id.tv_number);
        if(!TextUtils.isEmpty(number))
            tvNumber.setText(number);

        TextView btnCancle = (TextView) dialog.findViewById(R.id.sex_cancle);
        TextView btfConfirm = (TextView) dialog.findViewById(R.id.sex_cofirm);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btfConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCallback != null) {
                    iCallback.doCallback(dialog);
                }
            }
        });
        return dialog;
    }

    /**
     * Listener with separate confirm and dismiss hooks, each given the dialog involved.
     */
    public interface OnDialogClickListeren {
        void onClickConfirm(Dialog dialog);

        void onClickDissmiss(Dialog dialog);
    }


    public interface OnShareItemClickListeren {
        void onClickWeChat();

        void onClickWeFriend();
    }


    /**
     * Same width formula as the public overload, but the margin comes from a dimension resource
     * the caller chooses.
     */
    private static void resetWidth(Context cxt, Window window, int dimensResId) {
        int width = new Rect(0, 0, cxt.getResources().getDisplayMetrics().widthPixels,
                cxt.getResources().getDisplayMetrics().heightPixels).width() - px(cxt, dimensResId) * 2;
        window.setLayout(width, LayoutParams.WRAP_CONTENT);
    }


    /**
     * Width is the screen width minus twice R.dimen.px105 in pixels: if that resolves to 105 px on
     * a 1080 px wide screen, the window becomes 1080 - 210 = 870 px wide, and its height wraps
     * content.
     */
    public static void resetWidth(Context cxt, Window window) {
        int width = new Rect(0, 0, cxt.getResources().getDisplayMetrics().widthPixels,
                cxt.getResources().getDisplayMetrics().heightPixels).width() - px(cxt, R.dimen.px105) * 2;
        window.setLayout(width, LayoutParams.WRAP_CONTENT);

    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    public static int dp2px(Context cxt, float dp) {
        final float scale = cxt.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A null context yields 0 instead of resolving the dimension.
     */
    public static int px(Context cxt, int dimensResId) {
        return cxt == null ? 0 : cxt.getResources().getDimensionPixelSize(dimensResId);
    }

}
