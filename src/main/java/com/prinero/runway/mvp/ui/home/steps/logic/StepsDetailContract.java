/*
 * Declares the step-detail contracts: the model loads one page of a user's sports statistics and
 * reports the list, and the view receives that list.
 */
package com.prinero.runway.mvp.ui.home.steps.logic;

import com.prinero.runway.bean.home.SportsAllDataInfo;

import java.util.List;

public interface StepsDetailContract {
    interface Model {
        void sportsAllStatistics(long userId,int page,int pageSize,ModelOnLoadListener modelOnLoadListener);

        interface ModelOnLoadListener{
            void onComplete(List<SportsAllDataInfo> responseBean);
        }
    }

    interface View {
        void sportsAllStatisticsDone(List<SportsAllDataInfo> responseBean);
    }
}
