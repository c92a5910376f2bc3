/*
 * Shows a user's training plans as a list with three kinds of row, chosen per item by
 * getItemViewType: a finished plan (status "1"), a plan in progress (any other status), and an
 * empty-state row for a null item. getConvertViewRsId maps each kind to a layout and
 * createViewHoler maps it to a holder. dataType, fixed in the constructor, makes the empty row and
 * the next-plan action lead to the body-fat scale screen when it is 2. Rejoining a finished plan
 * goes through TrainHomePresenter.addUserPlan, and addPlanResult then opens the calendar on code 1
 * or otherwise shows the server message.
 */
package com.prinero.runway.mvp.ui.home.plan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.constants.Keys;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.bean.my.MyTrainPlanChildResp;
import com.prinero.runway.bean.my.MyTrainPlanResp;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.TrainHomeContract;
import com.prinero.runway.mvp.ui.home.fragment.sub.logic.TrainHomePresenter;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.home.plan.MakePlanActivity;
import com.prinero.runway.util.NToast;

import org.greenrobot.eventbus.EventBus;

public class MyTrainPlanAdapter extends BaseRecyclerViewAdapter<MyTrainPlanResp> {

    /**
     * 2 selects the body-fat variant of the empty layout and of the create and next-plan actions;
     * any other value selects the plain variant.
     */
    private int dataType;

    /**
     * View types returned by getItemViewType; the empty row uses -1, which falls to the default
     * branches in createViewHoler and getConvertViewRsId.
     */
    final int VIEW_TYPE_DONE = 4;
    final int VIEW_TYPE_GO_ON = 5;

    public MyTrainPlanAdapter(Context context, int type) {
        super(context);
        dataType = type;
    }


    @Override
    public int getItemViewType(int position) {
        MyTrainPlanResp item = getItem(position);
        if (item == null) {
            // A null item is treated as the empty-state row.
            return -1;
        }
        String status = item.getStatus();
        // A switch on a String throws NullPointerException when status is null, so every non-null
        // item needs a status. Only "1" counts as done: "0" and "2" both give VIEW_TYPE_GO_ON.
        switch (status) {
            case "1":
                return VIEW_TYPE_DONE;
            default:
                return VIEW_TYPE_GO_ON;
        }
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        // The holder is chosen by the same view type that picked the layout in getConvertViewRsId,
        // so each holder's lookups run against the layout inflated for it.
        switch (viewType) {

            case VIEW_TYPE_DONE:
                return new DoneViewHolder(view);

            case VIEW_TYPE_GO_ON:
                return new ViewHolder(view);

        }
        // Every other type, which can only be -1, gets an anonymous holder for the empty layout.
        // Its tv_creat button either opens the body-fat scale screen or posts
        // KEY_CMD_CLOSE_MYPLANACTIVITY on the default EventBus.
        AbsViewHolder viewHolder = new AbsViewHolder(view) {
            @Override
            public void bindData(Object bean, int position, Object... os) {
                findViewById(R.id.tv_creat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataType == 2) {
                            ActivityUtils.launchActivity(mContext, FatScaleHomeActivity.class);
                        } else {
                            EventBus.getDefault().post(new EventBusUtils.Events(Keys.KEY_CMD_CLOSE_MYPLANACTIVITY));
                        }
                    }
                });
            }
        };
        return viewHolder;
    }


    @Override
    public int getConvertViewRsId(int viewType) {
        switch (viewType) {

            case VIEW_TYPE_DONE:
                return R.layout.item_my_train_plan_status_done;
            case VIEW_TYPE_GO_ON:
                return R.layout.item_my_train_plan_status;
            default:
                // The same dataType rule as the create button: 2 picks the fat-scale empty layout.
                if (dataType == 2) {
                    return R.layout.empty_layout_mytrainplan_fat;
                }
                return R.layout.empty_layout_mytrainplan;
        }
    }


    class ViewHolder extends AbsViewHolder<MyTrainPlanResp> {
        /**
         * Field initializers run after super(view), so these lookups happen once, when the holder
         * is built, and the same views are reused on every bind.
         */
        private TextView item_title_tv = findViewById(R.id.item_title_tv);
        private TextView item_status_tv = findViewById(R.id.item_status_tv);
        private TextView tv_have_miles_text = findViewById(R.id.tv_have_miles_text);
        private TextView tv_have_time_text = findViewById(R.id.tv_have_time_text);
        private TextView tv_have_calorie_text = findViewById(R.id.tv_have_calorie_text);
        private TextView tv_have_plan_des = findViewById(R.id.tv_have_plan_des);
        private RelativeLayout have_plan_rl = findViewById(R.id.have_plan_rl);
        private TextView tv_today_no_train = findViewById(R.id.tv_today_no_train);

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(final MyTrainPlanResp bean, int position, Object... os) {
            if (bean == null) {
                return;
            }
            ViewSetDataUtil.setTextViewData(item_title_tv, bean.getType());
            ViewSetDataUtil.setTextViewData(item_status_tv, bean.getStatusName());
            MyTrainPlanChildResp train_info = bean.getTrain_info();

            // The training block is shown only when train_info has a non-empty total time;
            // otherwise the no-training text takes its place. Each branch sets both visibilities,
            // so a recycled row never keeps the previous state.
            if (train_info != null && !TextUtils.isEmpty(train_info.getTotal_time())) {
                have_plan_rl.setVisibility(View.VISIBLE);
                tv_today_no_train.setVisibility(View.GONE);
                ViewSetDataUtil.setTextViewData(tv_have_miles_text, train_info.getTotal_kilometre());
                ViewSetDataUtil.setTextViewData(tv_have_time_text, train_info.getTotal_time());
                ViewSetDataUtil.setTextViewData(tv_have_calorie_text, train_info.getTotal_kcal());
                ViewSetDataUtil.setTextViewData(tv_have_plan_des, train_info.getTrain_name());
            } else {
                have_plan_rl.setVisibility(View.GONE);
                tv_today_no_train.setVisibility(View.VISIBLE);
            }

            // A row click opens the calendar for this plan, with sportType passed as the number
            // in getTypes, which the calendar reads as an int.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CalendarActivity.class);
                    intent.putExtra("plan_id", bean.getPlan_id());
                    intent.putExtra("plan_name", bean.getPlan_name());
                    // Integer.parseInt throws NumberFormatException on a null or non-numeric
                    // types, and it runs at tap time, not bind time.
                    intent.putExtra("sportType", Integer.parseInt(bean.getTypes()));
                    mContext.startActivity(intent);
                }
            });

        }

    }


    /**
     * Holder for finished plans: it shows a done message and offers rejoining the same plan or
     * starting the next one.
     */
    class DoneViewHolder extends AbsViewHolder<MyTrainPlanResp> {
        private TextView item_title_tv = findViewById(R.id.item_title_tv);
        private TextView tv_done_plan = findViewById(R.id.tv_done_plan);
        private LinearLayout ll_refresh = findViewById(R.id.ll_refresh);
        private LinearLayout ll_next = findViewById(R.id.ll_next);

        public DoneViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(final MyTrainPlanResp bean, int position, Object... os) {
            if (bean == null) {
                return;
            }
            ViewSetDataUtil.setTextViewData(item_title_tv, bean.getType());
            // your_train_plan_done is a format string that takes the plan name as its argument.
            tv_done_plan.setText(mContext.getString(R.string.your_train_plan_done, bean.getPlan_name()));
            MyTrainPlanChildResp train_info = bean.getTrain_info();

            //重新参与
            ll_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    againJoin(bean);
                }
            });

            //开始下一组训练
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dataType 2 sends the user to the body-fat scale screen; any other value
                    // opens MakePlanActivity.
                    if (dataType == 2) {
                        ActivityUtils.launchActivity(mContext, FatScaleHomeActivity.class);

                    } else {
                        Intent intent = new Intent(mContext, MakePlanActivity.class);
                        // MakePlanActivity reads the numeric plan type (types) as an int.
                        intent.putExtra("type", Integer.parseInt(bean.getTypes()));
                        mContext.startActivity(intent);

                    }
                }
            });

            // An empty listener makes taps on the row body do nothing, so only the two buttons
            // act.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * 重新参与
     *
     * @param bean
     */
    private void againJoin(MyTrainPlanResp bean) {
        // A new presenter is created for each rejoin request, built on the adapter's context.
        TrainHomePresenter modelImp = new TrainHomePresenter(mContext);
        final MyTrainPlanResp planInfoBean = bean;
        // The plan is re-added with its numeric type, id and name, and the result comes back
        // through onComplete or onError.
        modelImp.addUserPlan(Integer.parseInt(bean.getTypes()), bean
                .getPlan_id(), bean.getPlan_name(), new TrainHomeContract.Model.ModeAddPlanListener() {
            @Override
            public void onComplete(HttpResult httpResult) {
                //是否可进入日历页  0不可进入  1可进入
                addPlanResult(httpResult
                        , planInfoBean.getPlan_name(), planInfoBean.getPlan_id(), Integer.parseInt(planInfoBean.getTypes()));
            }

            @Override
            public void onError(String message) {
                // On failure the request's message is shown as a toast and nothing is opened.
                ToastUtils.show(message);

            }
        });
    }

    /*重新参与训练*/
    public void addPlanResult(HttpResult httpResult, String plan_name, int plan_id, int
            checkSportsType) {
        // Only code 1 counts as success: the calendar opens with the same three extras that a tap
        // on a plan in progress sends, for example plan_id 12, the plan name and sportType 1.
        if (httpResult.getCode() == 1) {
            Intent intent = new Intent(getContext(), CalendarActivity.class);
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("plan_name", plan_name);
            intent.putExtra("sportType", checkSportsType);
            ActivityUtils.launchActivity(mContext, intent);
        } else {
            // Any other code, 0 included, shows the message from the server response and stays on
            // this screen.
            NToast.shortToast(httpResult.getMessage());
        }
    }
}
