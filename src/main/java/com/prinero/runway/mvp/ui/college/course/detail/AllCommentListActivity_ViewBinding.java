/*
 * Binds the comment screen's refresh layout, list and add-comment view onto the activity after the
 * base binding has run. Clicks on the add-comment view are routed to the activity's OnClick.
 * Unbind clears these fields and the listener, then hands over to the base binding.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;
import com.prinero.runway.view.YJRefreshLayout;

public class AllCommentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllCommentListActivity target;

  private View addCommentBtnView;

  @UiThread
  public AllCommentListActivity_ViewBinding(AllCommentListActivity target) {
    // Without an explicit source view, every lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentListActivity_ViewBinding(final AllCommentListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yj_refresh_layout, "field 'mRefreshLayout'", YJRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.yj_data_listview, "field 'mListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_comment_view, "field 'addCommentBtn' and method 'OnClick'");
    target.addCommentBtn = view;
    // Also kept here so that unbind can detach the click listener after the activity's field has
    // been set to null.
    addCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.addCommentBtn = null;

    addCommentBtnView.setOnClickListener(null);
    addCommentBtnView = null;

    // The base unbind runs last, after this class has released everything it set.
    super.unbind();
  }
}
