/*
 * Lists the foods of one category page by page, with a three-column drop-down filter for
 * subcategory, nutrient element and sort order. The first display and every filter choice call
 * refresh, which restarts at page 1. Scrolling to the end advances the page and asks the presenter
 * for the next one. The presenter answers through loadAllFoodResult, which replaces the rows on
 * page 1 and appends them on later pages. The filter state lives in mCategoryId, mElementId and
 * mSortId, and both request paths share it.
 */
package com.prinero.runway.mvp.ui.college.food;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.food.FoodBean;
import com.prinero.runway.bean.college.food.FoodCategory;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.food.adapter.FoodAdapter;
import com.prinero.runway.mvp.ui.college.food.adapter.FoodFilterAdapter;
import com.prinero.runway.mvp.ui.college.food.logic.IFoodListContract;
import com.prinero.runway.mvp.ui.college.food.logic.presenter.FoodListPresenter;

import java.util.Arrays;
import java.util.List;

@Presenter(FoodListPresenter.class)
public class FoodListActivity extends BaseActivity<IFoodListContract.IPresenter> implements IFoodListContract.IView {
    @BindView(R.id.mFilterContentView)
    RecyclerView mMFilterContentView;
    @BindView(R.id.course_list_filter_drop_dm)
    DropDownMenu mCourseListFilterDropDm;
    private FoodCategory mCategory;
    private int mCategoryId = 0;
    private int mElementId = 0;
    private int mSortId = 0;
    private FoodAdapter mAdapter;
    private FoodCategory.ChildrenBean childrenBean;
    private FoodFilterAdapter mFilterAdapter;
    private List<String> elementList;
    private List<String> sortList;

    @Override
    public void init() {
        // The launch intent must carry a FoodCategory under key_bean, or the call to getId fails.
        // The synthetic first subcategory reuses the parent id, so choosing it filters on the
        // whole category.
        mCategory = (FoodCategory) getIntent().getSerializableExtra("key_bean");
        mCategoryId = mCategory.getId();
        childrenBean = new FoodCategory.ChildrenBean();
        childrenBean.setId(mCategoryId);
        childrenBean.setName("全部分类");
    }

    @Override
    public void initView() {
        mMFilterContentView.setLayoutManager(new LinearLayoutManager(mContext));
        mMFilterContentView.setPadding(0, 0, 0, 0);
        mAdapter = new FoodAdapter();
        mAdapter.bindToRecyclerView(mMFilterContentView);

        mFilterAdapter = new FoodFilterAdapter(mContext, (index, item, extra) -> {
            // index is the filter column. Column 0 passes a ChildrenBean; columns 1 and 2 pass the
            // chosen label, which is mapped back to its list position to get the id sent to the
            // server.
            switch (index) {
                case 0:
                    FoodCategory.ChildrenBean childrenBean;
                    childrenBean = (FoodCategory.ChildrenBean) item;
                    mCategoryId = childrenBean.getId();
                    mCourseListFilterDropDm.setPositionIndicatorText(index, childrenBean.getName());
                    break;
                case 1:
                    mElementId = getSelectPos(elementList, (String) item);
                    mCourseListFilterDropDm.setPositionIndicatorText(index, String.valueOf(item));
                    break;
                case 2:
                    mSortId = getSelectPos(sortList, (String) item);
                    mCourseListFilterDropDm.setPositionIndicatorText(index, String.valueOf(item));
                    break;
            }
            refresh();
            mCourseListFilterDropDm.close();
        });
        mCourseListFilterDropDm.setMenuAdapter(mFilterAdapter);
    }


    /**
     * Returns the position of ordername in orderList. It returns 0 when the name is empty or
     * absent, or when the list is null or empty, so unknown labels fall back to the first entry;
     * for example, the third sort label yields 2.
     */
    private int getSelectPos(List<String> orderList, String ordername) {
        int orderpos = 0;
        if (TextUtils.isEmpty(ordername) || orderList == null || orderList.size() <= 0) {
            return orderpos;
        }
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).equals(ordername)) {
                orderpos = i;
                break;
            }
        }
        return orderpos;
    }


    @Override
    public void initListener() {
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // The page number is advanced before the request, so loadAllFoodResult sees the number
            // of the page it receives.
            mPage++;
            getPresenter().loadAllFood(mCategoryId, "", mElementId, mSortId, mPage);
        }, mMFilterContentView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FoodBean foodBean = (FoodBean) adapter.getData().get(position);
            FoodDetailActivity.show(mContext, " ", foodBean.getUrl(),foodBean.getListurl());
        });
    }

    @Override
    public void setViewsValue() {
        // Relies on init having set mCategory and childrenBean, and on initView having created
        // mFilterAdapter.
        setupNavigationView().initBaseNavigation(this, mCategory.getName());
        List<FoodCategory.ChildrenBean> categoryList = mCategory.getChildren();
        // Inserting at index 0 changes the category's own children list and puts the synthetic
        // entry first in column 0.
        categoryList.add(0, childrenBean);
        mFilterAdapter.setCategoryList(categoryList);

        elementList = Arrays.asList("不限分类", "热量", "蛋白质", "脂肪", "碳水化合物");
        mFilterAdapter.setElementList(elementList);
        sortList = Arrays.asList("默认排序", "降序", "升序");
        mFilterAdapter.setSortList(sortList);
        // Loads page 1 with the parent category id and with element and sort ids of 0.
        refresh();
    }


    @Override
    public void onClickDispatch(View view) {
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_all_course_list;
    }

    private void refresh() {
        mPage = 1;
        getPresenter().loadAllFood(mCategoryId, "", mElementId, mSortId, mPage);
    }

    @Override
    public void loadAllFoodResult(ApiListResp<FoodBean> resp) {
        if (mAdapter != null) {
            // Stops the load-more spinner for every response, including empty and null ones.
            mAdapter.loadMoreComplete();
        }
        // An empty or null page ends load-more. An empty page 1 clears the previous rows.
        if (resp != null && resp.getLists() != null && resp.getLists().size() > 0) {
            if (mPage == 1) {
                mAdapter.setNewData(resp.getLists());
            }else mAdapter.addData(resp.getLists());
        }else{
            if (mPage == 1 && resp != null) {
                mAdapter.setNewData(null);
            }
            mAdapter.loadMoreEnd(true);
        }
    }
}
