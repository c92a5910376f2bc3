/*
 * Lets the user choose interest labels from a two-column grid and reports the choice when the
 * settings button is pressed. The label list arrives as a parcelable list extra, and the adapter
 * tracks the selections. On confirm, the selected ids and their names are posted as a MessageEvent
 * on the default EventBus before the screen closes.
 */
package com.prinero.runway.mvp.ui.my.personal;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.adapter.InterestListAdapter;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.bean.event.MessageEvent;
import com.prinero.runway.view.SpacesItemDecoration;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterestActivity extends BaseActivity {


    @BindView(R.id.rlv_interest)
    RecyclerView rlvInterest;
    @BindView(R.id.setting_bt)
    Button settingBt;

    private List<LabelListBean> mInterestList;
    private InterestListAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mInterestList = getIntent().getParcelableArrayListExtra("intent_ok");
        // Without the extra, no layout manager or adapter is set, and a later button click just
        // closes the screen.
        if (mInterestList != null) {
            rlvInterest.setLayoutManager(new GridLayoutManager(this, 2));
            int spacing = getResources().getDimensionPixelSize(R.dimen.margin_10);
            rlvInterest.addItemDecoration(new SpacesItemDecoration(spacing));
            adapter = new InterestListAdapter(InterestActivity.this, mInterestList);
            rlvInterest.setAdapter(adapter);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected int returnContentView() {
        return R.layout.activity_interest;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    //初始化Toolbar
    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText("兴趣");
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @OnClick(R.id.setting_bt)
    public void onViewClicked() {
        if (adapter == null) return;
        // getStatesList gives the selected ids joined by commas; a null or empty result posts
        // nothing.
        String statesList = adapter.getStatesList();
        if (!TextUtils.isEmpty(statesList)) {
            List<String> asList = Arrays.asList(statesList.split(","));

            StringBuilder stringBuilder = new StringBuilder();
            // Names follow the order of mInterestList, not the order of the id string, and ids are
            // compared as strings. For example, ids "5,2" with labels 2 "A" and 5 "B" in that list
            // order give "   A   B"; an id repeated in the string still adds its name once.
            for (LabelListBean interestList : mInterestList) {
                boolean contains = asList.contains(interestList.getId() + "");
                if (contains) {
                    stringBuilder.append("   " + interestList.getLabel_name() + "");
                }
            }
            EventBus.getDefault().post(new MessageEvent(statesList, stringBuilder.toString()));

        }

        // The screen closes whether or not anything was selected.
        finish();
    }


}
