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
         * When r is true, list is the server result and may still be null. When r is false, res
         * holds the error text and list is null.
         */
        void onGetFavoriteResult(boolean r, String res, EncyclopediasListBean list);
    }

}
