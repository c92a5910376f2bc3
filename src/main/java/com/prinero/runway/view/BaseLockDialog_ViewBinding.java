/*
 * Binding class for ButterKnife that fills the dialog's dialogSlkv from the dialog_slkv view.
 * unbind clears that field, and a second call throws IllegalStateException.
 */
package com.prinero.runway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

public class BaseLockDialog_ViewBinding
		implements Unbinder {
	private BaseLockDialog target;

	@UiThread
	public BaseLockDialog_ViewBinding(BaseLockDialog target) {
		// Uses the dialog window's decor view as the root for the view lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BaseLockDialog_ViewBinding(BaseLockDialog target, View source) {
		this.target = target;

		target.dialogSlkv = Utils.findRequiredViewAsType(source, R.id.dialog_slkv, "field 'dialogSlkv'",
			SlideLockView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseLockDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.dialogSlkv = null;
	}
}
