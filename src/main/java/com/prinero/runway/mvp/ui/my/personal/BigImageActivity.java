/*
 * Full-screen viewer for one avatar image. It reads the image source from the "avatar" intent
 * extra, loads it into the large ImageView, hides the toolbar, and closes when the surrounding
 * layout is tapped. It uses no presenter.
 */
package com.prinero.runway.mvp.ui.my.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.util.GlideTools;

public class BigImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_big_image)
    LinearLayout mLlBigImage;
    @BindView(R.id.big_head_pic)
    ImageView mBigHeadPic;
    private String avatar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        avatar = getIntent().getStringExtra("avatar");
        // Calls the private no-argument initView, not the empty overridden one; the bound views
        // must already be set here for the listener and image load to work.
        initView();
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    private void initView() {
        mLlBigImage.setOnClickListener(this);
        // The launcher icon resource is passed to GlideTools along with the avatar source.
        GlideTools.load(this, avatar, R.mipmap.ic_launcher, mBigHeadPic);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.colorGray_555555;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_big_image:
                finish();
                break;
        }

    }

    //初始化Toolbar
    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        // Hides the toolbar container so the image fills the screen; super runs first, so the base
        // styling is applied before the hide.
        toolbarLL.setVisibility(View.GONE);
    }


}
