/*
 * Supplies a three-tab course filter menu for device, difficulty and category, where each tab's
 * panel is a single-choice text list of FilterBean names. Each panel is built lazily the first
 * time either its setter or getView needs it and is then reused, so a list set before the menu is
 * shown is kept. Choosing an entry reports the tab index (0, 1 or 2) and the chosen bean to the
 * listener given to the constructor.
 */
package com.prinero.runway.mvp.ui.college.course.adapter;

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
import com.prinero.runway.bean.college.course.filter.FilterBean;

import java.util.List;

public class CourseFilterAdapter implements MenuAdapter {

    private final Context mContext;
    /**
     * Tab titles in menu order; their indices match the positions getView and the click callbacks
     * use.
     */
    private String[] titles;
    private SingleListView<FilterBean> mDeviceView;
    private SingleListView<FilterBean> mLevelView;
    private SingleListView<FilterBean> mCategoryView;

    /**
     * May be null; every click handler checks it before reporting.
     */
    private OnFilterDoneListener onFilterDoneListener;

    public CourseFilterAdapter(Context context, OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        titles = new String[]{"设备", "难度", "类别"};
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        // Always 3, the length of the fixed title array.
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    /**
     * Same 300 dp bottom margin for every tab, converted to pixels for this context.
     */
    @Override
    public int getBottomMargin(int position) {
        return UIUtil.dp(mContext, 300);
    }

    /**
     * 设置设备列表，更新界面
     * @param list 设备列表
     */
    public void setDeviceList(List<FilterBean> list) {
        if (mDeviceView == null) {
            mDeviceView = createDeviceListView();
        }

        // Passes -1 as the checked index, which matches no row, so a fresh list shows no
        // selection.
        mDeviceView.setList(list, -1);
    }

    /**
     * 设置难度列表，更新界面
     * @param list 难度列表
     */
    public void setLevelList(List<FilterBean> list) {
        if (mLevelView == null) {
            mLevelView = createLevelListView();
        }

        // Same lazy build as the device list; -1 leaves no difficulty row checked.
        mLevelView.setList(list, -1);
    }

    /**
     * 设置类别列表，更新界面
     * @param list 类别列表
     */
    public void setCategoryList(List<FilterBean> list) {
        if (mCategoryView == null) {
            mCategoryView = createCategoryListView();
        }

        // Same lazy build as the device list; -1 leaves no category row checked.
        mCategoryView.setList(list, -1);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Positions 0 and 1 map to device and difficulty; 2 and any other value fall through to
        // the category panel.
        switch (position) {
            case 0:
                if (mDeviceView == null) {
                    mDeviceView = createDeviceListView();
                }
                return mDeviceView;
            case 1:
                if (mLevelView == null) {
                    mLevelView = createLevelListView();
                }
                return mLevelView;
            case 2:
            default:
                if (mCategoryView == null) {
                    mCategoryView = createCategoryListView();
                }
                return mCategoryView;
        }
    }

    /**
     * 创建设备的列表
     * @return 设备的列表
     */
    private SingleListView<FilterBean> createDeviceListView() {
        final SingleListView<FilterBean> listView = new SingleListView<>(mContext);
        // The adapter starts with null data; rows appear only after setDeviceList supplies a list.
        listView.adapter(new SimpleTextAdapter<FilterBean>(null, mContext) {
            @Override
            public String provideText(FilterBean bean) {
                return bean.getName();
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                super.initCheckedTextView(checkedTextView);
                checkedTextView.setBackgroundColor(Color.WHITE);
            }
        }).onItemClick(new OnFilterItemClickListener<FilterBean>() {
            @Override
            public void onItemClick(FilterBean item) {
                if (onFilterDoneListener != null) {
                    // Index 0 names the device tab; the third argument is always null here.
                    onFilterDoneListener.onFilterDone(0, item, null);
                }
            }
        });

        return listView;
    }

    /**
     * 创建难度的列表
     * @return 难度的列表
     */
    private SingleListView<FilterBean> createLevelListView() {
        final SingleListView<FilterBean> listView = new SingleListView<>(mContext);
        listView.adapter(new SimpleTextAdapter<FilterBean>(null, mContext) {
            @Override
            public String provideText(FilterBean bean) {
                return bean.getName();
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                super.initCheckedTextView(checkedTextView);
                checkedTextView.setBackgroundColor(Color.WHITE);
            }
        }).onItemClick(new OnFilterItemClickListener<FilterBean>() {
            @Override
            public void onItemClick(FilterBean item) {
                if (onFilterDoneListener != null) {
                    // Index 1 names the difficulty tab, matching its menu position.
                    onFilterDoneListener.onFilterDone(1, item, null);
                }
            }
        });

        return listView;
    }

    /**
     * 创建类别的列表
     * @return 类别的列表
     */
    private SingleListView<FilterBean> createCategoryListView() {
        final SingleListView<FilterBean> listView = new SingleListView<>(mContext);
        listView.adapter(new SimpleTextAdapter<FilterBean>(null, mContext) {
            @Override
            public String provideText(FilterBean bean) {
                return bean.getName();
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                super.initCheckedTextView(checkedTextView);
                checkedTextView.setBackgroundColor(Color.WHITE);
            }
        }).onItemClick(new OnFilterItemClickListener<FilterBean>() {
            @Override
            public void onItemClick(FilterBean item) {
                if (onFilterDoneListener != null) {
                    // Index 2 names the category tab, matching its menu position.
                    onFilterDoneListener.onFilterDone(2, item, null);
                }
            }
        });

        return listView;
    }


}
