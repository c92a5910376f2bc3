/*
 * Extends ViewPager so that a LazyPagerAdapter can add a page only once the user has dragged far
 * enough toward it, and so that touch paging can be switched on or off. setAdapter keeps a typed
 * reference to the adapter, and onPageScrolled compares each scroll offset with the threshold to
 * decide whether to add the page being approached. isScroll starts false, so swiping stays off
 * until setScroll(true) is called.
 */
package com.prinero.runway.view.lazypager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.prinero.runway.R;

public class LazyViewPager extends ViewPager {
    /**
     * offset
     */
    private static final float DEFAULT_OFFSET = 0.5f;
    /**
     * This is the fraction of a page that must be dragged before the approached lazy page is
     * added. It stays within (0, 1].
     */
    private float mInitLazyItemOffset = DEFAULT_OFFSET;

    private LazyPagerAdapter mLazyPagerAdapter;
    private boolean isScroll;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LazyViewPager);

        // This reads the first attribute of the LazyViewPager styleable, falling back to 0.5 when
        // it is absent.
        setInitLazyItemOffset(a.getFloat(0, DEFAULT_OFFSET));

        a.recycle();
    }

    /**
     * @param mInitLazyItemOffset
     *            0- 1
     */
    public void setInitLazyItemOffset(float mInitLazyItemOffset) {
        // Values of 0 or less, or above 1, are silently ignored, and the previous threshold stays.
        if (mInitLazyItemOffset > 0 && mInitLazyItemOffset <= 1) {
            this.mInitLazyItemOffset = mInitLazyItemOffset;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // A null adapter or any other adapter type leaves this null, which turns off all lazy
        // loading.
        mLazyPagerAdapter = adapter != null && adapter instanceof LazyPagerAdapter ? (LazyPagerAdapter) adapter
                : null;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset,
                                  int positionOffsetPixels) {
        //滑动时进入
        if (mLazyPagerAdapter != null) {

            // position is the page on the left, so equality means a drag toward the next page.
            // With a threshold of 0.5, an offset of 0.6 adds page position + 1.
            if (getCurrentItem() == position) {
                final int nextItem = position + 1;
                if (positionOffset >= mInitLazyItemOffset
                        && mLazyPagerAdapter.isLazyItem(nextItem)) {
                    // startUpdate and finishUpdate bracket the add, as PagerAdapter updates
                    // require.
                    mLazyPagerAdapter.startUpdate(this);

                    mLazyPagerAdapter.addLazyItem(this, nextItem);

                    mLazyPagerAdapter.finishUpdate(this);
                }

            } else if (getCurrentItem() > position) {
                // This is a drag back toward position. An offset of 0.3 gives 0.7, which passes
                // 0.5 and adds page position.
                if (1 - positionOffset >= mInitLazyItemOffset
                        && mLazyPagerAdapter.isLazyItem(position)) {
                    mLazyPagerAdapter.startUpdate(this);

                    mLazyPagerAdapter.addLazyItem(this, position);

                    mLazyPagerAdapter.finishUpdate(this);
                }
            }
        }

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    //拦截点击事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, touches are never intercepted, so child views keep them.
        return this.isScroll && super.onInterceptTouchEvent(ev);
    }

    //是否消耗滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // While scrolling is off, every touch is consumed here without reaching ViewPager.
            // While it is on, ViewPager's own result is returned, and any exception is logged and
            // reported as unhandled.
            if (isScroll && !super.onTouchEvent(ev)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
