/*
 * Search screen that stacks a history fragment and a result fragment in one container and toggles
 * which of them is shown. A search starts from the keyboard search action or from a SearchEvent
 * posted by the history list. It hides the keyboard, saves the term at the head of a five-entry
 * history in shared preferences, and shows the result fragment. Focusing the input or pressing
 * back returns from results to history, and back from history leaves the screen.
 */
package com.prinero.runway.mvp.ui.college.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityWithCustomToolbar;
import com.prinero.runway.bean.event.SearchEvent;
import com.prinero.runway.mvp.ui.college.search.fragment.SearchHistoryFragment;
import com.prinero.runway.mvp.ui.college.search.fragment.SearchResultFragment;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SharedPreferenceHelper;
import com.prinero.runway.util.StringTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivityWithCustomToolbar {

    @BindView(R.id.search_input)
    EditText mSearchInput;

    @BindView(R.id.search_container)
    RelativeLayout mSearchContainer;

    @BindView(R.id.back_btn)
    View mBackBtn;

    private SearchHistoryFragment mSearchHistory;
    private SearchResultFragment mSearchResult;

    @Override
    protected int returnContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the activity receives events for its
        // whole lifetime.
        EventBus.getDefault().register(this);

        // 设置搜索键的监听(回车同搜索键)
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the search action is handled, and it is consumed even when the input is
                // blank. Other actions return false so that their default handling still runs.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = mSearchInput.getText().toString();
                    if (!StringTools.isNullEmptyOrSpace(searchContent)) {
                        startSearch(searchContent);
                    }
                    return true;
                }

                return false;
            }
        });

        // 监听搜索输入框获取焦点
        mSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 输入框获得焦点后，如果正在展示搜索结果页面，那么切换到搜索历史界面
                if (hasFocus) {
                    // mSearchResult is assigned further down in initView. This listener depends on
                    // it being set before the input first gains focus, and the requestFocus call
                    // at the end of initView keeps that order.
                    if (mSearchResult.isVisible()) {
                        switchToSearchHistory();
                    }
                }
            }
        });

        mSearchHistory = SearchHistoryFragment.newInstance();
        mSearchResult = SearchResultFragment.newInstance();
        // Both fragments are added once and afterwards only toggled with hide and show, so each
        // keeps its state instead of being recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.search_container, mSearchHistory)
                .add(R.id.search_container, mSearchResult)
                // 搜索结果页面不显示
                .hide(mSearchResult)
                .commit();

        // 键盘直接顶起输入框，不遮挡搜索结果
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 开始先弹出键盘
        mSearchInput.requestFocus();
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    // 对历史记录点击进行处理
    @Subscribe
    public void onEventMainThread(SearchEvent event) {
        // Events that do not come from the history list are ignored here.
        if (event.mFromHistory) {
            // 从搜索历史点击过来，直接执行搜索操作
            String searchContent = event.mSearchContent;
            // 将其作为搜索内容进行搜索，如果已经在搜索其他内容，则应该替换成当前需要搜索的内容
            mSearchInput.setText(searchContent);
            startSearch(searchContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 如果正在展示搜索结果页面，那么切换到搜索历史界面
        if (mSearchResult.isVisible()) {
            switchToSearchHistory();
        } else {
            // 返回的时候隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);
            super.onBackPressed();
        }
    }

    private void startSearch(String content) {
        // The keyboard path already filters blank input, but a history event can pass any string.
        // Blank terms from either path are rejected here with a toast.
        if (content == null || TextUtils.isEmpty(content.trim())) {
            NToast.shortToast(R.string.search_words_should_be_nonempty);
            return;
        }

        // 隐藏键盘
        mSearchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchInput.getWindowToken(), 0);

        // 记住搜索记录
        saveSearchHistory(content);
        // 跳转到搜索结果界面
        switchToSearchResult(content);
    }

    private void switchToSearchResult(String searchContent) {
        // The result fragment receives the keyword before it is shown.
        mSearchResult.startSearchKeywords(searchContent);
        // Any exception from building or committing this transaction is caught and discarded,
        // which leaves the history page in view.
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mSearchHistory)
                    .show(mSearchResult)
                    .commit();
        } catch (Exception e) {
        }
    }

    private void switchToSearchHistory() {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(mSearchResult)
                .show(mSearchHistory)
                .commit();
    }

    /**
     * 记录搜索内容
     */
    private void saveSearchHistory(String sContent) {
        // History is stored as a list under the "search_history" key. A null value means nothing
        // has been saved yet.
        List<String> histories = SharedPreferenceHelper.SEARCH_HISTORY.getObject("search_history", List.class);
        if (histories == null) {
            // 首先，历史记录从无到有
            histories = new ArrayList<>();
            histories.add(sContent);
        } else {
            // 去重，如果记录里有相同的，那么移除
            Iterator<String> iterator = histories.iterator();
            while (iterator.hasNext()) {
                String hContent = iterator.next();
                if (TextUtils.equals(sContent, hContent)) {
                    iterator.remove();
                }
            }
            // 将新搜索的结果放到顶部
            histories.add(0, sContent);
        }

        // 限制最多保存5条记录数，移除多余的记录
        int limitMax = 5;
        int historySize = histories.size();
        if (historySize > limitMax) {
            // The list is trimmed from the tail, so the oldest entries go first. For example, [a,
            // b, c, d, e] plus f gives six entries, index 5 is removed, and [f, a, b, c, d]
            // remains.
            for (int i = historySize - 1; i >= limitMax; i--) {
                histories.remove(i);
            }
        }
        SharedPreferenceHelper.SEARCH_HISTORY.putObject("search_history", histories);
    }
}
