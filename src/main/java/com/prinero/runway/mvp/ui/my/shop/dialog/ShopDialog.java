/*
 * Shows a bottom sheet with two options and a cancel button. The sheet is built and shown first,
 * and then each option label is set from the titles passed in. Tapping an option cancels the sheet
 * and reports index 0 or 1 to the listener. Cancel only dismisses it.
 */
package com.prinero.runway.mvp.ui.my.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinero.runway.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 商城弹窗
 */

public class ShopDialog {

    /**
     * Titles map by position: titles[0] labels the first option and titles[1] the second, and any
     * extra titles are ignored.
     */
    public static void showBottomDialog(Context context, final ShopDialogListener listener, String... titles) {
        View view = View.inflate(context, R.layout.dialog_shopping_mall, null);
        final Dialog dialog = new android.app.Dialog(context, R.style.DialogTheme_NoTitle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Changing the width alone does nothing until the attributes are handed back to the window
        // below.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置对话框大小
        window.setAttributes(wl);
        //设置显示动画
        window.setWindowAnimations(R.style.pic_gallery_dialog_animstyle);
        //设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // The views are looked up on the dialog after setContentView, so they can be found even
        // though the dialog is already showing.
        dialog.show();

        TextView tv_record = dialog.findViewById(R.id.dialog_tv_record);
        TextView tv_rule = dialog.findViewById(R.id.dialog_tv_rule);
        TextView tv_cancel = dialog.findViewById(R.id.dialog_tv_cancel);

        List<TextView> tvArr = new ArrayList<>();
        tvArr.add(tv_record);
        tvArr.add(tv_rule);

        for (int i = 0; i < tvArr.size(); i++) {
            // An option is hidden if its title is missing or empty; for example, titles ("A")
            // shows only the first option, because at i=1 the length 1 fails the check.
            if (i >= titles.length || TextUtils.isEmpty(titles[i])) {
                tvArr.get(i).setVisibility(View.GONE);
            } else {
                tvArr.get(i).setVisibility(View.VISIBLE);
                tvArr.get(i).setText(titles[i]);
            }
        }

        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is cancelled before the listener runs, so the dialog the listener
                // receives is already closing.
                dialog.cancel();
                if (listener != null) {
                    // Index 0 always means the first option, even if the caller passed titles in
                    // some other order.
                    listener.click(0, dialog);
                }
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (listener != null) {
                    listener.click(1, dialog);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

}
