/*
 * Shows the medal wall. initData asks the presenter for data, and getDataMedalWallCallback fills
 * the avatar and nickname, then either lists the medals in a three-column grid or shows the empty
 * layout. The other contract callbacks are left empty.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.medal.MedalDetailBean;
import com.prinero.runway.bean.my.medal.MyMedalsBean;
import com.prinero.runway.mvp.ui.my.medal.adapter.MyMedalsAdapter;
import com.prinero.runway.mvp.ui.my.medal.logic.IMyMedalsContract;
import com.prinero.runway.mvp.ui.my.medal.logic.MedalsWallPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class MedalsWallActivity extends BaseActivity<IMyMedalsContract.IView, MedalsWallPresenter<IMyMedalsContract.IView>> implements IMyMedalsContract.IView {
    @BindView(R.id.civ_image)
    CircleImageView civ_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_empty_layout)
    View ll_empty_layout;

    @Override
    protected MedalsWallPresenter<IMyMedalsContract.IView> createPresenter() {
        return new MedalsWallPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Takes no arguments, so nothing from the launching Intent affects which wall is
        // requested.
        presenter.getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();

    }


    private void initView() {


    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_medals_wall;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        toolbar_title.setText(R.string.medal_wall);
    }

    @Override
    public void getDataMyMedalsCallback(MyMedalsBean bean) {

    }

    @Override
    public void getDataMedalDetailCallback(MedalDetailBean bean) {

    }

    @Override
    public void getDataMedalWallCallback(MyMedalsBean bean) {
        // A null reply changes nothing and leaves the views as they were.
        if (bean != null) {
            ViewSetDataUtil.setImageViewData(civ_image, bean.getHead_img());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getNick_name());

            // Null and empty lists both lead to the empty layout; only a list with at least one
            // medal builds the grid.
            if (bean.getLists() != null && bean.getLists().size() > 0) {
                ll_empty_layout.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                MyMedalsAdapter adapter = new MyMedalsAdapter(mContext, bean.getLists());
                // Three columns per row, so seven medals fill rows of 3, 3 and 1; the adapter and
                // layout manager are rebuilt on every callback.
                rv_list.setLayoutManager(new GridLayoutManager(this, 3));
                rv_list.setAdapter(adapter);

            } else {
                // After each non-null reply, exactly one of the empty layout and the list is
                // visible.
                ll_empty_layout.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        }
    }
}
