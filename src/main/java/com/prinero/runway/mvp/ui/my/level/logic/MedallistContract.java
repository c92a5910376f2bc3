/*
 * Contract for the medal list: the model loads medals for a type string and reports either a list
 * or an error message, and the view receives the list.
 */
package com.prinero.runway.mvp.ui.my.level.logic;

import com.prinero.runway.bean.my.medal.MedallistBean;

import java.util.List;

/**
 * 我的勋章
 */
public interface MedallistContract {

    public interface View {
        void medalListResult(List<MedallistBean> medallistBeans);
    }

    interface Model{
        void medalList(String type, ModelOnLoadListener modelOnLoadListener);

        interface ModelOnLoadListener {
            void onComplete(List<MedallistBean> medallistBeans);

            void onError(String message);
        }
    }

}
