package com.prinero.runway.view.lazypager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * LazyPagerAdapter for plain views. Subclasses build a page in getItem(ViewGroup, int).
 * <p>
 * In a LazyViewPager only the current page is built when the pager lays its pages out; the
 * others are built when a swipe reaches them or when they become the current page. In any other
 * ViewPager every page is built as soon as the pager asks for it.
 */
public abstract class LazyViewPagerAdapter extends LazyPagerAdapter<View> {

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        boolean lazy = container instanceof LazyViewPager
                && ((ViewPager) container).getCurrentItem() != position;
        if (!lazy) {
            addLazyItem(container, position);
        }
        // The page key is its position; isViewFromObject matches it to the view built later.
        return position;
    }

    @Override
    public View addLazyItem(ViewGroup container, int position) {
        View view = mLazyItems.get(position);
        if (view == null) {
            view = getItem(container, position);
            mLazyItems.put(position, view);
        }
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // A page that became current without a swipe (setCurrentItem) is built here.
        if (isLazyItem(position)) {
            addLazyItem(container, position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = mLazyItems.get(position);
        if (view != null) {
            container.removeView(view);
            mLazyItems.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof Integer && view == mLazyItems.get((Integer) object);
    }

    /**
     * Every page counts as changed, so after notifyDataSetChanged the pager destroys the built
     * pages and builds them again from the new data.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
