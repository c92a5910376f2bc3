/*
 * Runs food searches against the same list endpoint as the food list page and fetches hot search
 * entries. It also keeps a recent-keyword history in a SharedPreferences file, stored as a JSON
 * array of strings. Each history operation reads that value fresh from storage, changes it in
 * memory and writes it back. So addSearchKeyword, loadAllSearchResult and clearAllSearchKeyword
 * share state only through the stored value.
 */
package com.prinero.runway.mvp.ui.college.food.logic.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.prinero.runway.bean.college.food.FoodBean;
import com.prinero.runway.bean.common.ApiListResp;
import com.prinero.runway.mvp.ui.college.food.logic.ISearchContract;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MVP Presenter层实现(模块)
 * 食物搜索页
 */

public class SearchPresenter extends AbsBasePresenter<ISearchContract.IView> implements ISearchContract.IPresenter {

    /**
     * Upper bound on the number of stored history entries.
     */
    private static final int MAX_TAG_NUM = 10;
    private static final String SP_SEPARATE = "=$%&=";
    /**
     * Gson needs this token to rebuild the JSON as an ArrayList<String> rather than a raw list.
     */
    private static final Type sType = new TypeToken<ArrayList<String>>() {
    }.getType();
    private static final String KEY_SEARCH_HISTORY = "search_result";
    private static final String FILE_SEARCH_HISTORY_NAME = "search_history";
    private SPUtils mHistorySp;

    @Override
    public void startSearch(String keyword, int elementId, int sortId, int page) {
        // getView() is called here without a null check, so this method needs a view to be
        // attached.
        getView().showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search_key", keyword);
        }
        params.put("element", elementId);
        params.put("order", sortId);
        params.put("page", page);

        HttpLoader.getInstance().get("/api/app/footList", params, new HttpCallback<ApiListResp<FoodBean>>() {
            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().onSearchResult(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<FoodBean> baseApiBean, int code, String msg) {
                if (getView() != null) {
                    getView().onSearchResult(baseApiBean.getLists());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void addSearchKeyword(String item) {
        // 去掉高亮等HTML标签
        item = item.replaceAll("<.*?>", "");
        List<String> history = loadLocalHistory();
        // A keyword that is already present keeps its old position rather than moving to the
        // front, and no duplicate is added.
        if (!history.contains(item)) {
            history.add(0, item);
        }
        // At most one word is added per call, so dropping the last, oldest entry is enough: 10
        // stored plus 1 new gives 11, which is trimmed back to 10.
        if (history.size() > MAX_TAG_NUM) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);
    }

    @Override
    public void loadAllSearchResult() {
        List<String> history = loadLocalHistory();
        getView().onRefreshSearchHistory(history);
    }

    private void saveHistory(List<String> history) {
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        String historyJson = new Gson().toJson(history);
        mHistorySp.put(KEY_SEARCH_HISTORY, historyJson);
    }

    private List<String> loadLocalHistory() {
        Gson gson = new Gson();
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        List<String> lt = null;
        try {
            String s = mHistorySp.getString(KEY_SEARCH_HISTORY);
            // A missing key reads as an empty string, for which Gson returns null. Both that and
            // any parse exception end in a new empty list.
            lt = gson.fromJson(s, sType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lt == null) {
            lt = new ArrayList<>();
        }

        return lt;
    }

    @Override
    public void clearAllSearchKeyword() {
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        ArrayList<String> emptyHistory = new ArrayList<>();
        // Clearing writes an empty JSON array rather than removing the key, and the view gets the
        // same empty list so it can redraw at once.
        mHistorySp.put(KEY_SEARCH_HISTORY, new Gson().toJson(emptyHistory));
        getView().onRefreshSearchHistory(emptyHistory);
    }

    @Override
    public void loadHotSearchResult() {
        HashMap<String, Object> params = new HashMap<>();
        // No parameters are sent; the hot entries arrive as FoodBean items in the list of the
        // response.
        HttpLoader.getInstance().get("/api/app/footSearchKyes", params, new HttpCallback<ApiListResp<FoodBean>>() {
            @Override
            public void onError(int code, Throwable e) {
                if (getView() != null) {
                    getView().showToast(e.getMessage(), true);
                    getView().onLoadHotSearchResult(null);
                }
            }

            @Override
            public void onSuccess(ApiListResp<FoodBean> baseApiBean, int code, String msg) {
                if (getView() != null) {
                    getView().onLoadHotSearchResult(baseApiBean.getLists());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
