/*
 * Defines the training home page contract. The model starts sport index, course list and plan
 * enrollment requests and reports each one through a listener interface with onComplete and
 * onError. The view receives successes and failures as separate callbacks.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.logic;

import android.content.Context;

import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.college.course.CourseListBean;
import com.prinero.runway.bean.home.SportIndexBean;

public interface TrainHomeContract {

    interface View {
        void setPageState(boolean isAble);

        /**
         * Receives the plan name, id and type alongside the server result so the view knows which
         * plan the response belongs to.
         */
        void addPlanDone(HttpResult result, String plan_name,int plan_id, int type);

        void addPlanError(String msg);

        void getSportIndexDone(SportIndexBean result);

        void getSportIndexError(String msg);

        void onGetMyCoursesResult(boolean isSuccess, String msg, CourseListBean courseListBean);
    }

    interface Model {

        void loadData(Context context, int page);

        void addUserPlan(int plan_type, int plan_id,String plan_name,ModeAddPlanListener modeAddPlanListener);

        void getSportIndex(GetSportLoadListener getSportLoadListener);

        void getMyCourses(LoadDataListener<CourseListBean> listLoadDataListener);

        interface ModeAddPlanListener{

            void onComplete( HttpResult result);

            void onError(String msg);

        }

        interface GetSportLoadListener{

            void onComplete(SportIndexBean result);

            void onError(String msg);

        }

        /**
         * Generic form of the two listeners above, used for the course list.
         */
        interface LoadDataListener<T>{

            void onComplete(T t);

            void onError(String msg);

        }

        interface ModelOnLoadListener {
            void onComplete(boolean isAllData, String msg);
        }

    }
}
