/*
 * Connects the eight view fields of RankCenterActivity to their layout ids when created, and sets
 * all eight back to null in unbind before the base binding releases its own fields. Each lookup is
 * required and checks the view's class, so a missing id or a view of another type in the layout
 * fails at binding time.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankCenterActivity target;

  @UiThread
  public RankCenterActivity_ViewBinding(RankCenterActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankCenterActivity_ViewBinding(RankCenterActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.mMyHeadImage = Utils.findRequiredViewAsType(source, R.id.my_head_image, "field 'mMyHeadImage'", CircleImageView.class);
    target.mRankUsername = Utils.findRequiredViewAsType(source, R.id.rank_username, "field 'mRankUsername'", TextView.class);
    target.mCenterCalorieNum = Utils.findRequiredViewAsType(source, R.id.center_calorie_num, "field 'mCenterCalorieNum'", TextView.class);
    target.tv_my_level = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'tv_my_level'", TextView.class);
    target.tv_more_level = Utils.findRequiredViewAsType(source, R.id.tv_more_level, "field 'tv_more_level'", TextView.class);
    target.mRankCenterRecyclerview = Utils.findRequiredViewAsType(source, R.id.rank_center_recyclerview, "field 'mRankCenterRecyclerview'", RecyclerView.class);
    target.myHeadHot = Utils.findRequiredViewAsType(source, R.id.my_head_hot, "field 'myHeadHot'", ImageView.class);
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery_view, "field 'mGallery'", Gallery.class);
  }

  @Override
  public void unbind() {
    RankCenterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyHeadImage = null;
    target.mRankUsername = null;
    target.mCenterCalorieNum = null;
    target.tv_my_level = null;
    target.tv_more_level = null;
    target.mRankCenterRecyclerview = null;
    target.myHeadHot = null;
    target.mGallery = null;

    super.unbind();
  }
}
