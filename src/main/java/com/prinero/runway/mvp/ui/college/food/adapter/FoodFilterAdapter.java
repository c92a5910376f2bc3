/*
 * Supplies the tabs and drop-down panels of a filter menu for the food list. There are either
 * three tabs (category, element, sort) or, without the category, two (element, sort). Each panel
 * is a single-choice list that is created on first use and kept in a field. Because of this, the
 * setter that fills a panel's data and getView, which shows it, share the same instance in
 * whatever order they are called. A click on any row goes to the OnFilterDoneListener with a fixed
 * index of 0, 1 or 2 and the chosen item; the index names the list, not the tab position.
 */
package com.prinero.runway.mvp.ui.college.food.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.prinero.runway.bean.college.food.FoodCategory;

import java.util.List;

public class FoodFilterAdapter implements MenuAdapter {

    private final Context mContext;
    /**
     * Tab labels; their length, 3 or 2, sets the menu count and decides how getView maps positions
     * to panels.
     */
    private String[] titles;
    /**
     * Receives every row click; when it is null, clicks are ignored.
     */
    private OnFilterDoneListener onFilterDoneListener;

    /**
     * Each panel stays null until a setter or getView first asks for it, and is then reused for
     * the life of the adapter.
     */
    private SingleListView<FoodCategory.ChildrenBean> mCategoryView;
    private SingleListView<String> mElementView;
    private SingleListView<String> mSortView;

    public FoodFilterAdapter(Context mContext, OnFilterDoneListener onFilterDoneListener) {
        this(mContext, onFilterDoneListener, false);
    }

    public FoodFilterAdapter(Context mContext, OnFilterDoneListener onFilterTab, boolean withoutCategory) {
        this.mContext = mContext;
        // withoutCategory only changes the titles. setCategoryList can still build the category
        // panel, but getView never returns it in two-tab mode.
        if (!withoutCategory) {
            titles = new String[]{"全部分类", "不限元素", "默认排序"};
        } else {
            titles = new String[]{"不限元素", "默认排序"};
        }
        this.onFilterDoneListener = onFilterTab;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Every panel gets the same bottom margin, 300 dp converted to pixels for this context,
        // whatever its position.
        return UIUtil.dp(mContext, 300);
    }

    public void setCategoryList(List<FoodCategory.ChildrenBean> list) {
        if (mCategoryView == null) {
            mCategoryView = createCategoryListView();
        }
        // The list is replaced on every call, with -1 as the checked position, which matches no
        // row index.
        mCategoryView.setList(list, -1);
    }

    public void setElementList(List<String> list) {
        if (mElementView == null) {
            mElementView = createElementListView();
        }
        // Uses the same lazy creation as setCategoryList, so data set before the tab is opened
        // lands in the panel that getView returns later.
        mElementView.setList(list, -1);
    }

    public void setSortList(List<String> list) {
        if (mSortView == null) {
            mSortView = createSortListView();
        }
        mSortView.setList(list, -1);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // What a position means depends on the mode: with two tabs, 0 is element and 1 is sort;
        // with three, 0 is category, 1 is element and 2 is sort. Any position past the last case
        // falls to the sort panel.
        if (getMenuCount() == 2) {
            switch (position) {
                case 0:
                    if (mElementView == null) {
                        mElementView = createElementListView();
                    }
                    return mElementView;
                default:
                    if (mSortView == null) {
                        mSortView = createSortListView();
                    }
                    return mSortView;
            }
        } else {
            switch (position) {
                case 0:
                    if (mCategoryView == null) {
                        mCategoryView = createCategoryListView();
                    }
                    return mCategoryView;
                case 1:
                    if (mElementView == null) {
                        mElementView = createElementListView();
                    }
                    return mElementView;
                default:
                    if (mSortView == null) {
                        mSortView = createSortListView();
                    }
                    return mSortView;
            }
        }
    }

    /**
     * Builds the category panel. Each row shows a child category's name on a white background, and
     * a click reports index 0 with the whole bean as the value.
     */
    private SingleListView<FoodCategory.ChildrenBean> createCategoryListView() {
        final SingleListView<FoodCategory.ChildrenBean> singleListView = new SingleListView<>(mContext);

        singleListView
                .adapter(new SimpleTextAdapter<FoodCategory.ChildrenBean>(null, mContext) {
                    @Override
                    public String provideText(FoodCategory.ChildrenBean childrenBean) {
                        return childrenBean.getName();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        super.initCheckedTextView(checkedTextView);
                        checkedTextView.setBackgroundColor(Color.WHITE);
                    }
                })
                .onItemClick(
                        new OnFilterItemClickListener<FoodCategory.ChildrenBean>() {
                            @Override
                            public void onItemClick(FoodCategory.ChildrenBean item) {
                                if (onFilterDoneListener != null) {
                                    // The third argument is null for every panel in this adapter.
                                    onFilterDoneListener.onFilterDone(0, item, null);
                                }
                            }
                        });
        return singleListView;
    }

    /**
     * Builds the element panel. Rows show the strings as given, and a click reports index 1 with
     * the chosen string.
     */
    private SingleListView<String> createElementListView() {
        final SingleListView<String> singleListView = new SingleListView<>(mContext);

        singleListView
                .adapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        super.initCheckedTextView(checkedTextView);
                        checkedTextView.setBackgroundColor(Color.WHITE);
                    }

                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                })
                .onItemClick(
                        new OnFilterItemClickListener<String>() {
                            @Override
                            public void onItemClick(String item) {
                                if (onFilterDoneListener != null) {
                                    // Index 1 is sent even in two-tab mode, where the element tab
                                    // sits at position 0, so listeners have to read the index as a
                                    // list identifier.
                                    onFilterDoneListener.onFilterDone(1, item, null);
                                }
                            }
                        });
        return singleListView;
    }

    /**
     * Builds the sort panel in the same way; a click reports index 2, which in two-tab mode is tab
     * position 1.
     */
    private SingleListView<String> createSortListView() {
        final SingleListView<String> singleListView = new SingleListView<>(mContext);

        singleListView
                .adapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        super.initCheckedTextView(checkedTextView);
                        checkedTextView.setBackgroundColor(Color.WHITE);
                    }

                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                })
                .onItemClick(
                        new OnFilterItemClickListener<String>() {
                            @Override
                            public void onItemClick(String item) {
                                if (onFilterDoneListener != null) {
                                    onFilterDoneListener.onFilterDone(2, item, null);
                                }
                            }
                        });
        return singleListView;
    }
}
