/*
 * Connects PersonalInfoActivity to its layout: it looks up each view by id in a source view,
 * assigns the activity's fields, and routes clicks on six views to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that source. Each clickable view is kept in
 * a field so unbind can detach its listener. unbind clears the activity's fields and listeners
 * once and then leaves the rest to the base binding.
 */
package com.prinero.runway.mvp.ui.my.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity in target until unbind, which nulls it so a second unbind can be
 * detected.
 */
public class PersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalInfoActivity target;

  private View view2131297287;

  private View view2131297276;

  private View view2131297280;

  private View view2131297281;

  private View view2131297684;

  private View view2131297289;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Looks up views in the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    // The base binding runs first, before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception if the layout lacks this view; the message names both the field and
    // the click method that need it.
    view = Utils.findRequiredView(source, R.id.personal_head_icon, "field 'mPersonalHeadIcon' and method 'onViewClicked'");
    target.mPersonalHeadIcon = Utils.castView(view, R.id.personal_head_icon, "field 'mPersonalHeadIcon'", CircleImageView.class);
    view2131297287 = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields only; rlSex's click handler is set later in the activity's initView.
    target.mFlIcon = Utils.findRequiredViewAsType(source, R.id.persnal_fl_icon, "field 'mFlIcon'", FrameLayout.class);
    target.mEdUsername = Utils.findRequiredViewAsType(source, R.id.personal_ed_username, "field 'mEdUsername'", EditText.class);
    target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.personal_tv_purpose, "field 'mTvPurpose'", TextView.class);
    target.mPersonalTvBirthday = Utils.findRequiredViewAsType(source, R.id.personal_tv_birthday, "field 'mPersonalTvBirthday'", TextView.class);
    target.personalTvInterest = Utils.findRequiredViewAsType(source, R.id.personal_tv_interest, "field 'personalTvInterest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_select_Bir, "field 'personSelectBir' and method 'onViewClicked'");
    target.personSelectBir = Utils.castView(view, R.id.person_select_Bir, "field 'personSelectBir'", RelativeLayout.class);
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_select_interest, "field 'personSelectInterest' and method 'onViewClicked'");
    target.personSelectInterest = Utils.castView(view, R.id.person_select_interest, "field 'personSelectInterest'", RelativeLayout.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_select_purpose, "field 'personSelectPurpose' and method 'onViewClicked'");
    target.personSelectPurpose = Utils.castView(view, R.id.person_select_purpose, "field 'personSelectPurpose'", RelativeLayout.class);
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.personTvSex = Utils.findRequiredViewAsType(source, R.id.person_tv_sex, "field 'personTvSex'", TextView.class);
    target.personHeight = Utils.findRequiredViewAsType(source, R.id.personal_tv_height, "field 'personHeight'", EditText.class);
    target.personWeight = Utils.findRequiredViewAsType(source, R.id.personal_tv_weight, "field 'personWeight'", EditText.class);
    // The toolbar button and personal_tv_avatar get no field in the activity, only a click route
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'onViewClicked'");
    view2131297684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_tv_avatar, "method 'onViewClicked'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalHeadIcon = null;
    target.mFlIcon = null;
    target.mEdUsername = null;
    target.mTvPurpose = null;
    target.mPersonalTvBirthday = null;
    target.personalTvInterest = null;
    target.personSelectBir = null;
    target.personSelectInterest = null;
    target.personSelectPurpose = null;
    target.rlSex = null;
    target.personTvSex = null;
    target.personHeight = null;
    target.personWeight = null;

    // Listeners are removed from the stored views so they no longer call back into the activity.
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131297684.setOnClickListener(null);
    view2131297684 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;

    // The base class unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
