/*
 * Drives a food search screen where a keyword comes from the soft keyboard's search action or a
 * history tag. Each search sends the presenter the keyword, the element filter index, the sort
 * index and the page. Results come back through onSearchResult, which hides the history and hot
 * panels and fills the list. Scrolling to the end raises the page and asks for more. Choosing a
 * value in either drop-down filter stores the index of the chosen label and restarts at page 1;
 * the label lists are set in setViewsValue, before a filter callback can look anything up in them.
 */
package com.prinero.runway.mvp.ui.college.food;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.food.FoodBean;
import com.prinero.runway.mvp.ui.college.food.adapter.FoodAdapter;
import com.prinero.runway.mvp.ui.college.food.adapter.FoodFilterAdapter;
import com.prinero.runway.mvp.ui.college.food.logic.ISearchContract;
import com.prinero.runway.mvp.ui.college.food.logic.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Presenter(SearchPresenter.class)
public class FoodSearchActivity extends BaseActivity<ISearchContract.IPresenter> implements ISearchContract.IView {
    /**
     * 搜索输入框
     */
    @BindView(R.id.search_input_et)
    EditText mSearchInputEt;

    /**
     * 搜索清除按钮
     */
    @BindView(R.id.search_clear_btn)
    ImageButton mSearchClearBtn;

    /**
     * 清空搜索所有记录按钮
     */
    @BindView(R.id.search_delete_history_btn)
    ImageButton mSearchDeleteHistoryBtn;

    /**
     * 搜索历史记录列表
     */
    @BindView(R.id.search_history_record_tl)
    TagContainerLayout mSearchHistoryRecordTl;

    /**
     * 搜索历史布局
     */
    @BindView(R.id.search_history_rl)
    RelativeLayout mSearchHistoryRl;

    /**
     * 热门搜索记录列表
     */
    @BindView(R.id.search_hot_record_tl)
    TagContainerLayout mSearchHotRecordTl;

    /**
     * 热门搜索布局
     */
    @BindView(R.id.search_hot_ll)
    LinearLayout mSearchHotLl;

    /**
     * 内容列表
     */
    @BindView(R.id.mFilterContentView)
    RecyclerView mMFilterContentView;

    /**
     * 筛选Bar
     */
    @BindView(R.id.food_lib_filter_drop_dm)
    DropDownMenu mFoodLibFilterDropDm;


    /**
     * Last submitted keyword. It stays null until a search action or history tag sets it, and
     * filter changes and load-more reuse it.
     */
    private String mKeyword;

    /**
     * Full history keywords from the presenter, kept so a tag click can recover the whole keyword
     * even though the tags may show a shortened form.
     */
    private List<String> mHistoryResult;
    /**
     * Maps each hot item's name to its bean, because a hot tag click only reports its text; if two
     * items share a name, the later bean wins.
     */
    private HashMap<String, FoodBean> mHotSearchMap;

    private FoodAdapter mAdapter;
    private FoodFilterAdapter mFilterAdapter;

    /**
     * Positions in mElementList and mSortList, where 0 is the first label of each; indexOf yields
     * -1 for a label not in the list.
     */
    private int mElementId = 0;
    private int mSortId = 0;
    private List<String> mElementList, mSortList;


    @Override
    public int getContentViewRsId() {
        return R.layout.activity_food_search;
    }

    @Override
    public void init() {
        // Created here so onLoadHotSearchResult can clear and refill it.
        mHotSearchMap = new HashMap<>();
    }

    @Override
    public void initView() {
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMFilterContentView.setLayoutManager(layoutManager);

        mAdapter = new FoodAdapter();
        mAdapter.bindToRecyclerView(mMFilterContentView);

        // Type 1 is the element menu and type 2 the sort menu, and position carries the chosen
        // label itself. Choosing the third sort label, for example, stores mSortId = 2 and shows
        // that label on tab 1. Either way the search then reruns from page 1 and the menu closes.
        mFilterAdapter = new FoodFilterAdapter(mContext, new OnFilterDoneListener() {
            @Override
            public void onFilterDone(int type, Object position, Object extra) {
                switch (type) {
                    case 1:
                        mElementId = mElementList.indexOf(position);
                        mFoodLibFilterDropDm.setPositionIndicatorText(0, String.valueOf(position));
                        break;

                    case 2:
                        mSortId = mSortList.indexOf(position);
                        mFoodLibFilterDropDm.setPositionIndicatorText(1, String.valueOf(position));
                        break;
                }
                refresh();
                mFoodLibFilterDropDm.close();
            }
        }, true);
        mFoodLibFilterDropDm.setMenuAdapter(mFilterAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so onSearchResult sees mPage above 1 and
                // appends instead of replacing.
                mPage++;
                getPresenter().startSearch(mKeyword, mElementId, mSortId, mPage);
            }
        }, mMFilterContentView);

        mSearchInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button only shows while the field holds text; INVISIBLE keeps its
                // space in the layout.
                mSearchClearBtn.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); other editor actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(FoodSearchActivity.this);
                    String keyword = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        showToast(getString(R.string.pleas_input_search_keyword), true);
                    } else {
                        // The keyword is stored before refresh so the search uses it, and the
                        // presenter then records it in history.
                        mKeyword = keyword;
                        refresh();
                        getPresenter().addSearchKeyword(mKeyword);
                    }
                    return true;
                }
                return false;
            }
        });

        mSearchHistoryRecordTl.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (!TextUtils.isEmpty(text)) {
                    KeyboardUtils.hideSoftInput(FoodSearchActivity.this);
                }
                // Reads the keyword by position from mHistoryResult instead of using text, since
                // the tag text may be cut to five characters plus an ellipsis; the cursor is then
                // placed at its end.
                mKeyword = mHistoryResult.get(position);
                mSearchInputEt.setText(mKeyword);
                mSearchInputEt.setSelection(mKeyword.length());
                refresh();
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        mSearchHotRecordTl.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (!TextUtils.isEmpty(text)) {
                    KeyboardUtils.hideSoftInput(FoodSearchActivity.this);
                }
                // The tag text is the item's name, which is the key written into mHotSearchMap.
                FoodBean foodBean = mHotSearchMap.get(text);
                FoodDetailActivity.show(mContext, " ", foodBean.getUrl(), foodBean.getListurl());
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FoodBean foodBean = (FoodBean) adapter.getData().get(position);
                FoodDetailActivity.show(mContext, " ", foodBean.getUrl(), foodBean.getListurl());
            }
        });
    }

    @Override
    public void setViewsValue() {
        // Both loads start here and their results arrive through onRefreshSearchHistory and
        // onLoadHotSearchResult.
        getPresenter().loadAllSearchResult();
        getPresenter().loadHotSearchResult();

        // Assigning mElementList and mSortList inline makes the lists the filter shows the same
        // ones the filter callback searches with indexOf.
        mFilterAdapter.setElementList(mElementList = Arrays.asList(new String[]{"\u4e0d\u9650\u5143\u7d20", "\u70ed\u91cf",
                "\u86cb\u767d\u8d28", "\u8102\u80aa", "\u78b3\u6c34\u5316\u5408\u7269"}));
        mFilterAdapter.setSortList(mSortList = Arrays.asList(new String[]{"\u9ed8\u8ba4\u6392\u5e8f", "\u964d\u5e8f",
                "\u5347\u5e8f"}));
    }

    private void refresh() {
        // Resetting to page 1 makes onSearchResult replace the list rather than append.
        mPage = 1;
        getPresenter().startSearch(mKeyword, mElementId, mSortId, mPage);
    }

    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.search_clear_btn, R.id.search_delete_history_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan:
                break;
            case R.id.search_clear_btn:
                // Emptying the text fires the TextWatcher, which hides the clear button.
                mSearchInputEt.setText("");
                break;
            case R.id.search_delete_history_btn:
                getPresenter().clearAllSearchKeyword();
                break;
        }
    }

    /**
     * Any result switches from the history and hot panels to the filter bar and list. Page 1
     * replaces the data and later pages append. A null or empty result ends load-more; an empty
     * page 1 clears the current list, a null one (failed request) leaves it.
     */
    @Override
    public void onSearchResult(List<FoodBean> foodBeans) {
        hideLoadingDialog();
        mSearchHistoryRl.setVisibility(View.GONE);
        mSearchHotLl.setVisibility(View.GONE);
        mFoodLibFilterDropDm.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            // Ends the pending load-more state before deciding below whether more pages remain.
            mAdapter.loadMoreComplete();
        }
        if (foodBeans != null && foodBeans.size() > 0) {
            if (mPage == 1) {
                mAdapter.setNewData(foodBeans);
            } else {
                mAdapter.addData(foodBeans);
            }
        } else {
            if (mPage == 1 && foodBeans != null) {
                mAdapter.setNewData(null);
            }
            // Example: page 3 returning an empty list keeps pages 1 and 2 on screen and stops
            // further load-more requests.
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefreshSearchHistory(List<String> keywords) {
        this.mHistoryResult = keywords;
        // The history section is hidden with GONE when no keywords exist, so it takes no space.
        if (this.mHistoryResult.size() == 0) {
            mSearchHistoryRl.setVisibility(View.GONE);
        } else {
            mSearchHistoryRl.setVisibility(View.VISIBLE);
        }
        List<String> showKeywords = new ArrayList<>();
        for (String keyword : mHistoryResult) {
            // A keyword longer than five characters, such as "abcdefg", is shown as "abcde…";
            // shorter ones appear unchanged.
            if (keyword.length() > 5) {
                keyword = keyword.substring(0, 5) + "…";
            }
            showKeywords.add(keyword);
        }
        mSearchHistoryRecordTl.setTags(showKeywords);
    }

    @Override
    public void onLoadHotSearchResult(List<FoodBean> foodBeans) {
        // A null or empty hot list makes the panel INVISIBLE, keeping its space, and leaves the
        // earlier tags and map as they were.
        if (foodBeans == null || foodBeans.size() == 0) {
            mSearchHotLl.setVisibility(View.INVISIBLE);
        } else {
            mSearchHotLl.setVisibility(View.VISIBLE);
            mHotSearchMap.clear();
            List<String> hotKeywords = new ArrayList<>();
            for (FoodBean item : foodBeans) {
                hotKeywords.add(item.getName());
                mHotSearchMap.put(item.getName(), item);
            }
            mSearchHotRecordTl.setTags(hotKeywords);
        }
    }

    @Override
    public void onClickDispatch(View v) {

    }
}
