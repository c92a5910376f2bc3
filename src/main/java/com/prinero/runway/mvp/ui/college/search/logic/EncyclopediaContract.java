/*
 * Declares the contract for loading the encyclopedia list. The model loads a page of results
 * asynchronously and reports back through a listener with either a success or an error callback,
 * and the view receives the outcome as one call carrying a success flag, a message and the bean.
 */
package com.prinero.runway.mvp.ui.college.search.logic;

import com.prinero.runway.bean.college.EncyclopediasListBean;

import java.util.Map;

public interface EncyclopediaContract {

    interface Model {

        interface OnLoadEncyclopediasListener {
            void onComplete(EncyclopediasListBean bean);

            void onError(String msg);
        }

        interface OnDataLoadListener<T> {
            void onComplete(T data);

            void onError(String msg);
        }

        /**
         * 获取知识库列表
         */
        void getEncyclopediaList(Map<String, String> params, int page, OnDataLoadListener<EncyclopediasListBean> l);
    }

    interface View {
        void onGetEncyclopediaList(boolean isSuccess, String message, EncyclopediasListBean bean);
    }
}
