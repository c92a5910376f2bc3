/*
 * Binds the four view fields of OtherMedalListActivity to views in its layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time rather than later.
 */
package com.prinero.runway.mvp.ui.my.other;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherMedalListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtherMedalListActivity target;

  @UiThread
  public OtherMedalListActivity_ViewBinding(OtherMedalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMedalListActivity_ViewBinding(OtherMedalListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.myHeadImage = Utils.findRequiredViewAsType(source, R.id.my_head_image, "field 'myHeadImage'", CircleImageView.class);
    target.headFire = Utils.findRequiredViewAsType(source, R.id.head_fire, "field 'headFire'", ImageView.class);
    target.otherMedalName = Utils.findRequiredViewAsType(source, R.id.other_medal_name, "field 'otherMedalName'", TextView.class);
    target.otherMedalRlv = Utils.findRequiredViewAsType(source, R.id.other_medal_rlv, "field 'otherMedalRlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherMedalListActivity target = this.target;
    // Unbind may run only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeadImage = null;
    target.headFire = null;
    target.otherMedalName = null;
    target.otherMedalRlv = null;

    // The parent's bindings are released only after this class has nulled its own fields.
    super.unbind();
  }
}
