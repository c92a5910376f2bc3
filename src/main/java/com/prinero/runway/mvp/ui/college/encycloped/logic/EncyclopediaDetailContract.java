/*
 * Declares the contract for setting a favorite: the model sends the request and reports back
 * through OnLoadListener, and the view gets one combined success-or-failure callback.
 */
package com.prinero.runway.mvp.ui.college.encycloped.logic;

import com.prinero.runway.bean.college.FavoriteBean;

public interface EncyclopediaDetailContract {

    interface View {
         void onSetFavoriteResult(boolean isSuccess, String msg,FavoriteBean resp);
    }

    interface Model {
        void setFavorite(long favorite_type, int content_id,OnLoadListener<FavoriteBean> listener);

        interface OnLoadListener<T> {
            void onComplete(T result);

            void onError(String msg);
        }
    }
}
