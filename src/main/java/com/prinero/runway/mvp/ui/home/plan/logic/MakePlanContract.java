/*
 * Defines the plan-making screen's MVP roles: the Model fetches plans of a type and adds a plan
 * for the user with an int date, and the View receives each list, reply or error text.
 */
package com.prinero.runway.mvp.ui.home.plan.logic;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.home.SportsPlanBean;

import java.util.List;

/**
 * MVP 约定接口规
 */

public interface MakePlanContract {


    interface View {

        void getPlansDone(List<SportsPlanBean> plans);

        void getPlansError(String errMsg);

        void addPlanDone(HttpResult result);

        void addPlanError(String errMsg);
    }

    interface Model {

        interface ModelGetPlanListener {
            void onComplete(List<SportsPlanBean> plans);

            void onError(String message);
        }

        void getPlanList(int type, ModelGetPlanListener listener);

        /**
         * Both listeners report failures as text alone, with no numeric code.
         */
        interface ModeAddPlanListener {
            void onComplete(HttpResult result);

            void onError(String message);
        }

        void addUserPlan(int planId, int nowDate, ModeAddPlanListener listener);
    }
}
