/*
 * Supplies pages to a CustomViewPager from a data list, building one view per item through the
 * subclass's getViewWithData. When there are two or more items, the list is wrapped with a copy of
 * the last item at the front and a copy of the first item at the end, so the pager can loop. The
 * banner constructor starts on the first real item and sizes the dot indicator to the real item
 * count. When a scroll settles, onPageScrollStateChanged asks the pager which page to show, jumps
 * there without animation and checks the matching dot. updateViewPager rebuilds every view, and
 * getItemPosition returning POSITION_NONE makes the pager recreate all pages on that refresh.
 */
package com.prinero.runway.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.runway.MyApplication;
import com.prinero.runway.view.CustomViewPager;
import com.prinero.runway.view.NavigationPointBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用ViewPager adapter
 *
 * @param <T> 数据类型
 * @param <V> 对应的View
 */

public abstract class CustomPagerAdapter<T, V extends View> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<T> mData = new ArrayList<>();
    /**
     * Views actually paged, indexed by pager position; for n items (n ≥ 2) it holds n + 2 views
     * when every getViewWithData call returns non-null, otherwise a single view or none.
     */
    private List<V> mViewList = new ArrayList<>();
    private CustomViewPager mViewPager;
    private Context mContext;
    private NavigationPointBanner mBanner;

    public CustomPagerAdapter(CustomViewPager viewPager, NavigationPointBanner banner, List<T> data) {
        this.mViewPager = viewPager;
        mContext = MyApplication.getGlobalContext();
        mData = data;
        mViewList = convertImageView(data);
        mBanner = banner;
        int size = mViewList.size();
        // A single view gets no copies, so it sits at index 0 with one dot; otherwise index 0 is
        // the copy of the last item, so the first real item is index 1, e.g. 3 items give 5 views
        // and 3 dots with dot 0 checked.
        if(size==1){
            mViewPager.setCurrentItem(0);
            mBanner.initView(size, 0);
        }else {
            mViewPager.setCurrentItem(1);
            // 初始化圆点，不计首尾两个副本
            mBanner.initView(size-2, 0);
        }
    }

    /**
     * Without a banner neither the starting page nor the dots are set here, and the idle handler
     * below skips the dot update because mBanner stays null.
     */
    public CustomPagerAdapter(CustomViewPager viewPager, List<T> data) {
        this.mViewPager = viewPager;
        mContext = MyApplication.getGlobalContext();
        mData = data;
        mViewList = convertImageView(data);
    }

    /**
     * Only the view list is rebuilt; with POSITION_NONE every existing page is treated as gone, so
     * the pager removes and re-instantiates all of them.
     */
    public void updateViewPager(List<T> data) {
        mData = data;
        mViewList = convertImageView(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList == null || mViewList.isEmpty() ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, because instantiateItem returns the same view
        // it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A position always maps to the same prebuilt view, so destroyItem must have removed it
        // from the container before it can be added again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Only a settled pager is adjusted; the jump uses smoothScroll false so the swap to
            // the page chosen by getNextItem is not animated.
            case ViewPager.SCROLL_STATE_IDLE:
                if (mViewPager != null) {
                    int currPosition = mViewPager.getCurrentItem();
                    int position = mViewPager.getNextItem(currPosition);
                    mViewPager.setCurrentItem(position, false);
                    if (mBanner != null) {
                        int current = position;
                        // Dot index is pager position minus one because of the leading copy, e.g.
                        // settling on view 2 of 5 checks dot 1; with a single view the position is
                        // used as is.
                        if (mViewList.size() > 1) {
                            // 首位是副本，圆点索引要-1
                            current = position - 1;
                        }
                        mBanner.setCurrentCheckedPoint(current);
                    }
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged, since views are recreated by
        // convertImageView rather than updated in place.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    /**
     * 构建View列表用于CustomPagerAdapter适配器，多条数据时首尾各加一个副本
     *
     * @param data 数据列表
     * @return View列表
     */
    public ArrayList<V> convertImageView(List<T> data) {
        ArrayList<V> viewList = new ArrayList<>();
        // Zero or one item produces at most one view, built from null when the list is null or
        // empty, and no copies are added, so nothing loops.
        if (data == null || data.isEmpty() || data.size() == 1) {
            V firstView = data == null || data.isEmpty() ? getViewWithData(null) : getViewWithData(data.get(0));
            if (firstView != null) {
                viewList.add(firstView);
            }
        } else {
            // Example: data [A, B, C] becomes views [C, A, B, C, A]; a null from getViewWithData
            // drops that slot and shifts the rest.
            V lastView = getViewWithData(data.get(data.size() - 1));
            if (lastView != null) {
                viewList.add(lastView);
            }
            for (int i = 0; i < data.size(); i++) {
                V view = getViewWithData(data.get(i));
                if (view != null) {
                    viewList.add(view);
                }
            }
            V headView = getViewWithData(data.get(0));
            if (headView != null) {
                viewList.add(headView);
            }
        }
        return viewList;
    }

    /**
     * 根据数据返回对应的View，数据为空时传入null
     *
     * @param data 数据类型
     */
    public abstract V getViewWithData(T data);

}
