/*
 * Profile screen for another user. On start it asks the presenter for that user's info by the id
 * in the "intent_ok" extra. The presenter answers through the contract callbacks, which store the
 * info and redraw the header, labels, totals and medal strip. The follow button follows at once,
 * or asks for confirmation before unfollowing if the user is already followed. After either action
 * returns code 1, the screen fetches the info again and posts an OwnMessageBean on EventBus.
 * Tapping the medal row hands the stored info to OtherMedalListActivity.
 */
package com.prinero.runway.mvp.ui.my.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.my.other.adapter.OtherPeopleListAdapter;
import com.prinero.runway.mvp.ui.my.other.logic.OtherPeopleContract;
import com.prinero.runway.mvp.ui.my.other.logic.OtherPeoplePresenter;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.FlowViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherPeopleInfoActivity extends BaseActivity<OtherPeopleContract.View, OtherPeoplePresenter<OtherPeopleContract.View>> implements OtherPeopleContract.View {

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @BindView(R.id.my_head_setting)
    TextView myHeadSetting;
    @BindView(R.id.my_head_image)
    CircleImageView myHeadImage;
    @BindView(R.id.my_username)
    TextView myUsername;
    @BindView(R.id.my_level)
    ImageView myLevel;
    @BindView(R.id.my_tv_concerned_num)
    TextView myTvConcernedNum;
    @BindView(R.id.my_ll_concerned)
    LinearLayout myLlConcerned;
    @BindView(R.id.my_head_line)
    View myHeadLine;
    @BindView(R.id.my_tv_fans_num)
    TextView myTvFansNum;
    @BindView(R.id.my_ll_fans)
    LinearLayout myLlFans;
    @BindView(R.id.my_head_concern)
    TextView myHeadConcern;
    @BindView(R.id.otherp_k)
    TextView otherpK;
    @BindView(R.id.otherp_cal)
    TextView otherpCal;
    @BindView(R.id.otherp_time)
    TextView otherpTime;
    @BindView(R.id.otherp_medal_ll)
    LinearLayout otherpMedalLl;
    @BindView(R.id.otherp_rlv)
    RecyclerView otherpRlv;
    @BindView(R.id.data_null)
    TextView dataNull;
    @BindView(R.id.otherp_arrow)
    ImageView otherpArrow;
    @BindView(R.id.my_head_labelLl)
    FlowViewGroup myHeadLabelLl;
    @BindView(R.id.my_head_hot)
    ImageView my_head_hot;
    @BindView(R.id.my_head_vip)
    TextView my_head_vip;
    @BindView(R.id.my_head_vip_pt)
    TextView myHeadVipPt;

    /**
     * Id of the viewed user, read from the intent. It is 0 when the extra is missing, and every
     * presenter call uses it.
     */
    private int mId;
    /**
     * The latest result from getOthersMessageResult. It stays null until the first answer arrives,
     * and the click handler reads it.
     */
    private OtherPeopleInfo otherPeopleInfo;

    @Override
    protected OtherPeoplePresenter<OtherPeopleContract.View> createPresenter() {
        return new OtherPeoplePresenter<>(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppUtil.setFont(this, myTvConcernedNum);
        AppUtil.setFont(this, myTvFansNum);
        AppUtil.setFont(this, otherpK);
        AppUtil.setFont(this, otherpCal);
        AppUtil.setFont(this, otherpTime);
        // These two header views are hidden here and nothing in this class shows them again.
        myHeadSetting.setVisibility(View.GONE);
        myHeadLine.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mId = getIntent().getIntExtra("intent_ok", 0);
        // The request carries both the signed-in user's id from SPUtils and the viewed user's id.
        // The answer comes back through getOthersMessageResult.
        presenter.getOthersMessage(SPUtils.getUserId(this), mId);
    }

    @OnClick({R.id.my_head_image, R.id.my_head_concern, R.id.otherp_medal_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar is bound to this handler, but a tap on it does nothing.
            case R.id.my_head_image:
                break;
            case R.id.my_head_concern:
                // Acts on the follow state from the last fetch. The value 1, which showConcerned
                // draws as already followed, leads to the confirmation dialog. Any other value
                // follows at once, sending the id as a String here but as an int for
                // cancelAttention.
                if (otherPeopleInfo.getIf_concerned() == 1) {
                    showAttentionDialog();
                } else {
                    presenter.attentionFriends(SPUtils.getUserId(this), "" + mId);
                }
                break;
            case R.id.otherp_medal_ll:
                Intent intent = new Intent(this, OtherMedalListActivity.class);
                // The whole info object goes under the same "intent_ok" key that
                // OtherMedalListActivity reads. showMedals disables this row when there are no
                // medals.
                intent.putExtra("intent_ok", otherPeopleInfo);
                startActivity(intent);
                break;
        }
    }

    private void showAttentionDialog() {
        // Only the positive button carries a listener that calls cancelAttention. The negative
        // button gets null.
        AlertDialog confirmDialog = CustomDialogTool.showDialog(OtherPeopleInfoActivity.this, "确定要取消关注吗？", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelAttention(SPUtils.getUserId(OtherPeopleInfoActivity.this), mId);
                    }
                }, null
        );
        // AlertDialog.getButton returns a button only after the dialog has been shown, so this
        // recoloring depends on showDialog having already shown it.
        confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red_E82C27));
        confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorGray_999999));
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_otherpeople;
    }

    @Override
    public void getOthersMessageResult(OtherPeopleInfo bean) {
        // The info is stored before drawing, so later clicks act on the newest follow state.
        otherPeopleInfo = bean;
        showData(bean);
    }

    @Override
    public void attentionFriends(HttpResult bean) {
        // Only code 1 triggers the refetch and the event. With any other code the screen stays as
        // it was, and the button keeps its old style.
        if (bean.code == 1) {
            presenter.getOthersMessage(SPUtils.getUserId(this), mId);
            EventBus.getDefault().post(new OwnMessageBean());
        }
    }

    @Override
    public void cancelAttention(HttpResult bean) {
        // Same handling as a successful follow. The button style changes only when the refetched
        // info arrives, not here.
        if (bean.code == 1) {
            presenter.getOthersMessage(SPUtils.getUserId(this), mId);
            EventBus.getDefault().post(new OwnMessageBean());
        }
    }

    private void showData(OtherPeopleInfo bean) {
        // A null bean leaves every view unchanged.
        if (bean != null) {
            GlideTools.loadImg(this, bean.getHead_img(), myHeadImage);
            myUsername.setText(bean.getNick_name());
            List<OtherPeopleInfo.LabelBean> labelList = bean.getLabel();
            // When the label list is null, labels from an earlier bind stay in place.
            if (labelList != null) {
                // Old label views are removed first. Otherwise each refetch after a follow change
                // would add the labels again.
                myHeadLabelLl.removeAllViews();
                for (OtherPeopleInfo.LabelBean labelBean : labelList) {
                    View view = View.inflate(this, R.layout.item_myhead_label, null);
                    TextView tv = view.findViewById(R.id.myhead_label_tv);
                    tv.setText(labelBean.getLabel_name());
                    myHeadLabelLl.addView(view);
                }
            }
            // Concatenating with an empty string turns the value into text. A plain int passed to
            // setText(int) would instead be looked up as a string resource id.
            myTvConcernedNum.setText("" + bean.getConcerned_num());
            myTvFansNum.setText("" + bean.getFans_num());
            showConcerned(bean.getIf_concerned());
            otherpK.setText("" + bean.getTotal_kilometre());
            otherpCal.setText("" + bean.getTotal_cal());
            otherpTime.setText(DateUtil.secToTime(bean.getTotal_time()));
            showMedals(bean);
            if (bean.getIdentity_status() == 2) {
                my_head_hot.setVisibility(View.VISIBLE);
            } else {
                my_head_hot.setVisibility(View.GONE);
            }
            // VIP status 2 shows my_head_vip and the level image, and any other value shows
            // myHeadVipPt instead. Both display "LV." plus the grade, so grade 3 gives "LV.3".
            if (bean.getVip_status() == 2) {
                my_head_vip.setVisibility(View.VISIBLE);
                myLevel.setVisibility(View.VISIBLE);
                myHeadVipPt.setVisibility(View.GONE);
                my_head_vip.setText("LV." + bean.getGrade());
            } else {
                my_head_vip.setVisibility(View.GONE);
                myLevel.setVisibility(View.GONE);
                myHeadVipPt.setVisibility(View.VISIBLE);
                myHeadVipPt.setText("LV." + bean.getGrade());
            }
        }
    }

    /**
     * Collects every medal image from all categories into one flat list for the horizontal strip,
     * skipping categories whose medal list is null. If the outer medal list is null, nothing here
     * changes, and the strip, arrow and row state from an earlier bind remain.
     */
    private void showMedals(OtherPeopleInfo bean) {
        List<OtherPeopleInfo.MedalsBeanX> list = bean.getMedals();
        if (list != null) {
            List<String> beanList = new ArrayList<>();
            for (OtherPeopleInfo.MedalsBeanX medalsBeanX : list) {
                List<OtherPeopleInfo.MedalsBeanX.MedalsBean> medalsList = medalsBeanX.getMedals();
                if (medalsList != null) {
                    for (OtherPeopleInfo.MedalsBeanX.MedalsBean medalsBean : medalsList) {
                        beanList.add(medalsBean.getImage());
                    }
                }
            }
            // With no images, the empty text is shown, the arrow is hidden and the medal row is
            // disabled. A disabled view delivers no clicks, so the medal list cannot be opened
            // empty.
            if (beanList.size() <= 0) {
                dataNull.setVisibility(View.VISIBLE);
                otherpArrow.setVisibility(View.GONE);
                otherpMedalLl.setEnabled(false);
            } else {
                dataNull.setVisibility(View.GONE);
                otherpArrow.setVisibility(View.VISIBLE);
                otherpMedalLl.setEnabled(true);
            }
            // A new layout manager and adapter are set on every refresh rather than updating the
            // old adapter.
            LinearLayoutManager managers = new LinearLayoutManager(this);
            managers.setOrientation(LinearLayout.HORIZONTAL);
            otherpRlv.setLayoutManager(managers);
            otherpRlv.setAdapter(new OtherPeopleListAdapter(beanList, this));
        }
    }

    private void showConcerned(int ifConcerned) {
        // The value 1 gets the followed style and text, and any other value gets the follow style.
        if (ifConcerned == 1) {
            myHeadConcern.setBackgroundResource(R.drawable.rectangle_frame_greyccc);
            myHeadConcern.setText("已关注");
            myHeadConcern.setTextColor(ContextCompat.getColor(mContext, R.color.white_butouming50));
        } else {
            myHeadConcern.setBackgroundResource(R.drawable.button_red);
            myHeadConcern.setText("+ 关注");
            myHeadConcern.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
        // The follow button is made visible only here, once info has been drawn.
        myHeadConcern.setVisibility(View.VISIBLE);
    }
}
