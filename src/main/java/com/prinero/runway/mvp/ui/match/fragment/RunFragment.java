package com.prinero.runway.mvp.ui.match.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinero.runway.R;
import com.prinero.runway.TreadmillValue;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.match.MatchBean;
import com.prinero.runway.mvp.ui.match.RideMatchActivity;
import com.prinero.runway.mvp.ui.match.RowMatchActivity;
import com.prinero.runway.mvp.ui.match.RunMatchActivity;
import com.prinero.runway.mvp.ui.match.adapter.MatchAdapter;
import com.prinero.runway.util.BleUtils;
import com.prinero.runway.util.IntentUtils;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class RunFragment extends BaseFragment {
    @BindView(R.id.rclv)
    RecyclerView rclv;
    Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_run;
    }

    @Override
    protected void setUpData() {


        List<MatchBean> list=new ArrayList<>();

       MatchBean one=new MatchBean("跑步比赛",R.mipmap.run_game);
        MatchBean two=new MatchBean("划船比赛",R.mipmap.row_game);
        MatchBean three=new MatchBean("骑行比赛",R.mipmap.ride_game);


        list.add(one);
        list.add(two);
        list.add(three);


        MatchAdapter matchAdapter=new MatchAdapter(list);
        rclv.setLayoutManager(new LinearLayoutManager(mContext));
        rclv.setAdapter(matchAdapter);
        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                switch (position)
                {
                    case 0:
                        if (BleUtils.is_connected(SPUtils.getTreadmillMac(mContext))||TreadmillValue.isWifiConnected){

                            IntentUtils.startActivity(mContext, RunMatchActivity.class);
                        }
                        else {
                            NToast.shortToast("设备未连接");

                        }
                        break;

                    case 1:
                        if (BleUtils.is_connected(SPUtils.getRowingMac(mContext))){

                            IntentUtils.startActivity(mContext, RowMatchActivity.class);
                        }
                        else {
                            NToast.shortToast("设备未连接");

                        }
                        break;

                    case 2:
                        if (BleUtils.is_connected(SPUtils.getBicycleMac(mContext))){

                            IntentUtils.startActivity(mContext, RideMatchActivity.class);
                        }
                        else {
                            NToast.shortToast("设备未连接");

                        }
                        break;
                }
            }
        });



    }

    @Override
    protected void setUpView() {

    }




}
