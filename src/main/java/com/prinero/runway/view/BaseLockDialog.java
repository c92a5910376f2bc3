/*
 * Shows the popupwindow_lock layout, with its SlideLockView, as a dialog pinned to the bottom of
 * the screen that the back key cannot close. The constructor inflates and binds the layout.
 * onCreate then sets it as full-width content, and showDialog attaches the slide listener and
 * shows the dialog.
 */
package com.prinero.runway.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;

public class BaseLockDialog
		extends Dialog {
	private final Context mContext;
	private final View popview;
	private PopupWindow popwin;
	@BindView(R.id.dialog_slkv)
	SlideLockView dialogSlkv;

	public BaseLockDialog(Context context) {
		super(context, R.style.CustomDialog);
		mContext = context;
		popview = View.inflate(mContext, R.layout.popupwindow_lock, null);
		// Binding here fills dialogSlkv before onCreate runs, so showDialog can set the listener
		// before the first show.
		ButterKnife.bind(this, popview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(popview);
		setCancelable(false);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}

	public void showDialog(SlideLockView.SlideDoneListener listener) {
		if (listener != null){
			dialogSlkv.setOnListener(listener);
		}
		show();
	}
}
