/*
 * Connects SettingActivity's fields to the views in its layout with ButterKnife. Taps on each
 * clickable settings row and on the logout button go to the activity's single onViewClicked
 * method. The constructor looks up each required view under the given root, casts it to the
 * field's declared type and stores it. For every view that gets a listener, it also keeps a
 * reference in this class. unbind clears the activity's fields, detaches every listener and then
 * hands off to the base binding, and it may run only once per instance.
 */
package com.prinero.runway.mvp.ui.my.set;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Held so that unbind can reach the activity. It is set to null during unbind, which is how a
	 * second unbind call is detected.
	 */
	private SettingActivity target;

//绑定
	private View settingBindView;
//语言
	private View languageSettingView;
//客服
	private View settingServiceView;
	/**
	 * Each *View field keeps the exact view that received a click listener, only so that unbind
	 * can remove that listener later.
	 */
	private View settingFixcardView;
	private View settingNetfixView;
	private View settingPhoneView;
//退出登录
	private View settingLogoutView;
//检查更新
	private View settingCheckUpdateView;

	@UiThread
	public SettingActivity_ViewBinding(SettingActivity target) {
		// With no explicit root, the decor view is used, so every id is looked up across the whole
		// activity window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		// The base binding runs first and binds whatever the base activity declares, before this
		// class touches the settings views.
		super(target, source);
		this.target = target;
		View view;
//绑定
		view = Utils.findRequiredView(source, R.id.setting_bind, "field 'settingBind' and method 'onViewClicked'");
		// findRequiredView throws, with the field and method description in the message, if the id
		// is absent from the layout. castView then checks that the view is a LinearLayout before
		// assigning it.
		target.settingBind = Utils.castView(view, R.id.setting_bind, "field 'settingBind'", LinearLayout.class);
		settingBindView = view;
		// DebouncingOnClickListener collapses rapid repeated taps. Every row forwards the tapped
		// view itself, so onViewClicked must tell rows apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
//语言
		view = Utils.findRequiredView(source, R.id.language_setting, "field 'languageSetting' and method 'onViewClicked'");
		target.languageSetting = Utils.castView(view, R.id.language_setting, "field 'languageSetting'", LinearLayout.class);
		languageSettingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
//客服
		view = Utils.findRequiredView(source, R.id.setting_service, "field 'settingService' and method 'onViewClicked'");
		target.settingService = Utils.castView(view, R.id.setting_service, "field 'settingService'", LinearLayout.class);
		settingServiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.setting_fixcard, "field 'settingFixcard' and method 'onViewClicked'");
		target.settingFixcard = Utils.castView(view, R.id.setting_fixcard, "field 'settingFixcard'", LinearLayout.class);
		settingFixcardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.setting_netfix, "field 'settingNetfix' and method 'onViewClicked'");
		target.settingNetfix = Utils.castView(view, R.id.setting_netfix, "field 'settingNetfix'", LinearLayout.class);
		settingNetfixView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.setting_phone, "field 'settingPhone' and method 'onViewClicked'");
		target.settingPhone = Utils.castView(view, R.id.setting_phone, "field 'settingPhone'", LinearLayout.class);
		settingPhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
//退出登录
		view = Utils.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onViewClicked'");
		// The logout control is cast to Button rather than LinearLayout, so a layout that declares
		// another type here fails at bind time.
		target.settingLogout = Utils.castView(view, R.id.setting_logout, "field 'settingLogout'", Button.class);
		settingLogoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Text-only views are bound without a listener, so they get no stored *View field and
		// unbind only nulls them in the activity.
		target.version_name = Utils.findRequiredViewAsType(source, R.id.version_num, "field 'version_name'", TextView.class);
//检查更新
		view = Utils.findRequiredView(source, R.id.setting_check_update, "field 'settingCheckUpdate' and method 'onViewClicked'");
		target.settingCheckUpdate = Utils.castView(view, R.id.setting_check_update, "field 'settingCheckUpdate'", LinearLayout.class);
		settingCheckUpdateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
	}

	@Override
	public void unbind() {
		SettingActivity target = this.target;
		// A second unbind fails fast here rather than running on an activity that was already
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
//绑定
		target.settingBind = null;
//语言
		target.languageSetting = null;
//客服
		target.settingService = null;
		target.settingFixcard = null;
		target.settingNetfix = null;
		target.settingPhone = null;
//退出登录
		target.settingLogout = null;
		target.version_name = null;
//检查更新
		target.settingCheckUpdate = null;
		target.tvVersionName = null;

		// Listeners are removed because each anonymous listener holds the activity through the
		// captured target. A view that outlives the activity would otherwise keep the activity
		// reachable.
		settingBindView.setOnClickListener(null);
		settingBindView = null;
		languageSettingView.setOnClickListener(null);
		languageSettingView = null;
		settingServiceView.setOnClickListener(null);
		settingServiceView = null;
		settingFixcardView.setOnClickListener(null);
		settingFixcardView = null;
		settingNetfixView.setOnClickListener(null);
		settingNetfixView = null;
		settingPhoneView.setOnClickListener(null);
		settingPhoneView = null;
		settingLogoutView.setOnClickListener(null);
		settingLogoutView = null;
		settingCheckUpdateView.setOnClickListener(null);
		settingCheckUpdateView = null;

		// The base class is unbound last, after this class has released everything it set.
		super.unbind();
	}
}
