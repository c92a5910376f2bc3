/*
 * Connects EncyclopediaDetailActivity to its layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and gives four of them debouncing click listeners that
 * all call the activity's OnClick. Those four views are also kept here so unbind can detach their
 * listeners after nulling every field. unbind may run only once; a second call throws.
 */
package com.prinero.runway.mvp.ui.college.encycloped;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinero.runway.R;

public class EncyclopediaDetailActivity_ViewBinding implements Unbinder {
  private EncyclopediaDetailActivity target;

  private View loadFailedViewClick;
  private View backBtnClick;
  private View favoriteBtnClick;
  private View shareBtnClick;

  @UiThread
  public EncyclopediaDetailActivity_ViewBinding(EncyclopediaDetailActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncyclopediaDetailActivity_ViewBinding(final EncyclopediaDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and names the
    // field in its message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.baike_webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.load_data_failed_view, "field 'mLoadFailedView' and method 'OnClick'");
    target.mLoadFailedView = view;
    loadFailedViewClick = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = view;
    backBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_btn, "field 'mFavoriteBtn' and method 'OnClick'");
    // castView checks that the found view is an ImageView before it is stored.
    target.mFavoriteBtn = Utils.castView(view, R.id.favorite_btn, "field 'mFavoriteBtn'", ImageView.class);
    favoriteBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'OnClick'");
    target.mShareBtn = view;
    shareBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncyclopediaDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mWebView = null;
    target.mLoadFailedView = null;
    target.mBackBtn = null;
    target.mTitle = null;
    target.mFavoriteBtn = null;
    target.mShareBtn = null;

    // Listeners are removed through the saved views, because the activity's fields were cleared
    // above.
    loadFailedViewClick.setOnClickListener(null);
    loadFailedViewClick = null;
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
    favoriteBtnClick.setOnClickListener(null);
    favoriteBtnClick = null;
    shareBtnClick.setOnClickListener(null);
    shareBtnClick = null;
  }
}
