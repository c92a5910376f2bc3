package com.prinero.runway.mvp.ui.college.fragment.sub;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.fragment.BaseFragment;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.food.FoodCategory;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.food.FoodCategoryAdapter;
import com.prinero.runway.mvp.ui.college.food.FoodListActivity;
import com.prinero.runway.mvp.ui.college.food.FoodSearchActivity;
import com.prinero.runway.mvp.ui.college.fragment.sub.logic.FoodLibPresenter;
import com.prinero.runway.mvp.ui.college.fragment.sub.logic.IFoodLibContract;

/**
 * 食物库页面: a search entry and the grid of food categories. A category opens its food list, the
 * search entry opens the food search.
 */
@Presenter(FoodLibPresenter.class)
public class FoodLibFragment extends BaseFragment<IFoodLibContract.IPresenter> implements IFoodLibContract.IView {

    /**
     * Categories per grid row.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.food_lib_search_tv)
    TextView mFoodLibSearchTv;
    @BindView(R.id.food_lib_category_rv)
    RecyclerView mFoodLibCategoryRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private FoodCategoryAdapter mCategoryAdapter;

    @Override
    public void init() {
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.fragment_food_lib;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClickDispatch(View view) {
    }

    /**
     * Pull-to-refresh reloads the categories; there is no load-more, the list comes in one piece.
     */
    @Override
    public void initView() {
        mFoodLibCategoryRv.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        mCategoryAdapter = new FoodCategoryAdapter();
        mCategoryAdapter.bindToRecyclerView(mFoodLibCategoryRv);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // loadAllFoodCategoryResult ends the refresh animation.
                getPresenter().loadAllFoodCategory();
            }
        });
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // FoodListActivity reads the whole category, children included, from "key_bean".
                FoodCategory category = (FoodCategory) adapter.getData().get(position);
                ActivityUtils.launchActivity(mContext, FoodListActivity.class, category);
            }
        });
    }

    /**
     * The first load happens here, not in lazyLoad.
     */
    @Override
    public void setViewsValue() {
        getPresenter().loadAllFoodCategory();
    }

    @OnClick(R.id.food_lib_search_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.food_lib_search_tv) {
            ActivityUtils.launchActivity(mContext, FoodSearchActivity.class);
        }
    }

    /**
     * A null result marks a failed request (the presenter has already shown the error); the
     * categories shown so far are kept then.
     */
    @Override
    public void loadAllFoodCategoryResult(ApiListResp<FoodCategory> foodCategoryApiListResp) {
        // The views are null once unbound; a late reply is dropped then.
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishRefresh();
        if (foodCategoryApiListResp == null) {
            return;
        }
        mCategoryAdapter.setNewData(foodCategoryApiListResp.getLists());
        // 缺省图设置
        mCategoryAdapter.setEmptyView(R.layout.empty_view);
    }
}
