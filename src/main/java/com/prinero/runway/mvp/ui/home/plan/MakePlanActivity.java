/*
 * Shows a list of sports plans for one sport type and lets the user pick one and add it to their
 * plans. initData builds the list and adapter, reads the sport type from the intent and asks the
 * presenter for plans; getPlansDone fills the shared data list and preselects the first plan. Item
 * clicks update plan_id, planname and index, which the confirm button reads to call addUserPlan.
 * On the fixed success message, addPlanDone opens CalendarActivity for the chosen plan, posts two
 * EventBus events and closes this screen.
 */
package com.prinero.runway.mvp.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.home.AddPlanBean;
import com.prinero.runway.bean.home.SportsPlanBean;
import com.prinero.runway.mvp.ui.home.plan.adapter.MakePlanAdapter;
import com.prinero.runway.mvp.ui.home.plan.logic.MakePlanContract;
import com.prinero.runway.mvp.ui.home.plan.logic.MakePlanPresenter;
import com.prinero.runway.util.NToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MakePlanActivity extends BaseActivity<MakePlanContract.View, MakePlanPresenter<MakePlanContract.View>> implements MakePlanContract.View {

    @BindView(R.id.title_make_plan)
    TextView tv_title;
    @BindView(R.id.rv_make_plan)
    RecyclerView recyclerView;

    MakePlanAdapter adapter;
    /**
     * plan_id stays -1 until a plan is chosen, and confirm does nothing while it is -1; index is
     * the position of the checked item.
     */
    int plan_id = -1,index = -1;
    /**
     * The adapter gets this same list object, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<SportsPlanBean> data;
    private String planname;
    int type;

    @Override
    protected MakePlanPresenter<MakePlanContract.View> createPresenter() {
        return new MakePlanPresenter<>(this);
    }



    @Override
    protected int returnContentView() {
        return R.layout.activity_make_plan;
    }

    private void getType(){
        // A missing extra gives 1; initView sets the running title for 1 and the rowing title for
        // 2.
        this.type = getIntent().getIntExtra("type",1);
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setVisibility(View.GONE);
        toolbarMenu.setVisibility(View.GONE);
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter must exist before the presenter call, because getPlansDone writes
        // into data and refreshes adapter.
        setData();
        getType();
        presenter.getPlanList(type);
    }

    private void setData() {
        data = new ArrayList<>();
        adapter = new MakePlanAdapter(this,data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MakePlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int planid,int position) {
                plan_id = planid;
                planname = data.get(position).getPlan_name();
                // Tapping the checked item only refreshes plan_id and planname. Otherwise the
                // check moves: with index 0 and a tap at position 2, item 2 is checked, item 0
                // unchecked, and index becomes 2.
                if(position != index){
                    data.get(position).setChecked(true);
                    data.get(index).setChecked(false);
                    index = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any type other than 1 or 2 leaves the title text as the layout sets it.
        switch (type){
            case 1:
                tv_title.setText(R.string.running_plan_list_title);
                break;
            case 2:
                tv_title.setText(R.string.rowing_plan_list_title);
                break;
        }
    }

    @Override
    public void getPlansDone(List<SportsPlanBean> planList) {
        data.clear();
        data.addAll(planList);
        adapter.notifyDataSetChanged();
        // An empty list leaves plan_id, planname and index unchanged, so on first load confirm
        // stays inert.
        if(planList.size() != 0) {
            data.get(0).setChecked(true);
            plan_id = planList.get(0).getId();
            planname = planList.get(0).getPlan_name();
            index = 0;
        }
    }

    @Override
    public void getPlansError(String error) {

    }

    @Override
    public void addPlanDone(HttpResult result) {
        // Success is recognised only by an exact message match; any other non-empty message is
        // shown as a toast, and a null result or empty message shows nothing.
        if(null != result && !TextUtils.isEmpty(result.getMessage()) && result.getMessage().equals("添加运动计划成功！")){
            NToast.shortToast("添加运动计划成功！");
            // The calendar screen receives the plan as extras plan_id, plan_name and sportType.
            Intent intent = new Intent(MakePlanActivity.this,CalendarActivity.class);
            intent.putExtra("plan_id",plan_id);
            intent.putExtra("plan_name",planname);
            intent.putExtra("sportType",type);
            startActivity(intent);
            // Two events go out: the success text as a String, and an AddPlanBean carrying the new
            // plan's id.
            EventBus.getDefault().post("添加运动计划成功！");
            EventBus.getDefault().post(new AddPlanBean(plan_id));
            finish();
        }else if (result != null && !TextUtils.isEmpty(result.getMessage())){
            NToast.shortToast(result.getMessage());
        }
    }

    @Override
    public void addPlanError(String error) {

    }

    @OnClick(R.id.bt_confirm_make_plan)
    public void onViewClicked(View view) {
        if(plan_id == -1){
            return;
        }
        presenter.addUserPlan(type,plan_id);
    }

}
