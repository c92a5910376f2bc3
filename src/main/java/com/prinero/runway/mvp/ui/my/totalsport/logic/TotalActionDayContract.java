/*
 * Declares the contract between a statistics page and its data source. The model starts two paged
 * statistics requests and reports each result through its own listener, and the view receives
 * those results. Neither listener has a failure method.
 */
package com.prinero.runway.mvp.ui.my.totalsport.logic;

import com.prinero.runway.bean.home.SportsAllDataInfo;
import com.prinero.runway.bean.my.statistics.SportsStatisticsBean;

import java.util.List;

public interface TotalActionDayContract {

    interface Model {
        /**
         * sport_mode is passed as text while sport_type is an int code; sportsAllStatistics takes
         * neither filter.
         */
        void sportsStatistics(long id, int type, int page, String sport_mode, int sport_type, ModelOnLoadListener modelOnLoadListener);

        void sportsAllStatistics( long id, int type, int page, ModelSportsAllStatisticsListener modelSportsAllStatisticsListener);

        interface ModelOnLoadListener {
            void onComplete(SportsStatisticsBean sportsStatisticsBean);
        }

        interface ModelSportsAllStatisticsListener {
            void onSuccess(List<SportsAllDataInfo> sportsAllDataInfos);
        }
    }

    interface View {
        void sportsStatisticsDone(SportsStatisticsBean sportsStatisticsBean);

        void sportsAllStatisticsResult(List<SportsAllDataInfo> sportsAllDataInfoList);
    }

}
