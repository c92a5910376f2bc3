package com.prinero.runway.view.lazypager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * PagerAdapter whose page contents are built on demand. LazyViewPager asks isLazyItem while a
 * swipe moves towards a page and calls addLazyItem once the swipe has gone far enough, so only
 * pages the user actually reaches are built.
 *
 * @param <T> the object built for one page
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter {

    /**
     * Pages built so far, by position.
     */
    protected SparseArray<T> mLazyItems = new SparseArray<>();

    /**
     * Builds the page object for the position.
     */
    protected abstract T getItem(ViewGroup container, int position);

    /**
     * Builds the page at the position, if that has not happened yet, and attaches it to the
     * container. Returns the page object.
     */
    public abstract T addLazyItem(ViewGroup container, int position);

    /**
     * True while the position is a valid page that has not been built yet.
     */
    public boolean isLazyItem(int position) {
        return position >= 0 && position < getCount() && mLazyItems.get(position) == null;
    }
}
