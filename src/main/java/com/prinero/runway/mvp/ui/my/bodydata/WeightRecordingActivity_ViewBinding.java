/*
 * ButterKnife binding for WeightRecordingActivity. It binds the tab bar and pager on top of the
 * views bound by BaseActivity_ViewBinding, and unbind clears its own two fields before handing on
 * to the superclass.
 */
package com.prinero.runway.mvp.ui.my.bodydata;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class WeightRecordingActivity_ViewBinding extends BaseActivity_ViewBinding {
	private WeightRecordingActivity target;

	@UiThread
	public WeightRecordingActivity_ViewBinding(WeightRecordingActivity target) {
		// When no root is given, lookups start from the window's decor view, which contains the
		// whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WeightRecordingActivity_ViewBinding(WeightRecordingActivity target, View source) {
		// The superclass binds the base activity's views first, and both bindings search under the
		// same source.
		super(target, source);
		this.target = target;

		target.weightRecTb = Utils.findRequiredViewAsType(source, R.id.weight_rec_tb, "field 'weightRecTb'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		WeightRecordingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.weightRecTb = null;
		target.viewPager = null;

		// The parent's fields are cleared last; a repeated call has already thrown above before it
		// gets here.
		super.unbind();
	}
}
