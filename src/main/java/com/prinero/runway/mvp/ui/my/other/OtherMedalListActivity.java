/*
 * Shows another user's medal wall from the OtherPeopleInfo passed in the "intent_ok" extra, with
 * nothing fetched over the network. The header gets the avatar, the nickname and a badge. The
 * nested medal categories are flattened into one list of header rows and medal rows, which feeds a
 * three-column grid. OtherPeopleInfoActivity puts the same object under that key before starting
 * this screen.
 */
package com.prinero.runway.mvp.ui.my.other;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.base.BasePresenter;
import com.prinero.runway.bean.my.OtherMedalListBean;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.mvp.ui.my.other.adapter.OtherMedalListAdapter;
import com.prinero.runway.util.GlideTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherMedalListActivity extends BaseActivity {

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @BindView(R.id.my_head_image)
    CircleImageView myHeadImage;
    @BindView(R.id.other_medal_name)
    TextView otherMedalName;
    @BindView(R.id.head_fire)
    ImageView headFire;
    @BindView(R.id.other_medal_rlv)
    RecyclerView otherMedalRlv;

    /**
     * Returns null because this screen makes no requests and all its data comes from the intent
     * extra.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra may be absent. In that case showData gets null and leaves every view as the
        // layout defines it.
        OtherPeopleInfo otherPeopleInfo = getIntent().getParcelableExtra("intent_ok");
        showData(otherPeopleInfo);
    }

    private void showData(OtherPeopleInfo otherPeopleInfo) {
        if (otherPeopleInfo != null) {
            GlideTools.loadImg(this, otherPeopleInfo.getHead_img(), myHeadImage);
            otherMedalName.setText(otherPeopleInfo.getNick_name());
            // Only status 2 shows the fire badge. Any other value hides it.
            if (otherPeopleInfo.getIdentity_status() == 2) {
                headFire.setVisibility(View.VISIBLE);
            } else {
                headFire.setVisibility(View.GONE);
            }
            // Each category becomes a header row (flag true, name, medal count) followed by one
            // row per medal. For example, category A with 2 medals and category B with none give
            // [A header(2), medal, medal, B header(0)].
            List<OtherPeopleInfo.MedalsBeanX> medals = otherPeopleInfo.getMedals();
            List<OtherMedalListBean> beanList = new ArrayList<>();
            if (medals != null) {
                for (OtherPeopleInfo.MedalsBeanX medalsBeanX : medals) {
                    List<OtherPeopleInfo.MedalsBeanX.MedalsBean> list = medalsBeanX.getMedals();
                    // A null or empty category still gets a header with count 0, so its name is
                    // listed even though it has no medals.
                    if (list == null || list.size() == 0) {
                        beanList.add(new OtherMedalListBean(true, medalsBeanX.getCategory_name(), 0));
                    } else {
                        beanList.add(new OtherMedalListBean(true, medalsBeanX.getCategory_name(), list.size()));
                        for (OtherPeopleInfo.MedalsBeanX.MedalsBean medalsBean : list) {
                            OtherMedalListBean listBean = new OtherMedalListBean(medalsBean);
                            beanList.add(listBean);
                        }
                    }
                }
            }

            // The grid has 3 spans. How the header rows span is left to OtherMedalListAdapter.
            otherMedalRlv.setLayoutManager(new GridLayoutManager(this, 3));
            otherMedalRlv.setAdapter(new OtherMedalListAdapter(beanList, this));
        }
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_other_medallist;
    }
}
