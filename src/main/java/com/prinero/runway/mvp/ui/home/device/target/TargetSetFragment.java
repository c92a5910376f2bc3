/*
 * Shows one target kind, chosen by the type argument, as a ruler of preset values, with the
 * current choice in a large number view. newInstance stores the type and the pass-through fragment
 * type in the arguments. setUpView reads them and sizes the ruler; setUpData then builds the value
 * list, selects its first entry and posts a TargetMessageEvent. The same event object is updated
 * and reposted on every ruler change, which is how the host activity learns the current pick.
 */
package com.prinero.runway.mvp.ui.home.device.target;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.event.target.TargetMessageEvent;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.view.IRulerViewSelectedListener;
import com.prinero.runway.view.MyRulerView;
import com.prinero.runway.view.calendar.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TargetSetFragment extends BaseFragment {


    private static final String TAG = "TargetSetFragment";
    @BindView(R.id.target_set_num)
    TextView mTargetSetNum;
    @BindView(R.id.wheelView)
    MyRulerView mWheelView;
    @BindView(R.id.target_set_num_company)
    TextView mTargetSetNumCompany;

    private int mType;
    private String mFragmentType;

    /**
     * The values go into arguments rather than fields, so they survive the system recreating the
     * fragment.
     */
    public static TargetSetFragment newInstance(int type, String fragmentType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("fragment_type", fragmentType);
        TargetSetFragment fragment = new TargetSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_target_set;
    }

    @Override
    protected void setUpView() {
        AppUtil.setFont(getContext(), mTargetSetNum);
        // Without arguments, mType stays 0 and the fragment acts as the distance tab.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mFragmentType = getArguments().getString("fragment_type");
        }
        // The ruler height is 55% of the screen height, truncated; a 1920-pixel screen gives 1056.
        double screenHeight = ScreenUtil.getScreenHeight(getMContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.55));
        mWheelView.setLayoutParams(linearParams);

    }

    @Override
    protected void setUpData() {
        LztLog.i(TAG, "initData: ");
        List<String> mDatas = new ArrayList<>();
        // mType must be 0, 1 or 2. Any other value leaves mDatas empty, and mDatas.get(0) below
        // then throws IndexOutOfBoundsException.
        switch (mType) {
            case 0:
                mTargetSetNumCompany.setText(R.string.setting_total_km);
                // 0.25 is exact in binary, so the float steps do not drift. This gives 197 values
                // from 1.00 to 50.00, formatted as 1.00, 1.25 and so on.
                for (float i = 1; i <= 50; i += 0.25) {
                    mDatas.add(new DecimalFormat("#.00").format(i));
                }
                break;
            case 1:
                mTargetSetNumCompany.setText("设定时长(分钟)");
                // Gives 24 steps from 5 to 120 minutes, converted to seconds first; 5 becomes 300.
                for (int i = 5; i <= 120; i += 5) {
                    mDatas.add(DateUtil.secToTime(i * 60));
                }
                break;
            case 2:
                mTargetSetNumCompany.setText("设定消耗热量(千卡)");
                // Gives 100 values from 50 to 5000.
                for (int i = 50; i <= 5000; i += 50) {
                    mDatas.add(String.valueOf(i));
                }
                break;
        }
        // The ruler starts at index 0. The first value is posted right away, so the host has a
        // selection even if the ruler is never touched.
        mWheelView.setDataWithSelectedItemIndex(mDatas, 0);
        mWheelView.setSelectedItemIndex(0);
        mTargetSetNum.setText(mDatas.get(0));
        TargetMessageEvent event = new TargetMessageEvent(mType, mDatas.get(0));
        EventBus.getDefault().post(event);
        mWheelView.setWheelViewSelectedListener(new IRulerViewSelectedListener() {
            @Override
            public void rulerViewSelectedChanged(MyRulerView ruleView, int position) {
                Log.d(TAG, "wheelViewSelectedChanged: " + mDatas.get(position));
                mTargetSetNum.setText(mDatas.get(position));
                // Mutates the event created above instead of making a new one, so the object the
                // activity already stored changes too.
                event.setTargetNum(mDatas.get(position));
                EventBus.getDefault().post(event);
            }
        });
    }
}
