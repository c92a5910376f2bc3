/*
 * Binds the viewer's two views. The one-argument constructor uses the window's decor view as the
 * lookup root. The two-argument one looks up each id in source and casts it to the field's type,
 * failing when a view is missing. unbind clears the fields and may run only once.
 */
package com.prinero.runway.mvp.ui.my.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

public class BigImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BigImageActivity target;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLlBigImage = Utils.findRequiredViewAsType(source, R.id.ll_big_image, "field 'mLlBigImage'", LinearLayout.class);
    target.mBigHeadPic = Utils.findRequiredViewAsType(source, R.id.big_head_pic, "field 'mBigHeadPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBigImage = null;
    target.mBigHeadPic = null;

    super.unbind();
  }
}
