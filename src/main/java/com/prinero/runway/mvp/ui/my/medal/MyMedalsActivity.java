/*
 * Shows the user's own medals. initView asks the presenter for data, and getDataMyMedalsCallback
 * fills the avatar, a held-medal count and a three-column medal grid, or the empty layout when
 * there are none. A toolbar text button opens MedalsWallActivity.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.medal.MedalDetailBean;
import com.prinero.runway.bean.my.medal.MyMedalsBean;
import com.prinero.runway.mvp.ui.my.medal.adapter.MyMedalsAdapter;
import com.prinero.runway.mvp.ui.my.medal.logic.IMyMedalsContract;
import com.prinero.runway.mvp.ui.my.medal.logic.MyMedalsPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyMedalsActivity extends BaseActivity<IMyMedalsContract.IView, MyMedalsPresenter<IMyMedalsContract.IView>> implements IMyMedalsContract.IView {
    @BindView(R.id.civ_image)
    CircleImageView civ_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_empty_layout)
    View ll_empty_layout;

    @Override
    protected MyMedalsPresenter<IMyMedalsContract.IView> createPresenter() {
        return new MyMedalsPresenter<>(this);
    }

    /**
     * Nothing happens here; the data request is issued from initView instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter.getData();
    }


    @Override
    protected int returnContentView() {
        return R.layout.activity_my_medals;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        toolbar_title.setText(R.string.medal_my);
        // The toolbar text menu is made visible and labelled on this screen so that it works as a
        // link to the wall.
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarMenu.setText(getString(R.string.medal_wall));
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the wall by class alone, with no extras.
                ActivityUtils.launchActivity(mContext, MedalsWallActivity.class);
            }
        });
    }

    @Override
    public void getDataMyMedalsCallback(MyMedalsBean bean) {
        // A null bean skips every update and leaves the views unchanged.
        if (bean != null) {
            ViewSetDataUtil.setImageViewData(civ_image, bean.getHead_img());
            // Here tv_name shows the held-medal count, not a nickname; e.g. a get_num of 5 goes
            // into the medal_had_medal_count format as "5".
            tv_name.setText(getString(R.string.medal_had_medal_count, "" + bean.getGet_num()));

            // Null and empty lists both show the empty layout and hide the grid.
            if (bean.getLists() != null && bean.getLists().size() > 0) {
                ll_empty_layout.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                MyMedalsAdapter adapter = new MyMedalsAdapter(mContext, bean.getLists());
                // Three columns, so seven medals fill rows of 3, 3 and 1; each callback replaces
                // the earlier adapter with a new one.
                rv_list.setLayoutManager(new GridLayoutManager(this, 3));
                rv_list.setAdapter(adapter);

            } else {
                ll_empty_layout.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getDataMedalDetailCallback(MedalDetailBean bean) {

    }

    @Override
    public void getDataMedalWallCallback(MyMedalsBean bean) {

    }
}
