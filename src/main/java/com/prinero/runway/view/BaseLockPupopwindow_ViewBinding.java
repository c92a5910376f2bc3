/*
 * Binding class for ButterKnife that fills the popup's dialogSlkv from the dialog_slkv view in the
 * given source view. unbind clears the field, and calling it a second time throws
 * IllegalStateException.
 */
package com.prinero.runway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class BaseLockPupopwindow_ViewBinding
		implements Unbinder {
	private BaseLockPupopwindow target;

	@UiThread
	public BaseLockPupopwindow_ViewBinding(BaseLockPupopwindow target, View source) {
		this.target = target;

		target.dialogSlkv = Utils.findRequiredViewAsType(source, R.id.dialog_slkv, "field 'dialogSlkv'",
			SlideLockView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseLockPupopwindow target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.dialogSlkv = null;
	}
}
