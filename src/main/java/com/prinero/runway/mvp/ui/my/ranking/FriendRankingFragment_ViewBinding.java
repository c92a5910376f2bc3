/*
 * Binds the ranking fragment's list, own-row views and empty-state layout from the inflated view
 * into the fragment's fields, and clears all eight on unbind. Utils.findRequiredViewAsType throws,
 * naming the field in its message, when an id is absent or its view has another type, so the
 * layout must contain every id listed here.
 */
package com.prinero.runway.mvp.ui.my.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinero.runway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendRankingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; setting it to null on unbind marks the bindings as
   * cleared.
   */
  private FriendRankingFragment target;

  @UiThread
  public FriendRankingFragment_ViewBinding(FriendRankingFragment target, View source) {
    this.target = target;

    target.mFriendRankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_ranking_recyclerView, "field 'mFriendRankingRecyclerView'", RecyclerView.class);
    target.mFragmentRankingNum = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_num, "field 'mFragmentRankingNum'", TextView.class);
    target.mFragmentRankingHead = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_head, "field 'mFragmentRankingHead'", CircleImageView.class);
    target.mFragmentRankingName = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_name, "field 'mFragmentRankingName'", TextView.class);
    target.mFragmentRankingKaclNum = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_kacl_num, "field 'mFragmentRankingKaclNum'", TextView.class);
    target.mFragmentRankingKaclUnit = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_kacl_unit, "field 'mFragmentRankingKaclUnit'", TextView.class);
    target.mUserData = Utils.findRequiredViewAsType(source, R.id.user_data, "field 'mUserData'", LinearLayout.class);
    target.mFragmentRankingFriendIsnull = Utils.findRequiredViewAsType(source, R.id.fragment_ranking_friend_isnull, "field 'mFragmentRankingFriendIsnull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRankingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment no longer refers to the old view tree after unbind.
    target.mFriendRankingRecyclerView = null;
    target.mFragmentRankingNum = null;
    target.mFragmentRankingHead = null;
    target.mFragmentRankingName = null;
    target.mFragmentRankingKaclNum = null;
    target.mFragmentRankingKaclUnit = null;
    target.mUserData = null;
    target.mFragmentRankingFriendIsnull = null;
  }
}
