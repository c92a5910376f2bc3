package com.prinero.runway.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prinero.runway.R;

/**
 * Dialog that shows the given view full width at the bottom of the screen.
 */
public class ButtomDialogView extends Dialog {

    private final View mView;
    private final boolean mIsCancelable;

    /**
     * @param view         the content, inflated without a parent
     * @param isCancelable whether back and outside touches close the dialog
     */
    public ButtomDialogView(Context context, View view, boolean isCancelable) {
        super(context, R.style.BottomDialog);
        mView = view;
        mIsCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        setCancelable(mIsCancelable);
        setCanceledOnTouchOutside(mIsCancelable);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
