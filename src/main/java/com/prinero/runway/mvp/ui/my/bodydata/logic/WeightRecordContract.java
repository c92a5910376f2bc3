/*
 * Declares the weight-statistics pair: the model fetches statistics for a user, a record type and
 * a date and reports a bean through its listener, and the view receives that bean.
 */
package com.prinero.runway.mvp.ui.my.bodydata.logic;

import com.prinero.runway.bean.my.WeightRecordBean;

public interface WeightRecordContract {
    interface Model {
        void healthRecordStatistics(long user_id,int healthtype,String date , ModelHealthRecordStatisticsListener modelHealthRecordStatisticsListener);
        interface ModelHealthRecordStatisticsListener {
            void onSuccess(WeightRecordBean weightRecordBean);
        }
    }
    interface View{
        void onHealthRecordStatisticsResult(WeightRecordBean weightRecordBean);
    }
}
