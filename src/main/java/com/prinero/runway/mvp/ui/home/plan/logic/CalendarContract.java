/*
 * Defines the calendar screen's MVP roles. The Model loads the user's plan, or gives it up, by
 * plan id and reports each call through its own listener. The View receives those outcomes as a
 * plan, an error message, or a success flag with a message.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.home.UserPlanBean;

/**
 * MVP 约定接口规
 */

public interface CalendarContract {

    interface View {

        /**
         * 获取用户方案成功
         *
         * @param userPlan
         */
        void getUserPlanDone(UserPlanBean userPlan);

        /**
         * 获取用户方案失败
         *
         * @param errMsg
         */
        void getUserPlanError(String errMsg);

        /**
         * @param isSuccess
         * @param errMsg    放弃方案成功或者失败
         */
        void abortPlanResult(boolean isSuccess, String errMsg);

    }

    interface Model {
        interface GetUserPlanListener{
            void onComplete(UserPlanBean userPlan);
            void onError(String errMsg);
        }

        /**
         * 获取用户方案
         *
         * @param planId
         */
        void getUserPlan(int planId, GetUserPlanListener listener);

        interface  AbortPlanListener{
            /**
             * The raw HttpResult is passed on, so the caller decides success itself rather than
             * the model.
             */
            void onComplete(HttpResult result);
            void onError(String errMsg);
        }
        /**
         * 放弃方案
         *
         * @param planId
         */
        void abortPlan(int planId, AbortPlanListener listener);

    }
}
