/*
 * Shows the popupwindow_lock layout and its SlideLockView in a full-screen, non-focusable
 * PopupWindow at the bottom of an anchor view. While it is shown, the window is dimmed to alpha
 * 0.4, and the dismiss listener sets it back to 1. The context must be an Activity, since the
 * dimming casts it to one.
 */
package com.prinero.runway.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;

public class BaseLockPupopwindow {
	private PopupWindow popwin;
	private final Context mContext;
	@BindView(R.id.dialog_slkv)
	SlideLockView dialogSlkv;

	public BaseLockPupopwindow(Context context, SlideLockView.SlideDoneListener listener) {
		mContext = context;
		initView(listener);
	}

	private void initView(SlideLockView.SlideDoneListener listener) {
		// 加载弹出框的布局
		View logoutView = View.inflate(this.mContext, R.layout.popupwindow_lock, null);
		ButterKnife.bind(this, logoutView);
		popwin = new PopupWindow(logoutView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// Being non-focusable, the popup does not take key focus from the window underneath.
		popwin.setFocusable(false);
		dialogSlkv.setOnListener(listener);
		popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);

			}
		});
	}

	private void backgroundAlpha(float bgAlpha) {
		// Changing the alpha on the activity's window dims everything behind the popup.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public void show(View v) {
		if (popwin != null) {
			popwin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			backgroundAlpha(0.4f);
		}
	}

	public void dissMiss() {
		if (popwin != null) {
			popwin.dismiss();
			// After this call the popup is gone for good: show does nothing and isShowing returns
			// false.
			popwin = null;
		}
	}

	public boolean isShowing() {
		if (popwin == null) {
			return false;
		}
		return popwin.isShowing();
	}
}
