package com.prinero.runway.mvp.ui.my;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.date.DateUtils;
import com.lib.utils.res.ResHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.event.ProgressEvent;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.bean.message.NewMessageBean;
import com.prinero.runway.mvp.ui.college.course.detail.CoursePaymentWithMoneyActivity;
import com.prinero.runway.mvp.ui.home.friend.ConcernedAndFansActivity;
import com.prinero.runway.mvp.ui.home.plan.MyPlanActivity;
import com.prinero.runway.mvp.ui.html.HtmlAct;
import com.prinero.runway.mvp.ui.message.MessageCenterActivity;
import com.prinero.runway.mvp.ui.my.bodydata.WeightRecordingActivity;
import com.prinero.runway.mvp.ui.my.collection.MyFavoriteActivity;
import com.prinero.runway.mvp.ui.my.coupon.MyCouponListActivity;
import com.prinero.runway.mvp.ui.my.course.MyCourseListActivity;
import com.prinero.runway.mvp.ui.my.coursepurchased.MyCoursePurchasedListActivity;
import com.prinero.runway.mvp.ui.my.download.AlreadyDownloadAcitivity;
import com.prinero.runway.mvp.ui.my.integral.MyIntegralActivity;
import com.prinero.runway.mvp.ui.my.level.RankCenterActivity;
import com.prinero.runway.mvp.ui.my.logic.MyFragmentContract;
import com.prinero.runway.mvp.ui.my.logic.MyFragmentPresenter;
import com.prinero.runway.mvp.ui.my.medal.MyMedalsActivity;
import com.prinero.runway.mvp.ui.my.personal.PersonalInfoActivity;
import com.prinero.runway.mvp.ui.my.ranking.FriendRankingActivity;
import com.prinero.runway.mvp.ui.my.set.SettingActivity;
import com.prinero.runway.mvp.ui.my.shopmall.IntegralShopActivity;
import com.prinero.runway.mvp.ui.my.totalsport.TotalActionActivity;
import com.prinero.runway.push.MessagePushManager;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.ViewUtil;
import com.prinero.runway.util.userinfo.UserInfoManager;
import com.prinero.runway.view.FlowViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends BaseFragment<MyFragmentContract.View, MyFragmentPresenter<MyFragmentContract.View>> implements MyFragmentContract.View, View.OnClickListener {

    @BindView(R.id.my_head_image)
    CircleImageView mMyHeadImage;
    @BindView(R.id.my_head_setting)
    ImageView myHeadSetting;
    @BindView(R.id.my_username)
    TextView mMyUsername;
    @BindView(R.id.my_head_labelLl)
    FlowViewGroup myHeadLabelLl;
    @BindView(R.id.my_level)
    ImageView mMyLevel;
    @BindView(R.id.my_tv_lv_level)
    TextView myTvLvLevel;
    @BindView(R.id.my_tv_concerned_num)
    TextView mMyTvConcernedNum;
    @BindView(R.id.my_tv_fans_num)
    TextView mMyTvFansNum;
    @BindView(R.id.my_tv_total_kilometre)
    TextView mMyTvTotalKilometre;
    @BindView(R.id.my_tv_total_cal)
    TextView mMyTvTotalCal;
    @BindView(R.id.my_progress)
    ProgressBar myProgress;
    @BindView(R.id.my_tv_nextlevel_cal)
    TextView myTvNextlevelCal;
    @BindView(R.id.my_vip_ll)
    View mMyVipLl;
    @BindView(R.id.my_course_coupon_ll)
    LinearLayout mMyCourseCouponLl;
    @BindView(R.id.my_course_purchased_ll)
    LinearLayout mMyCoursePurchasedLl;
    @BindView(R.id.ll_my_integral_shop)
    View llMyIntegralShop;
    @BindView(R.id.ll_my_yijian_shop)
    View llMyYijianShop;
    @BindView(R.id.ll_my_downnload)
    View llMyDownnload;
    @BindView(R.id.ll_my_integral_balance)
    View llMyIntegralBalance;
    @BindView(R.id.my_fragment_ranking)
    View myRankingItem;
    @BindView(R.id.ll_sport_statistics)
    LinearLayout llSportStatistics;
    @BindView(R.id.total_kilometre)
    LinearLayout mTotalKilometre;
    @BindView(R.id.total_consume)
    LinearLayout mTotalConsume;
    @BindView(R.id.my_fragment_train_plan)
    LinearLayout mMyFragmentTrainPlan;
    @BindView(R.id.my_fragment_body_data)
    LinearLayout mMyFragmentBodyData;
    @BindView(R.id.my_joined_course)
    View mMyJoinedCourse;
    @BindView(R.id.my_favorites)
    View mMyFavorites;
    @BindView(R.id.my_head_line)
    View myHeadLine;
    @BindView(R.id.my_head_vip_pt)
    TextView myHeadVipPt;
    @BindView(R.id.my_head_vip)
    TextView my_head_vip;
    @BindView(R.id.my_head_hot)
    ImageView my_head_hot;
    @BindView(R.id.ll_personal_info)
    LinearLayout llPersonalInfo;
    @BindView(R.id.ll_my_level)
    LinearLayout mLlArrow;
    @BindView(R.id.my_ll_concerned)
    LinearLayout mMyLlConcerned;
    @BindView(R.id.my_ll_fans)
    LinearLayout mMyLlFans;
    @BindView(R.id.iv_red_point)
    ImageView ivRedRoint;
    @BindView(R.id.fl_message)
    View flMessage;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.vip_name_tv)
    TextView mVipNameTv;
    @BindView(R.id.vip_validity_tv)
    TextView mVipValidityTv;
    @BindView(R.id.vip_open_btn)
    Button mVipOpenBtn;
    @BindView(R.id.ll_my_medal)
    View llMyMedal;


    private OwnMessageBean ownMessageBean;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_my;
    }

    /**
     * This page has no empty state, so the call is ignored.
     */
    @Override
    public void setPageState(boolean isEmpty) {
    }

    @Override
    protected MyFragmentPresenter<MyFragmentContract.View> createPresenter() {
        return new MyFragmentPresenter<>(getMContext());
    }

    @Override
    protected void setUpView() {
        initView();
    }

    /**
     * Registration here is paired with the unregister in onDestroy. greenrobot EventBus rejects
     * registering the same subscriber twice.
     */
    @Override
    protected void setUpData() {
        //初始化数据
        EventBus.getDefault().register(this);
    }

    /**
     * No request is made while the stored user id is not positive. The same id is then read again
     * for the call.
     */
    private void getUerInfo() {
        if (SPUtils.getUserId(mContext) <= 0){
            return;
        }
        presenter.ownMessage(SPUtils.getUserId(getMContext()));

    }

    /**
     * Any posted OwnMessageBean only triggers a reload, and the bean itself is ignored.
     * ownMessageDone posts a ProgressEvent and the head image, never an OwnMessageBean, so its own
     * results do not loop back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(OwnMessageBean bean) {
        getUerInfo();
    }

    /** Unread counts that come in after the tab started (the main screen asks for them) update the dot. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageDot(NewMessageBean bean) {
        updateMessageDot();
    }

    /**
     * Reloads the profile and the message dot every time the fragment starts, e.g. on return from
     * settings or personal info.
     */
    @Override
    public void onStart() {
        super.onStart();
        getUerInfo();
        updateMessageDot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // The custom font is set only on the numeric text views.
        AppUtil.setFont(getMContext(), myTvLvLevel);
        AppUtil.setFont(getMContext(), mMyTvConcernedNum);
        AppUtil.setFont(getMContext(), mMyTvFansNum);
        AppUtil.setFont(getMContext(), mMyTvTotalKilometre);
        AppUtil.setFont(getMContext(), mMyTvTotalCal);
        llPersonalInfo.setOnClickListener(this);
        mMyHeadImage.setOnClickListener(this);
        mLlArrow.setOnClickListener(this);
        mMyLlFans.setOnClickListener(this);
        mMyLlConcerned.setOnClickListener(this);
        myHeadSetting.setOnClickListener(this);
        llSportStatistics.setOnClickListener(this);
        mTotalKilometre.setOnClickListener(this);
        mTotalConsume.setOnClickListener(this);
        mMyFragmentTrainPlan.setOnClickListener(this);
        mMyJoinedCourse.setOnClickListener(this);
        mMyFavorites.setOnClickListener(this);
        llMyMedal.setOnClickListener(this);
        llMyIntegralBalance.setOnClickListener(this);
        llMyIntegralShop.setOnClickListener(this);
        llMyYijianShop.setOnClickListener(this);
        llMyDownnload.setOnClickListener(this);
        flMessage.setOnClickListener(this);
        mMyFragmentBodyData.setOnClickListener(this);
        myRankingItem.setOnClickListener(this);
        mMyCourseCouponLl.setOnClickListener(this);
        mMyCoursePurchasedLl.setOnClickListener(this);
        // Single-page screen: pull-to-refresh only reloads the profile, and load-more stays off.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getMContext()));
        // Pull-to-refresh goes through the same guarded reload as onStart.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (SPUtils.getUserId(mContext) <= 0) {
                    refreshLayout.finishRefresh();
                }
                getUerInfo();
            }
        });

        mMyVipLl.setOnClickListener(this);
        mVipOpenBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The VIP button and the VIP row both open the payment page.
            case R.id.vip_open_btn:
            case R.id.my_vip_ll:
                ActivityUtils.launchActivity(mContext, CoursePaymentWithMoneyActivity.class);
                break;
            case R.id.my_course_coupon_ll:
                ActivityUtils.launchActivity(mContext, MyCouponListActivity.class);
                break;
            case R.id.my_course_purchased_ll:
                ActivityUtils.launchActivity(mContext, MyCoursePurchasedListActivity.class);
                break;
            case R.id.my_head_image://查看、修改个人信息
            case R.id.ll_personal_info:
                Intent intent = new Intent(getContext(), PersonalInfoActivity.class);
                // ownMessageBean stays null until the first successful load, so an early tap
                // passes a null extra.
                intent.putExtra("intent_ok", (Parcelable) ownMessageBean);
                startActivity(intent);
                break;
            case R.id.my_ll_fans://粉丝
                Intent intent2 = new Intent(getContext(), ConcernedAndFansActivity.class);
                // ConcernedAndFansActivity tells the lists apart by this string value, "1" here
                // and "2" for the concerned entry.
                intent2.putExtra("fansConcernedMessageType", "1");
                startActivity(intent2);
                break;
            case R.id.my_ll_concerned://关注
                Intent intent3 = new Intent(getContext(), ConcernedAndFansActivity.class);
                intent3.putExtra("fansConcernedMessageType", "2");
                startActivity(intent3);
                break;
            case R.id.my_head_setting://设置
                Intent intent4 = new Intent(getActivity(), SettingActivity.class);
                // Passes the same cached bean as the personal info page, under the same
                // "intent_ok" key.
                intent4.putExtra("intent_ok", (Parcelable) ownMessageBean);
                startActivity(intent4);
                break;
            case R.id.my_joined_course: //我的课程
                MyCourseListActivity.start(getActivity());
                break;
            case R.id.ll_sport_statistics: //运动统计
            // The statistics row and both total counters lead to the same page.
            case R.id.total_consume:
            case R.id.total_kilometre:
                startActivity(new Intent(getMContext(), TotalActionActivity.class));
                break;
            case R.id.my_fragment_train_plan: //我的训练计划
                ActivityUtils.launchActivity(mContext, MyPlanActivity.class);
                break;
            case R.id.my_favorites://我的收藏
                MyFavoriteActivity.start(getActivity());
                break;
            case R.id.fl_message:
                //消息中心
                MessageCenterActivity.start(getActivity());
                break;
            case R.id.ll_my_integral_balance:
                //积分余额
                ActivityUtils.launchActivity(mContext, MyIntegralActivity.class);
                break;
            case R.id.ll_my_integral_shop:
                //积分商城
                ActivityUtils.launchActivity(mContext, IntegralShopActivity.class);
                break;
            case R.id.ll_my_yijian_shop:
                //商城
                HtmlAct.show(mContext, "", MyApplication.webUrl("https://list.tmall.com/search_product.htm?q=%D2%DA%BD%A1%C5%DC%B2%BD%BB%FA&type=p&vmarket=&spm=875.7931836%2FB.a2227oh.d100&xl=%D2%DA%BD%A1_1&from=mallfp..pc_1_suggest"));
                break;
            case R.id.ll_my_downnload:
                //离线下载
                ActivityUtils.launchActivity(mContext, AlreadyDownloadAcitivity.class);
                break;
            case R.id.my_fragment_body_data://身体数据
                startActivity(new Intent(getMContext(),WeightRecordingActivity.class));
                break;
            case R.id.my_fragment_ranking: //好友排行
                startActivity(new Intent(getActivity(), FriendRankingActivity.class));
                break;
            case R.id.ll_my_level: //跳转到等级中心
                startActivity(new Intent(getContext(), RankCenterActivity.class));
                break;
            case R.id.ll_my_medal://勋章跳转
                ActivityUtils.launchActivity(mContext, MyMedalsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 更新消息点
     */
    private void updateMessageDot() {
        // INVISIBLE rather than GONE keeps the dot's space, so the message icon does not shift.
        if (MessagePushManager.getInstance().getUnReadMessageNum() > 0) {
            ViewUtil.VISIBLE(ivRedRoint);
        } else {
            ViewUtil.INVISIBLE(ivRedRoint);
        }
    }

    @Override
    public void ownMessageDone(OwnMessageBean ownMessageBean) {
        // Results can arrive after the fragment is detached, and getString() and the views below
        // need an attached fragment, so a late result is dropped here.
        if (!isAdded()) {
            return;
        }
        this.ownMessageBean = ownMessageBean;
        UserInfoManager.setUserInfo(ownMessageBean);
        int member_next_grade_kcal = ownMessageBean.getMember_next_grade_kcal();
        // If getPercentage() throws, percentage stays 0, so the ProgressEvent below still goes out
        // with 0.
        float percentage = 0;
        try {
            percentage = ownMessageBean.getPercentage();
            // percentage is taken as a fraction on a 0..100 bar. For example, 0.37 becomes 37. The
            // int cast truncates, so 0.999 shows 99.
            myProgress.setMax(100);
            myProgress.setProgress((int) (percentage * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted on every load so other screens see the same kcal and progress as this page.
        EventBus.getDefault().post(new ProgressEvent(member_next_grade_kcal, percentage));
        // The kcal int is turned into a string to fill the format argument of consume_calorie.
        myTvNextlevelCal.setText(getString(R.string.consume_calorie, member_next_grade_kcal + ""));
        myTvLvLevel.setText("LV" + ownMessageBean.getGrade());
        mMyUsername.setText(ownMessageBean.getNick_name());
        mMyTvConcernedNum.setText(String.valueOf(ownMessageBean.getConcerned_num()));
        mMyTvFansNum.setText(String.valueOf(ownMessageBean.getFans_num()));
        mMyTvTotalCal.setText(String.valueOf(ownMessageBean.getTotal_cal()));
        mMyTvTotalKilometre.setText(DoubleFormatTools.format2points(ownMessageBean.getTotal_kilometre()));

        GlideTools.load(getMContext(), ownMessageBean.getHead_img(), R.mipmap.default_head, mMyHeadImage);
        // Head image, name and VIP state are cached in SPUtils so other screens can read them
        // without a new request.
        SPUtils.setUserHeadIcon(getMContext(), ownMessageBean.getHead_img());
        SPUtils.setUserName(getMContext(), ownMessageBean.getNick_name());
        SPUtils.setIsVip(getMContext(), ownMessageBean.getIs_vip());
        SPUtils.setVipEndAt(getMContext(), ownMessageBean.getVip_end_at());

        // Posts the head image value itself as the event, so only subscribers to that type receive
        // it.
        EventBus.getDefault().post(ownMessageBean.getHead_img());

        List<OwnMessageBean.LabelBean> label = ownMessageBean.getLabel();
        // A null label list leaves the previous labels on screen. An empty list clears them.
        if (label != null) {
            // Clears the labels first so repeated loads (onStart, pull-to-refresh, events) do not
            // stack duplicates.
            myHeadLabelLl.removeAllViews();
            for (OwnMessageBean.LabelBean labelBean : label) {
                // Inflated without a parent, so the item root's layout_ attributes are not applied
                // and FlowViewGroup's defaults are used.
                View view = View.inflate(getActivity(), R.layout.item_myhead_label, null);
                TextView textView = (TextView) view.findViewById(R.id.myhead_label_tv);
                textView.setText(labelBean.getLabel_name());
                myHeadLabelLl.addView(view);
            }
        }
        // Only identity_status 2 shows the icon. Every other value hides it with GONE, taking no
        // space.
        if (ownMessageBean.getIdentity_status() == 2) {
            my_head_hot.setVisibility(View.VISIBLE);
        } else {
            my_head_hot.setVisibility(View.GONE);
        }
        // Only vip_status 2 uses the my_head_vip badge. Otherwise the same "LV." text goes into
        // myHeadVipPt. Exactly one of the two is visible.
        if (ownMessageBean.getVip_status() == 2) {
            my_head_vip.setVisibility(View.VISIBLE);
            mMyLevel.setVisibility(View.VISIBLE);
            myHeadVipPt.setVisibility(View.GONE);
            // Uses "LV." while myTvLvLevel above uses "LV" without a dot.
            my_head_vip.setText("LV." + ownMessageBean.getGrade());
        } else {
            my_head_vip.setVisibility(View.GONE);
            mMyLevel.setVisibility(View.GONE);
            myHeadVipPt.setVisibility(View.VISIBLE);
            myHeadVipPt.setText("LV." + ownMessageBean.getGrade());
        }

        //开通或续费VIP
        switch (ownMessageBean.getIs_vip()) {
            case 0:
                //非vip
                mVipNameTv.setText(R.string.my_vip_desc);
                mVipOpenBtn.setVisibility(View.VISIBLE);
                mVipValidityTv.setVisibility(View.GONE);
                break;
            case 1:
                //一年期vip
                mVipNameTv.setText(R.string.my_vip_year_title);
                mVipOpenBtn.setVisibility(View.GONE);
                mVipValidityTv.setVisibility(View.VISIBLE);
                // vip_end_at is a timestamp, formatted with DateUtils.PARSEPATTERNS[2] for the
                // validity line.
                mVipValidityTv.setText(ResHelper.getInstance().getString(R.string.my_vip_year_validity, DateUtils.timeStamp2Date(ownMessageBean.getVip_end_at(), DateUtils.PARSEPATTERNS[2])));
                break;
            case 2:
                //永久vip
                mVipNameTv.setText(R.string.my_vip_permanent_title);
                mVipOpenBtn.setVisibility(View.GONE);
                mVipValidityTv.setVisibility(View.GONE);
                break;
            default:
                mVipNameTv.setText(R.string.my_vip_desc);
                mVipOpenBtn.setVisibility(View.VISIBLE);
                mVipValidityTv.setVisibility(View.GONE);
                break;
        }

        // Called last, after all views are filled, so the refresh header stays active until the
        // page shows the new data.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void ownMessageError(String error) {
        if (!isAdded()) {
            return;
        }
        // The error path ends the refresh too, so a failed request does not leave the header in
        // its refreshing state.
        mSmartRefreshLayout.finishRefresh();
    }

}
