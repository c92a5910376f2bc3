package com.prinero.runway.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for endless banners whose adapter puts a copy of the last page in front and a copy of
 * the first page at the end (C, A, B, C, A for pages A, B, C). When scrolling stops on a copy,
 * CustomPagerAdapter jumps to the real page returned by getNextItem.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real page for the position: the leading copy (0) maps to the last real page
     * (count - 2), the trailing copy (count - 1) to the first real page (1). Any other position,
     * and every position of a pager with fewer than three pages, is returned unchanged.
     */
    public int getNextItem(int currPosition) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 3) {
            return currPosition;
        }
        if (currPosition == 0) {
            return count - 2;
        } else if (currPosition == count - 1) {
            return 1;
        }
        return currPosition;
    }
}
