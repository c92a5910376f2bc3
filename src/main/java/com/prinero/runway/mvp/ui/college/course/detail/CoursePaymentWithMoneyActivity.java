/*
 * Shows a VIP membership purchase screen: a user header, two selectable plans priced from an
 * integer resource array, and a bottom dialog that starts payment. The header is filled first from
 * values saved in SPUtils and then refreshed from the presenter. mCurrentSelectedVipType is the
 * shared state: the plan containers set it, the price labels index mVipPrice with it, and the pay
 * button passes it to the presenter. The presenter reports back through loadUserInfoCallback and
 * paySuccess, and paySuccess closes the screen with RESULT_OK.
 */
package com.prinero.runway.mvp.ui.college.course.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.date.DateUtils;
import com.lib.utils.glide.ImageLoader;
import com.lib.utils.res.ResHelper;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.college.course.detail.logic.CoursePaymentPresenter;
import com.prinero.runway.mvp.ui.college.course.detail.logic.ICoursePaymentContract;
import com.prinero.runway.util.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

@Presenter(CoursePaymentPresenter.class)
public class CoursePaymentWithMoneyActivity extends BaseActivity<ICoursePaymentContract.IPresenter>
        implements ICoursePaymentContract.IView{

    /**
     * Plan prices are indexed directly by plan type, so the array needs at least three entries;
     * the shown code reads only indexes 1 and 2.
     */
    int[] mVipPrice;
    /**
     * The selected plan type is 1 or 2 in the shown code. It starts at 1, the value the year
     * handler sets, so the first total shown is mVipPrice[1].
     */
    private int mCurrentSelectedVipType = 1;

    @BindView(R.id.user_avatar_iv)
    CircleImageView mUserAvatarIv;
    @BindView(R.id.user_nickname_tv)
    TextView mUserNicknameTv;
    @BindView(R.id.user_vip_validity_tv)
    TextView mUserVipValidityTv;
    @BindView(R.id.user_vip_type_tv)
    TextView mUserVipTypeTv;
    @BindView(R.id.payment_year_title_tv)
    TextView mPaymentYearTitleTv;
    @BindView(R.id.payment_year_money_tv)
    TextView mPaymentYearMoneyTv;
    @BindView(R.id.payment_year_selected_iv)
    ImageView mPaymentYearSelectedIv;
    @BindView(R.id.payment_year_ll)
    RelativeLayout mPaymentYearLl;
    @BindView(R.id.payment_permanent_title_tv)
    TextView mPaymentPermanentTitleTv;
    @BindView(R.id.payment_permanent_money_tv)
    TextView mPaymentPermanentMoneyTv;
    @BindView(R.id.payment_permanent_selected_iv)
    ImageView mPaymentPermanentSelectedIv;
    @BindView(R.id.payment_permanent_ll)
    RelativeLayout mPaymentPermanentLl;
    @BindView(R.id.payment_price_tv)
    TextView mPaymentPriceTv;
    @BindView(R.id.payment_coupon_ll)
    LinearLayout mPaymentCouponLl;
    @BindView(R.id.payment_submit_tv)
    TextView mPaymentSubmitTv;
    @BindView(R.id.payment_money_ll)
    LinearLayout mPaymentMoneyLl;
    @BindView(R.id.payment_have_coupon_ll)
    LinearLayout mPaymentHaveCouponLl;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_course_payment_money;
    }

    @Override
    public void init() {
        // This must run before setViewsValue and before any click, since both index the array; a
        // shorter resource array throws ArrayIndexOutOfBoundsException.
        mVipPrice = getResources().getIntArray(R.array.vip_price_list);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // The activity itself is the listener, and these three ids are the cases that
        // onClickDispatch handles.
        mPaymentMoneyLl.setOnClickListener(this);
        mPaymentYearLl.setOnClickListener(this);
        mPaymentPermanentLl.setOnClickListener(this);
    }

    @Override
    public void onClickDispatch(View v) {
        switch (v.getId()){
            case R.id.payment_money_ll:
                // A stored VIP flag of 2 stops the purchase with a toast before any dialog is
                // built.
                if(SPUtils.getIsVip(mContext) == 2) {
                    ToastUtils.show(R.string.toast_has_life_vip);
                    return;
                }
                // A new dialog is created on every tap, and its views are looked up from its root
                // view after it is shown.
                final BaseDialog dialog = BaseDialog.createDialog(this, R.layout.dialog_vip_payment);
                dialog.setFillHorizontal(true);
                dialog.setBottom(true);
                dialog.show(this);
                TextView paymentPriceTV = dialog.getRootView().findViewById(R.id.payment_price_tv);
                RadioButton paymentAlipayRB = dialog.getRootView().findViewById(R.id.payment_alipay_rb);
                View closeBtn = dialog.getRootView().findViewById(R.id.close_btn);
                Button paySubmitBtn = dialog.getRootView().findViewById(R.id.payment_submit_btn);
                // Shows the price of the plan selected when the dialog opens; this label does not
                // follow later plan changes.
                paymentPriceTV.setText(ResHelper.getInstance().getString(R.string.unit_money, mVipPrice[mCurrentSelectedVipType]));

                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                paySubmitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open while the presenter pays, and on success
                        // paySuccess finishes the activity. The plan type is read when the button
                        // is pressed, not when the dialog was built.
                        getPresenter().payWithThreePart(mCurrentSelectedVipType, 3);
                    }
                });
                break;
            // The two plan handlers mirror each other: each swaps backgrounds and check marks,
            // stores the type, and recomputes the total; choosing this plan, for example, shows
            // mVipPrice[2].
            case R.id.payment_permanent_ll:
                mPaymentYearLl.setBackgroundResource(R.drawable.ic_payment_unselected);
                mPaymentPermanentLl.setBackgroundResource(R.drawable.ic_payment_selected);
                mPaymentPermanentSelectedIv.setVisibility(View.VISIBLE);
                mPaymentYearSelectedIv.setVisibility(View.INVISIBLE);
                mCurrentSelectedVipType = 2;
                mPaymentPriceTv.setText(ResHelper.getInstance().getString(R.string.my_vip_price_total, mVipPrice[mCurrentSelectedVipType]));
                break;
            case R.id.payment_year_ll:
                mPaymentYearLl.setBackgroundResource(R.drawable.ic_payment_selected);
                mPaymentPermanentLl.setBackgroundResource(R.drawable.ic_payment_unselected);
                mPaymentPermanentSelectedIv.setVisibility(View.INVISIBLE);
                mPaymentYearSelectedIv.setVisibility(View.VISIBLE);
                mCurrentSelectedVipType = 1;
                mPaymentPriceTv.setText(ResHelper.getInstance().getString(R.string.my_vip_price_total, mVipPrice[mCurrentSelectedVipType]));
                break;
        }
    }

    @Override
    public void setViewsValue() {
        // The header is filled from SPUtils first so it is not blank, then the presenter is asked
        // for fresh data, which loadUserInfoCallback applies over it.
        setupNavigationView().initBaseNavigation(this, R.string.my_course_payment_title);
        ImageLoader.loadImage(mUserAvatarIv, SPUtils.getUserHeadIcon(mContext));
        mUserNicknameTv.setText(SPUtils.getNickName(mContext));
        setVipInfo(SPUtils.getIsVip(mContext), SPUtils.getVipEndAt(mContext));
        mPaymentPriceTv.setText(ResHelper.getInstance().getString(R.string.my_vip_price_total, mVipPrice[mCurrentSelectedVipType]));
        getPresenter().loadUserInfo();
    }

    @Override
    public void paySuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loadUserInfoCallback(OwnMessageBean bean) {
        // A null bean leaves the values from SPUtils on screen.
        if (bean == null)
            return;
        ImageLoader.loadImage(mUserAvatarIv, bean.getHead_img());
        mUserNicknameTv.setText(bean.getNick_name());
        setVipInfo(bean.getIs_vip(), bean.getVip_end_at());
    }

    /**
     * Maps the VIP flag to header text. A flag of 1 shows the year strings with vipEndAt formatted
     * by the first DateUtils pattern and shows the type label. A flag of 2 shows the permanent
     * string. A flag of 0, or any other value, shows the default description. The type label is
     * hidden for every flag except 1.
     */
    private void setVipInfo(int isVip, long vipEndAt){
        switch (isVip){
            case 0://未开通
                mUserVipValidityTv.setText(R.string.my_vip_desc);
                mUserVipTypeTv.setVisibility(View.GONE);
                break;
            case 1:
                mUserVipValidityTv.setText(ResHelper.getInstance().getString(R.string.my_vip_year_validity, DateUtils.timeStamp2Date(vipEndAt, DateUtils.PARSEPATTERNS[0])));
                mUserVipTypeTv.setText(R.string.my_vip_year_title);
                mUserVipTypeTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                mUserVipValidityTv.setText(R.string.my_vip_permanent_title);
                mUserVipTypeTv.setVisibility(View.GONE);
                break;
            default:
                mUserVipValidityTv.setText(R.string.my_vip_desc);
                mUserVipTypeTv.setVisibility(View.GONE);
                break;
        }
    }
}
