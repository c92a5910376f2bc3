package com.prinero.runway.mvp.ui.my.collection.logic;

import com.prinero.runway.bean.college.EncyclopediasListBean;

public interface MyFavoriteContract {

    interface Model {
        /**
         * Callback for one model request. onError carries text meant for display.
         */
        interface OnLoadListener<T> {
            void onComplete(T result);

            void onError(String tip);
        }

        void getMyFavorite(int page, OnLoadListener<EncyclopediasListBean> listener);
    }

    interface View {
        /**
         * When isSuccess is true, list is the server result and may still be null. When it is false,
         * msg holds the error text and list is null.
         */
        void onGetFavoriteResult(boolean isSuccess, String msg, EncyclopediasListBean list);
    }

}
