/*
 * Binds AccountBindActivity's phone, WeChat and Alipay rows and their status labels to fields with
 * ButterKnife, and sends taps on the three rows to onViewClicked. The constructor resolves every
 * required id under the root view. unbind nulls those fields, removes the three click listeners
 * and then lets the base binding clean up; a second unbind throws.
 */
package com.prinero.runway.mvp.ui.my.set.accountbind;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class AccountBindActivity_ViewBinding extends BaseActivity_ViewBinding {
	private AccountBindActivity target;

//手机号
	private View accountbPhoneView;
//微信
	private View accountbWechatView;
	/**
	 * Kept only so that unbind can detach this row's listener. The label TextViews need no such
	 * field because they have no listener.
	 */
	private View mAccountbAlipayView;

	@UiThread
	public AccountBindActivity_ViewBinding(AccountBindActivity target) {
		// With no explicit root, the search covers the activity's whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
		super(target, source);
		this.target = target;
		View view;
//手机号
		view = Utils.findRequiredView(source, R.id.accountb_phone, "field 'accountbPhone' and method 'onViewClicked'");
		target.accountbPhone = Utils.castView(view, R.id.accountb_phone, "field 'accountbPhone'", LinearLayout.class);
		accountbPhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		//微信
		view = Utils.findRequiredView(source, R.id.accountb_wechat, "field 'accountbWechat' and method 'onViewClicked'");
		target.accountbWechat = Utils.castView(view, R.id.accountb_wechat, "field 'accountbWechat'", LinearLayout.class);
		accountbWechatView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Status labels are fetched and type-checked in one call, and a missing id or a
		// non-TextView throws while binding.
		target.accountbPhoneBind = Utils.findRequiredViewAsType(source, R.id.accountb_phone_bind, "field 'accountbPhoneBind'", TextView.class);
		target.accountbWechatBind = Utils.findRequiredViewAsType(source, R.id.accountb_wechat_bind, "field 'accountbWechatBind'", TextView.class);

		target.mAccountbAlipayBind = Utils.findRequiredViewAsType(source, R.id.accountb_alipay_bind, "field 'mAccountbAlipayBind'", TextView.class);
		//支付宝
		view = Utils.findRequiredView(source, R.id.accountb_alipay, "field 'mAccountbAlipay' and method 'onViewClicked'");
		target.mAccountbAlipay = Utils.castView(view, R.id.accountb_alipay, "field 'mAccountbAlipay'", LinearLayout.class);
		mAccountbAlipayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});


	}

	@Override
	public void unbind() {
		AccountBindActivity target = this.target;
		// The target is nulled before any clearing, so a repeated call is stopped by this check
		// before it reaches the listener fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
//手机号
		target.accountbPhone = null;
//微信
		target.accountbWechat = null;
		target.accountbPhoneBind = null;
		target.accountbWechatBind = null;
		target.mAccountbAlipayBind = null;
		target.mAccountbAlipay = null;

		// Each listener captures the activity, so the listener is removed before the view
		// reference is dropped.
		accountbPhoneView.setOnClickListener(null);
		accountbPhoneView = null;
		accountbWechatView.setOnClickListener(null);
		accountbWechatView = null;
		mAccountbAlipayView.setOnClickListener(null);
		mAccountbAlipayView = null;

		super.unbind();
	}
}
