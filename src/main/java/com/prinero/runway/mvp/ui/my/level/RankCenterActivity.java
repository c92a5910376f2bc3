/*
 * Shows the user's membership level page: the header, a horizontal gallery of level cards and a
 * three-column grid of rules for one grade. The header holds avatar, name, total calories, current
 * grade and next-level text. initView sends the request, and memberMessageResult fills the header
 * and builds both the grid and the gallery at the user's grade. Selecting another card swaps the
 * grid to that card's grade, and tapping a grid item opens RankCenterDetailActivity. getLevelData
 * is the shared lookup from a grade to its rule list.
 */
package com.prinero.runway.mvp.ui.my.level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.RecenterNewInfo;
import com.prinero.runway.mvp.ui.my.level.adapter.RankCenterAdapter;
import com.prinero.runway.mvp.ui.my.level.adapter.UserLevelAdapter;
import com.prinero.runway.mvp.ui.my.level.logic.RankCenterContract;
import com.prinero.runway.mvp.ui.my.level.logic.RankCenterPresenter;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RankCenterActivity extends BaseActivity<RankCenterContract.View, RankCenterPresenter<RankCenterContract.View>> implements View.OnClickListener, RankCenterContract.View {

    @BindView(R.id.my_head_image)
    CircleImageView mMyHeadImage;
    @BindView(R.id.rank_username)
    TextView mRankUsername;
    @BindView(R.id.center_calorie_num)
    TextView mCenterCalorieNum;
    @BindView(R.id.tv_my_level)
    TextView tv_my_level;
    @BindView(R.id.tv_more_level)
    TextView tv_more_level;
    @BindView(R.id.rank_center_recyclerview)
    RecyclerView mRankCenterRecyclerview;
    @BindView(R.id.my_head_hot)
    ImageView myHeadHot;
    /**
     * Starts empty and serves only as the grid adapter's initial list; the rule lists shown later
     * come from the response.
     */
    List<RecenterNewInfo.MemberRuleBean> member_rule = new ArrayList<>();
    private RankCenterAdapter mAdapter;
    @BindView(R.id.gallery_view)
    Gallery mGallery;
    /**
     * Kept so the gallery's selection listener can look up rules for other grades after the
     * response has been handled.
     */
    private RecenterNewInfo recenterNewInfo;
    private UserLevelAdapter mUserLevelAdapter;

    @Override
    protected int returnContentView() {
        return R.layout.activity_rank_center;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @Override
    protected RankCenterPresenter<RankCenterContract.View> createPresenter() {
        return new RankCenterPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        initViewPager();
        // The user id is sent as a string built by concatenation.
        presenter.memberMessage("" + SPUtils.getUserId(this));
    }

    @Override
    public void onClick(View view) {

    }


    private void initViewPager() {

    }

    @Override
    public void memberMessageResult(final RecenterNewInfo recenterNewInfo) {
        // A null response leaves the whole screen unfilled and installs no adapters or listeners.
        if (recenterNewInfo != null) {
            this.recenterNewInfo = recenterNewInfo;
            GlideTools.loadImg(this, recenterNewInfo.getHead_img(), mMyHeadImage);
            mRankUsername.setText(recenterNewInfo.getNick_name());
            mCenterCalorieNum.setText(getString(R.string.rank_kcal, "" + recenterNewInfo.getTotal_cal()));
            tv_my_level.setText(getString(R.string.rank_level, "" + recenterNewInfo.getGrade()));
            ViewSetDataUtil.setTextViewData(tv_more_level, recenterNewInfo.getNext());
            mRankCenterRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
            // A new grid adapter is created for each response, and the click listener below is
            // attached to it.
            mAdapter = new RankCenterAdapter(getApplicationContext(), 0, member_rule);
            mRankCenterRecyclerview.setAdapter(mAdapter);
            int grade = recenterNewInfo.getGrade();
            List<RecenterNewInfo.MemberRuleBean> data = getLevelData(recenterNewInfo.getMember_rule(), grade);
            // If the user's grade has no rules or the lookup fails, the grid stays on the empty
            // initial list.
            if (data != null && data.size() > 0) {
                mAdapter.setNewData(data);
            }
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the row from mAdapter's current data, which the gallery may have
                    // swapped to another grade's rules.
                    RecenterNewInfo.MemberRuleBean item = mAdapter.getData().get(position);

                    Intent intent = new Intent(mContext, RankCenterDetailActivity.class);
                    intent.putExtra("key_string", item.getId());
                    // having is turned into a string so the detail screen can read both extras
                    // with getStringExtra.
                    intent.putExtra("key_string_i", item.getHaving() + "");

                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
            setAdapter(this, recenterNewInfo.getMember_info(), grade);
        }
    }

    /**
     * Finds the rule list whose map key, parsed as an int, equals grade. For example, keys
     * "1","2","3" with grade 2 return the "2" list. Returns null when no key matches or
     * member_rule is null. A non-numeric key met before the match throws, is caught, and also
     * yields null.
     */
    private List<RecenterNewInfo.MemberRuleBean> getLevelData(HashMap<String, List<RecenterNewInfo.MemberRuleBean>> member_rule, int grade) {
        List<RecenterNewInfo.MemberRuleBean> data = null;
        try {
            Set<String> key = member_rule.keySet();
            for (String s : key) {
                int i = Integer.parseInt(s);
                if (i == grade) {
                    data = member_rule.get(s);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Fills the gallery with the member_info cards and selects the user's grade. UserLevelAdapter
     * also receives the grade.
     */
    private void setAdapter(Context context, List<RecenterNewInfo.MemberInfoBean> dataList, int grade) {
        mUserLevelAdapter = new UserLevelAdapter(context, grade);
        mUserLevelAdapter.addData(dataList);
         /*轮播*/
        mGallery.setAdapter(mUserLevelAdapter);
        int pos = grade;
        // Gallery positions are 0-based and grades 1-based, so grade 3 selects position 2. A grade
        // of 0 or less leaves the gallery's default selection.
        if (pos > 0) {
            mGallery.setSelection(pos - 1, false);
        }
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (recenterNewInfo != null) {
                    // Maps the position back to a grade, so position 0 becomes grade 1. When that
                    // grade has no rules, the grid keeps its previous list.
                    int selectedGrade = position + 1;
                    List<RecenterNewInfo.MemberRuleBean> data = getLevelData(recenterNewInfo.getMember_rule(), selectedGrade);
                    if (data != null && data.size() > 0) {
                        mAdapter.setNewData(data);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
