/*
 * Connects the payment activity's annotated view fields to the views in its layout and releases
 * them again. The constructor looks up each id under a source view and assigns the cast result to
 * the matching field of the target, and unbind clears those same fields. The lookups and the
 * clears must cover the same fields as the @BindView annotations on the activity, or a field stays
 * null or keeps a stale view.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoursePaymentWithMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards marks the binding as cleared.
   */
  private CoursePaymentWithMoneyActivity target;

  @UiThread
  public CoursePaymentWithMoneyActivity_ViewBinding(CoursePaymentWithMoneyActivity target) {
    // With no source given, views are searched in the whole window through the decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePaymentWithMoneyActivity_ViewBinding(CoursePaymentWithMoneyActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, with a message naming the field, if the id is absent under source
    // or the view is not of the given class, rather than leaving the field null.
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'mUserAvatarIv'", CircleImageView.class);
    target.mUserNicknameTv = Utils.findRequiredViewAsType(source, R.id.user_nickname_tv, "field 'mUserNicknameTv'", TextView.class);
    target.mUserVipValidityTv = Utils.findRequiredViewAsType(source, R.id.user_vip_validity_tv, "field 'mUserVipValidityTv'", TextView.class);
    target.mUserVipTypeTv = Utils.findRequiredViewAsType(source, R.id.user_vip_type_tv, "field 'mUserVipTypeTv'", TextView.class);
    target.mPaymentYearTitleTv = Utils.findRequiredViewAsType(source, R.id.payment_year_title_tv, "field 'mPaymentYearTitleTv'", TextView.class);
    target.mPaymentYearMoneyTv = Utils.findRequiredViewAsType(source, R.id.payment_year_money_tv, "field 'mPaymentYearMoneyTv'", TextView.class);
    target.mPaymentYearSelectedIv = Utils.findRequiredViewAsType(source, R.id.payment_year_selected_iv, "field 'mPaymentYearSelectedIv'", ImageView.class);
    target.mPaymentYearLl = Utils.findRequiredViewAsType(source, R.id.payment_year_ll, "field 'mPaymentYearLl'", RelativeLayout.class);
    target.mPaymentPermanentTitleTv = Utils.findRequiredViewAsType(source, R.id.payment_permanent_title_tv, "field 'mPaymentPermanentTitleTv'", TextView.class);
    target.mPaymentPermanentMoneyTv = Utils.findRequiredViewAsType(source, R.id.payment_permanent_money_tv, "field 'mPaymentPermanentMoneyTv'", TextView.class);
    target.mPaymentPermanentSelectedIv = Utils.findRequiredViewAsType(source, R.id.payment_permanent_selected_iv, "field 'mPaymentPermanentSelectedIv'", ImageView.class);
    target.mPaymentPermanentLl = Utils.findRequiredViewAsType(source, R.id.payment_permanent_ll, "field 'mPaymentPermanentLl'", RelativeLayout.class);
    target.mPaymentPriceTv = Utils.findRequiredViewAsType(source, R.id.payment_price_tv, "field 'mPaymentPriceTv'", TextView.class);
    target.mPaymentCouponLl = Utils.findRequiredViewAsType(source, R.id.payment_coupon_ll, "field 'mPaymentCouponLl'", LinearLayout.class);
    target.mPaymentSubmitTv = Utils.findRequiredViewAsType(source, R.id.payment_submit_tv, "field 'mPaymentSubmitTv'", TextView.class);
    target.mPaymentMoneyLl = Utils.findRequiredViewAsType(source, R.id.payment_money_ll, "field 'mPaymentMoneyLl'", LinearLayout.class);
    target.mPaymentHaveCouponLl = Utils.findRequiredViewAsType(source, R.id.payment_have_coupon_ll, "field 'mPaymentHaveCouponLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePaymentWithMoneyActivity target = this.target;
    // unbind works only once, because it clears target before nulling the fields, so a second call
    // finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds its views after unbinding;
    // reading them afterwards gives null.
    target.mUserAvatarIv = null;
    target.mUserNicknameTv = null;
    target.mUserVipValidityTv = null;
    target.mUserVipTypeTv = null;
    target.mPaymentYearTitleTv = null;
    target.mPaymentYearMoneyTv = null;
    target.mPaymentYearSelectedIv = null;
    target.mPaymentYearLl = null;
    target.mPaymentPermanentTitleTv = null;
    target.mPaymentPermanentMoneyTv = null;
    target.mPaymentPermanentSelectedIv = null;
    target.mPaymentPermanentLl = null;
    target.mPaymentPriceTv = null;
    target.mPaymentCouponLl = null;
    target.mPaymentSubmitTv = null;
    target.mPaymentMoneyLl = null;
    target.mPaymentHaveCouponLl = null;
  }
}
