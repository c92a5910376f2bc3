/*
 * Binds RepairActivity's fragment container field and routes clicks on the toolbar menu view to
 * onViewClicked, on top of the base activity binding. The one-argument constructor searches from
 * the window's decor view.
 */
package com.prinero.runway.mvp.ui.my.set.repair;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter_ViewBinding;

public class RepairActivity_ViewBinding extends BaseActivityNoPresenter_ViewBinding {
	private RepairActivity target;

	private View toolbarMenuView;

	@UiThread
	public RepairActivity_ViewBinding(RepairActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RepairActivity_ViewBinding(final RepairActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mContainer = Utils.findRequiredViewAsType(source, R.id.repair_fragment_container, "field 'mContainer'", RelativeLayout.class);
		View view;
		// The menu view is kept in a field so that unbind can remove its click listener.
		view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'onViewClicked'");
		toolbarMenuView = view;
		// DebouncingOnClickListener drops rapid repeat taps before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		RepairActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContainer = null;

		toolbarMenuView.setOnClickListener(null);
		toolbarMenuView = null;

		// The base binding is cleared last, after this class has released its own references.
		super.unbind();
	}
}
