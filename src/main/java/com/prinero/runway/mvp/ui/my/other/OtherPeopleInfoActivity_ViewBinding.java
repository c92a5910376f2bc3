/*
 * Binds every view field of OtherPeopleInfoActivity to its layout. It wires the avatar, the follow
 * button and the medal row to onViewClicked through debouncing click listeners. Those three views
 * are also kept in fields of this class so unbind can detach their listeners. Unbind nulls the
 * activity's fields, then clears the listeners and the kept views, and then lets the parent clean
 * up. Every lookup is required, so a missing id or a mismatched type fails when binding.
 */
package com.prinero.runway.mvp.ui.my.other;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.FlowViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherPeopleInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtherPeopleInfoActivity target;

  private View myHeadImageView;
  private View myHeadConcernView;
  private View otherpMedalLlView;

  @UiThread
  public OtherPeopleInfoActivity_ViewBinding(OtherPeopleInfoActivity target) {
    // The decor view is the search root, so every id must be found within the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherPeopleInfoActivity_ViewBinding(final OtherPeopleInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each of the three clickable views. Each one is found, cast to its field
    // type, kept in its own field and then given a listener.
    View view;
    target.myHeadSetting = Utils.findRequiredViewAsType(source, R.id.my_head_setting, "field 'myHeadSetting'", TextView.class);
    // The description string names both the field and the method so that a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.my_head_image, "field 'myHeadImage' and method 'onViewClicked'");
    target.myHeadImage = Utils.castView(view, R.id.my_head_image, "field 'myHeadImage'", CircleImageView.class);
    myHeadImageView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on an earlier one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myUsername = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'myUsername'", TextView.class);
    target.myLevel = Utils.findRequiredViewAsType(source, R.id.my_level, "field 'myLevel'", ImageView.class);
    target.myTvConcernedNum = Utils.findRequiredViewAsType(source, R.id.my_tv_concerned_num, "field 'myTvConcernedNum'", TextView.class);
    target.myLlConcerned = Utils.findRequiredViewAsType(source, R.id.my_ll_concerned, "field 'myLlConcerned'", LinearLayout.class);
    // Only presence is checked here, because the field is a plain View and needs no cast.
    target.myHeadLine = Utils.findRequiredView(source, R.id.my_head_line, "field 'myHeadLine'");
    target.myTvFansNum = Utils.findRequiredViewAsType(source, R.id.my_tv_fans_num, "field 'myTvFansNum'", TextView.class);
    target.myLlFans = Utils.findRequiredViewAsType(source, R.id.my_ll_fans, "field 'myLlFans'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_head_concern, "field 'myHeadConcern' and method 'onViewClicked'");
    target.myHeadConcern = Utils.castView(view, R.id.my_head_concern, "field 'myHeadConcern'", TextView.class);
    myHeadConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherpK = Utils.findRequiredViewAsType(source, R.id.otherp_k, "field 'otherpK'", TextView.class);
    target.otherpCal = Utils.findRequiredViewAsType(source, R.id.otherp_cal, "field 'otherpCal'", TextView.class);
    target.otherpTime = Utils.findRequiredViewAsType(source, R.id.otherp_time, "field 'otherpTime'", TextView.class);
    // Clicks arrive here only while showMedals leaves this row enabled.
    view = Utils.findRequiredView(source, R.id.otherp_medal_ll, "field 'otherpMedalLl' and method 'onViewClicked'");
    target.otherpMedalLl = Utils.castView(view, R.id.otherp_medal_ll, "field 'otherpMedalLl'", LinearLayout.class);
    otherpMedalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherpRlv = Utils.findRequiredViewAsType(source, R.id.otherp_rlv, "field 'otherpRlv'", RecyclerView.class);
    target.dataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'dataNull'", TextView.class);
    target.otherpArrow = Utils.findRequiredViewAsType(source, R.id.otherp_arrow, "field 'otherpArrow'", ImageView.class);
    target.myHeadLabelLl = Utils.findRequiredViewAsType(source, R.id.my_head_labelLl, "field 'myHeadLabelLl'", FlowViewGroup.class);
    target.my_head_hot = Utils.findRequiredViewAsType(source, R.id.my_head_hot, "field 'my_head_hot'", ImageView.class);
    target.my_head_vip = Utils.findRequiredViewAsType(source, R.id.my_head_vip, "field 'my_head_vip'", TextView.class);
    target.myHeadVipPt = Utils.findRequiredViewAsType(source, R.id.my_head_vip_pt, "field 'myHeadVipPt'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherPeopleInfoActivity target = this.target;
    // Unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeadSetting = null;
    target.myHeadImage = null;
    target.myUsername = null;
    target.myLevel = null;
    target.myTvConcernedNum = null;
    target.myLlConcerned = null;
    target.myHeadLine = null;
    target.myTvFansNum = null;
    target.myLlFans = null;
    target.myHeadConcern = null;
    target.otherpK = null;
    target.otherpCal = null;
    target.otherpTime = null;
    target.otherpMedalLl = null;
    target.otherpRlv = null;
    target.dataNull = null;
    target.otherpArrow = null;
    target.myHeadLabelLl = null;
    target.my_head_hot = null;
    target.my_head_vip = null;
    target.myHeadVipPt = null;

    // The listeners are removed through this class's own references, because the activity's fields
    // were nulled above.
    myHeadImageView.setOnClickListener(null);
    myHeadImageView = null;
    myHeadConcernView.setOnClickListener(null);
    myHeadConcernView = null;
    otherpMedalLlView.setOnClickListener(null);
    otherpMedalLlView = null;

    // The parent binding is released last, after all of this class's fields and listeners.
    super.unbind();
  }
}
