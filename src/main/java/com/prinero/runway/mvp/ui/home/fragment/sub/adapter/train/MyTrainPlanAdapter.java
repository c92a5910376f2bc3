/*
 * Draws the user's training-plan card in one of three layouts, chosen by the item's plan-status
 * view type. The no-plan layout offers to make a plan; the in-progress layout shows totals and the
 * day's training; the completed layout offers refresh and next actions. The active and rest
 * statuses share one layout and one binding branch. Taps start MakePlanActivity, CalendarActivity
 * or FatScaleHomeActivity directly, while the refresh area is left to the adapter's child-click
 * listener.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.train.SportIndexData;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.home.plan.MakePlanActivity;

import java.util.ArrayList;

public class MyTrainPlanAdapter extends BaseMultiItemQuickAdapter<SportIndexData.PlanInfoBean, BaseViewHolder> {

    public MyTrainPlanAdapter() {
        // Starts with an empty list that is filled later; each addItemType pairs a plan-status
        // constant with the layout used for items of that type.
        super(new ArrayList<>());
        addItemType(SportIndexData.PlanInfoBean.PLAN_STATUS_MAKE, R.layout.item_home_train_plan_status_no_plan);
        addItemType(SportIndexData.PlanInfoBean.PLAN_STATUS_HAVE, R.layout.item_home_train_plan_status_planing);
        addItemType(SportIndexData.PlanInfoBean.PLAN_STATUS_REST, R.layout.item_home_train_plan_status_planing);
        addItemType(SportIndexData.PlanInfoBean.PLAN_STATUS_DONE, R.layout.item_home_train_plan_status_done);
    }

    /**
     * 1、未制定计划 planStatus = 0
     * 2、制定计划，训练中 planStatus = 1
     * 3、制定计划，已完成 planStatus = 2
     */
    @Override
    protected void convert(BaseViewHolder helper, final SportIndexData.PlanInfoBean item) {
        // Switching on the holder's view type keeps the branch matched to the layout that was
        // inflated for it, so each branch only looks up views that exist there.
        switch (helper.getItemViewType()){
            case SportIndexData.PlanInfoBean.PLAN_STATUS_MAKE:
                helper.setText(R.id.item_title_tv,item.getPlan_name())
                .setText(R.id.item_des_tv, mContext.getResources().getString(R.string.join_num, item.getJoin_user_num()));
                // In this branch only the status label is clickable; it opens MakePlanActivity
                // with the plan type passed as "type".
                helper.getView(R.id.item_status_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,MakePlanActivity.class);
                        intent.putExtra("type",item.getPlan_type());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SportIndexData.PlanInfoBean.PLAN_STATUS_HAVE:
            case SportIndexData.PlanInfoBean.PLAN_STATUS_REST:
                // Train status 1 labels the course finished and any other value unfinished. Status
                // 2 also hides the plan details block and shows the no-training-today text
                // instead.
                helper.setText(R.id.item_title_tv,item.getPlan_name())
                    .setText(R.id.item_status_tv,item.getTrain_status() == 1 ? R.string.finished_course_title : R.string.unfinished_course_title)
                    .setText(R.id.tv_have_miles_text,String.valueOf(item.getTotal_distance()))
                    .setText(R.id.tv_have_time_text,String.valueOf(item.getTotal_time()))
                    .setText(R.id.tv_have_calorie_text,String.valueOf(item.getTotal_kcal()))
                    .setText(R.id.tv_have_plan_des,item.getTrain_name())
                    .setVisible(R.id.have_plan_rl,item.getTrain_status() != 2)
                    .setVisible(R.id.tv_today_no_train,item.getTrain_status() == 2);
                // The whole card opens the plan calendar, passing the plan id, the plan name and
                // the plan type under "sportType".
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CalendarActivity.class);
                        intent.putExtra("plan_id", item.getPlan_id());
                        intent.putExtra("plan_name", item.getPlan_name());
                        intent.putExtra("sportType", item.getPlan_type());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SportIndexData.PlanInfoBean.PLAN_STATUS_DONE:
                helper.setText(R.id.item_title_tv,item.getPlan_name())
                    .setText(R.id.tv_done_plan,mContext.getResources().getString(R.string.done_plan_name,item.getPlan_name()));
                // This is registered as a child click instead of getting a listener here, so what
                // refresh does depends on the adapter's OnItemChildClickListener set elsewhere.
                helper.addOnClickListener(R.id.ll_refresh);
                helper.getView(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A finished fat-type plan leads to the fat scale home screen; every other
                        // plan type goes back to MakePlanActivity to start a new plan of the same
                        // type.
                        if (SportIndexData.PlanInfoBean.PLAN_TYPE_FAT == item.getPlan_type()){
                            ActivityUtils.launchActivity(mContext, FatScaleHomeActivity.class);
                        }else {
                            Intent intent = new Intent(mContext,MakePlanActivity.class);
                            intent.putExtra("type",item.getPlan_type());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }
}
