/*
 * Shows a BaseDialog created for the given activity, with the alpha animation style from R.style,
 * in one static call that keeps no state of its own.
 */
package com.prinero.runway.mvp.ui.main.dialog;

import android.app.Activity;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.dialog.CommonListDialog;
import com.prinero.runway.R;

public class QuestionDialog {

    public static void show(Activity activity, CommonListDialog.OnItemClickListener onItemClickListener) {
        BaseDialog dialog = BaseDialog.createDialog(activity, 1);
        dialog.setAnimationResId(R.style.alpha);
        dialog.show(activity);
    }
}
