/*
 * Shows one medal. The medal id from the launching Intent goes to the presenter, and the reply
 * arrives in getDataMedalDetailCallback, which fills the image, name, description, date and holder
 * count. When the medal is held, the toolbar menu image becomes a share button that opens
 * ShareMedalActivity with the stored bean. The other two contract callbacks do nothing here.
 */
package com.prinero.runway.mvp.ui.my.medal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.medal.MedalDetailBean;
import com.prinero.runway.bean.my.medal.MyMedalsBean;
import com.prinero.runway.mvp.ui.my.medal.logic.IMyMedalsContract;
import com.prinero.runway.mvp.ui.my.medal.logic.MedalDetailPresenter;

public class MedalDetailActivity extends BaseActivity<IMyMedalsContract.IView, MedalDetailPresenter<IMyMedalsContract.IView>> implements IMyMedalsContract.IView {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_person_count)
    TextView tv_person_count;

    /**
     * Holds the latest reply so the share listener reads it when clicked, not when it was
     * attached.
     */
    private MedalDetailBean medalDetailBean;

    @Override
    protected MedalDetailPresenter<IMyMedalsContract.IView> createPresenter() {
        return new MedalDetailPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the "key_string" extra is absent, and that null is
        // passed on to the presenter.
        String id = getIntent().getStringExtra("key_string");
        presenter.getData(id);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();

    }


    private void initView() {


    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_medal_detail;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        toolbar_title.setText(R.string.medal_my);
    }

    @Override
    public void getDataMyMedalsCallback(MyMedalsBean bean) {
    }

    @Override
    public void getDataMedalDetailCallback(MedalDetailBean bean) {
        // Stored before the null check, so a null reply also clears the bean that sharing would
        // send.
        medalDetailBean = bean;
        if (bean != null) {
            ViewSetDataUtil.setImageViewData(iv_img, bean.getImage());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getNick_name());
            ViewSetDataUtil.setTextViewData(tv_desc, bean.getRemark());
            // TextUtils.isEmpty is true for both null and "", so a missing time hides the date;
            // INVISIBLE keeps its space in the layout.
            if (TextUtils.isEmpty(bean.getGet_time())) {
                tv_date.setVisibility(View.INVISIBLE);
            } else {
                tv_date.setVisibility(View.VISIBLE);
                tv_date.setText(getString(R.string.medal_get_time, "" + bean.getGet_time()));
            }
            // Prefixing "" turns the count into a string for the format argument, e.g. 12 becomes
            // "12".
            tv_person_count.setText(getString(R.string.medal_got_people_count, "" + bean.getGet_user_num()));

            // Only a status of 1 shows the share icon and attaches the handler; for other values
            // the menu image is left as it was.
            if (bean.getGet_status() == 1) {
                toolbar_menu_img.setVisibility(View.VISIBLE);
                toolbar_menu_img.setImageResource(R.drawable.share_icon);
                toolbar_menu_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentShare = new Intent(mContext, ShareMedalActivity.class);
                        intentShare.putExtra("key_bean", medalDetailBean);
                        ActivityUtils.launchActivity(mContext, intentShare);
                    }
                });
            }
        }
    }

    @Override
    public void getDataMedalWallCallback(MyMedalsBean bean) {

    }
}
