/*
 * Declares the weight screen's contract. The view receives list pages, list failures, an added
 * record and the goal-update result. The model offers three requests, and each one answers through
 * its own listener type.
 */
package com.prinero.runway.mvp.ui.home.device.weight.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.home.AddWeightRecordBean;
import com.prinero.runway.bean.home.GetWeightListBean;

public interface WeightDriveContract {

    interface View{
        void getWeightListDone(GetWeightListBean getWeightListBean);
        void getWeightListFail();
        void addWeightRecordDone(AddWeightRecordBean addWeightRecordBean);
        void updateWeightGoalDone(HttpResult result);
    }

    interface Model{
        interface ModelOnLoadListener{
            void onComplete(GetWeightListBean getWeightListBean);
            void onFail();
        }

        /**
         * Only the list listener has a failure method. The add and goal listeners have just
         * onComplete, so their errors have no path back to the presenter.
         */
        interface AddModelOnLoadListener{
            void onComplete(AddWeightRecordBean bean);
        }

        interface WeightGoalOnLoadListener{
            void onComplete(HttpResult result);
        }

        void getWeightList(long userId, int page, ModelOnLoadListener loadListener);
        void addWeightRecord(long userId, float weight, AddModelOnLoadListener loadListener);
        void updateWeightGoal(long userId, float goal_weight, WeightGoalOnLoadListener loadListener);
    }
}
