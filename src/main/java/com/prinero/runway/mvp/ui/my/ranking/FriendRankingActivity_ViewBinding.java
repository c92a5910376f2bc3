/*
 * Binds the ranking activity's tab strip and pager to its fields, on top of the base class's
 * bindings, and clears them again on unbind. The one-argument constructor looks the views up in
 * the window's decor view.
 */
package com.prinero.runway.mvp.ui.my.ranking;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.NoScrollViewPager;

public class FriendRankingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendRankingActivity target;

  @UiThread
  public FriendRankingActivity_ViewBinding(FriendRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendRankingActivity_ViewBinding(FriendRankingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFriendRankingTabPager = Utils.findRequiredViewAsType(source, R.id.friend_ranking_tab_pager, "field 'mFriendRankingTabPager'", NoScrollViewPager.class);
    target.mFriendRankingTabs = Utils.findRequiredViewAsType(source, R.id.friend_ranking_tabs, "field 'mFriendRankingTabs'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FriendRankingActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendRankingTabPager = null;
    target.mFriendRankingTabs = null;

    // This class clears its own fields before the base class clears its bindings.
    super.unbind();
  }
}
