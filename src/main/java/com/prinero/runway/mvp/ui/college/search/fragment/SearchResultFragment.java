/*
 * Hosts two result tabs, courses and encyclopedias, in a pager and passes the current keyword to
 * child fragments that implement OnSearchListener. startSearchKeywords only stores the keyword and
 * moves to the first page. Children start a search when their page is selected, or when this
 * fragment is shown again, using the stored keyword. When it is hidden, every child that
 * implements the listener gets onFinishSearch. setUpView registers on the default EventBus, and
 * onDestroyView unregisters it.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinero.runway.R;
import com.prinero.runway.adapter.PagerAdapter;
import com.prinero.runway.base.BaseFragmentNoPresenter;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.view.lazypager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultFragment extends BaseFragmentNoPresenter {
  @BindView(R.id.search_result_tabs)
  SlidingTabLayout mSearchResultTabs;
  @BindView(R.id.search_result_pager)
  LazyViewPager mSearchResultPager;
  List<String> mTitles = new ArrayList<>();
  List<Fragment> mFragments = new ArrayList<>();
  private PagerAdapter mAdapter;

  /**
   * Starts empty, so children made before any search get an empty keyword at creation.
   */
  private String mSearchContent = "";

  public static final SearchResultFragment newInstance() {
    SearchResultFragment fragment = new SearchResultFragment();

    return fragment;
  }

  @Override
  protected void setUpData() {

  }

  @Override
  protected void setUpView() {
    setTabPager();
    // Paired with unregister in onDestroyView; EventBus rejects a second registration of the same
    // object, so each view must be torn down before the next set-up.
    EventBus.getDefault().register(this);
  }

  @Subscribe
  public void getEvent(UserPlanBean.TrainInfoBean trainInfoBean) {

  }

  @Override
  protected int setLayoutResourceID() {
    return R.layout.fragment_search_result;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      // Every listening child is stopped, not only the current page.
      for (Fragment f : mFragments) {
        if (f instanceof OnSearchListener) {
          ((OnSearchListener) f).onFinishSearch();
        }
      }
    } else {
      int current = mSearchResultPager.getCurrentItem();
      // Only the visible page searches again, with the last stored keyword.
      invokeFragmentSearch(mAdapter.getItem(current), mSearchContent);
    }
  }

  public void startSearchKeywords(String keywords) {
    mSearchContent = keywords;
    // The keyword reaches children only through the page-selection and show paths.
    mSearchResultPager.setCurrentItem(0);
  }

  private void invokeFragmentSearch(Fragment fragment, String keywords) {
    if (fragment == null) {
      // A null page or one without the listener is skipped.
      return;
    } else if (fragment instanceof OnSearchListener) {
      ((OnSearchListener) fragment).onStartSearch(keywords);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  private void setTabPager() {
    // Titles and fragments are indexed together and must be added in the same order. They are
    // made once: a new view keeps the children that the child fragment manager still holds.
    if (mFragments.isEmpty()) {
      mTitles.add(getString(R.string.title_course));
      mTitles.add(getString(R.string.title_encyclopedias));

      // The keyword given here is the one held at creation; later keywords arrive through
      // onStartSearch.
      mFragments.add(SearchCourseFragment.newInstance(mSearchContent));
      mFragments.add(SearchEncyclopediasFragment.newInstance(mSearchContent));
    }

    mAdapter = new PagerAdapter(getChildFragmentManager(), mFragments, mTitles);

    mSearchResultPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Position indexes mFragments directly, which holds because the adapter was built from
        // this same list.
        Fragment f = mFragments.get(position);
        if (f instanceof OnSearchListener) {
          ((OnSearchListener) f).onStartSearch(mSearchContent);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    mSearchResultPager.setScroll(true);

    // The limit equals the page count, two here, so both pages stay alive when the user switches
    // tabs.
    mSearchResultPager.setOffscreenPageLimit(mAdapter.getCount());
    mSearchResultPager.setAdapter(mAdapter);
    mSearchResultTabs.setViewPager(mSearchResultPager);
    mSearchResultTabs.setCurrentTab(0);
  }

  /**
   * Contract for child pages: start searching the given text, or stop when the results are hidden.
   */
  interface OnSearchListener {
    void onStartSearch(String source);

    void onFinishSearch();
  }
}
