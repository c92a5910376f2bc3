/*
 * Shows the summary of one finished workout. initData asks the presenter for the workout record
 * and the user's medals, and initView asks it for an AliSport activity; each answer comes back
 * through a contract callback. getDataSportResult fills the text fields, the per-type labels, five
 * time-share rows and two line charts from one SportDataBean. It then keeps that bean so the share
 * buttons can build a ShareDataEvent for ShareActivity. The UMShare API is fed activity results
 * and released in onDestroy, and until a non-null record arrives, sharing only shows an error
 * toast.
 */
package com.prinero.runway.mvp.ui.home.device.run.done;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lib.utils.device.DeviceUtils;
import com.umeng.socialize.UMShareAPI;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.event.ShareDataEvent;
import com.prinero.runway.bean.home.SportDataBean;
import com.prinero.runway.bean.home.UserMedalResult;
import com.prinero.runway.data.bean.alisport.AliSportActiveBean;
import com.prinero.runway.mvp.ui.home.device.run.dialog.MedalDialog;
import com.prinero.runway.mvp.ui.home.device.run.done.adapter.SportDoneDetailSpeedAdapter;
import com.prinero.runway.mvp.ui.home.device.run.done.logic.SportDataPresenter;
import com.prinero.runway.mvp.ui.home.device.run.done.logic.SportDoneDetailContract;
import com.prinero.runway.mvp.ui.home.fragment.dialog.DialogUtils;
import com.prinero.runway.mvp.ui.home.steps.ShareActivity;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.DateUtil;
import com.prinero.runway.util.DoubleFormatTools;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.BaseSportDetailLineView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View of SportDoneDetailContract, so the presenter created in createPresenter
 * delivers its results through the callback methods below.
 */
public class SportDoneDetailActivity extends BaseActivity<SportDoneDetailContract.View, SportDataPresenter<SportDoneDetailContract.View>> implements SportDoneDetailContract.View {
    @BindView(R.id.spdd_finish)
    ImageView spddFinish;
    @BindView(R.id.spdd_share)
    TextView spddShare;
    @BindView(R.id.spdd_head)
    CircleImageView spddHead;
    @BindView(R.id.spdd_name)
    TextView spddName;
    @BindView(R.id.spdd_date)
    TextView spddDate;
    @BindView(R.id.spdd_time)
    TextView spddTime;
    @BindView(R.id.spdd_km)
    TextView spddKm;
    @BindView(R.id.spdd_ps)
    TextView spddPs;
    @BindView(R.id.spdd_speed)
    TextView spddSpeed;
    @BindView(R.id.spdd_js)
    TextView spddJs;
    @BindView(R.id.spdd_jp)
    TextView spddJp;
    @BindView(R.id.spdd_cal)
    TextView spddCal;
    @BindView(R.id.spdd_ps_pj)
    TextView spddPsPj;
    @BindView(R.id.spdd_ps_zk)
    TextView spddPsZk;
    @BindView(R.id.spdd_speed_pj)
    TextView spddSpeedPj;
    @BindView(R.id.spdd_speed_zk)
    TextView spddSpeedZk;
    @BindView(R.id.spdd_jp_pj)
    TextView spddJpPj;
    @BindView(R.id.spdd_jp_zk)
    TextView spddJpZk;
    @BindView(R.id.spdd_pschart)
    LineChart spddPschart;
    @BindView(R.id.spdd_speedchart)
    LineChart spddSpeedchart;
    @BindView(R.id.spdd_jpchart)
    LineChart spddJpchart;
    @BindView(R.id.spdd_wyjx_time)
    TextView spddWyjxTime;
    @BindView(R.id.spdd_wyjx_p)
    TextView spddWyjxP;
    @BindView(R.id.spdd_wyjx_pb)
    ProgressBar spddWyjxPb;
    @BindView(R.id.spdd_xfqh_time)
    TextView spddXfqhTime;
    @BindView(R.id.spdd_xfqh_p)
    TextView spddXfqhP;
    @BindView(R.id.spdd_xfqh_pb)
    ProgressBar spddXfqhPb;
    @BindView(R.id.spdd_llqh_time)
    TextView spddLlqhTime;
    @BindView(R.id.spdd_llqh_p)
    TextView spddLlqhP;
    @BindView(R.id.spdd_llqh_pb)
    ProgressBar spddLlqhPb;
    @BindView(R.id.spdd_zfrs_time)
    TextView spddZfrsTime;
    @BindView(R.id.spdd_zfrs_p)
    TextView spddZfrsP;
    @BindView(R.id.spdd_zfrs_pb)
    ProgressBar spddZfrsPb;
    @BindView(R.id.spdd_rsfs_time)
    TextView spddRsfsTime;
    @BindView(R.id.spdd_rsfs_p)
    TextView spddRsfsP;
    @BindView(R.id.spdd_rsfs_pb)
    ProgressBar spddRsfsPb;
    @BindView(R.id.spdd_bf_ll)
    LinearLayout spddBfLl;
    /**
     * Last non-null record from getDataSportResult; it stays null until one arrives, and
     * onViewClicked checks it before sharing.
     */
    private SportDataBean sportDataBean;
    private int sportid;
    @BindView(R.id.spdd_js_unit)
    TextView spddJsUnit;
    @BindView(R.id.spdd_jp_unit)
    TextView spddJpUnit;
    @BindView(R.id.spdd_jp_unit1)
    TextView spddJpUnit1;
    @BindView(R.id.spdd_jp_unit2)
    TextView spddJpUnit2;
    @BindView(R.id.spdd_bf_unit1)
    TextView spddBfUnit1;
    @BindView(R.id.spdd_bf_unit2)
    TextView spddBfUnit2;
    @BindView(R.id.spdd_cal_ll)
    LinearLayout spddCalLl;



    @BindView(R.id.rv_speed)
    RecyclerView rv_speed;

    @Override
    protected SportDataPresenter<SportDoneDetailContract.View> createPresenter() {
        return new SportDataPresenter<>(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // A missing "intent_ok" extra yields -1, which is passed to the presenter unchanged.
        int sportid = getIntent().getIntExtra("intent_ok", -1);
        // Both requests go out back to back; their results arrive separately in getDataSportResult
        // and getUserMedal, in whatever order the presenter answers.
        presenter.getSportData(SPUtils.getUserId(this), sportid);
        presenter.getUserMedal(SPUtils.getUserId(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Applies the AppUtil font to each numeric field before any data is written into them.
        AppUtil.setFont(this, spddKm);
        AppUtil.setFont(this, spddPs);
        AppUtil.setFont(this, spddSpeed);
        AppUtil.setFont(this, spddTime);
        AppUtil.setFont(this, spddJs);
        AppUtil.setFont(this, spddJp);
        AppUtil.setFont(this, spddCal);
        AppUtil.setFont(this, spddPsPj);
        AppUtil.setFont(this, spddPsZk);
        AppUtil.setFont(this, spddSpeedPj);
        AppUtil.setFont(this, spddSpeedZk);
        AppUtil.setFont(this, spddJpPj);
        AppUtil.setFont(this, spddJpZk);
        // The result of this request is handled by loadAliSportActiveCallback.
        if(null!=presenter){
            presenter.loadAliSportActive();
        }
    }

    private void showDialog(String imgurl,String message) {
        // Returns early when the activity is already destroyed, so no dialog fragment is shown on
        // a dead activity.
        if (DeviceUtils.isActivityDestroy(this)) return;
        MedalDialog newInstance = MedalDialog.newInstance(imgurl,message);
        newInstance.show(getSupportFragmentManager(), "MedalDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share API can complete share flows it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getDataSportResult(SportDataBean sportDataBean) {
        // A null record is ignored, leaving the screen and the stored bean as they were.
        if (null != sportDataBean) {
            showData(sportDataBean);
            this.sportDataBean = sportDataBean;
        }
    }

    private void showData(SportDataBean sportDataBean) {
        spddKm.setText(sportDataBean.getTotal_kilometer() + "");
        GlideTools.loadImg(this, sportDataBean.getHead_img(), spddHead);
        spddName.setText(sportDataBean.getNick_name());
        spddDate.setText(DateUtil.getFormateDate1(sportDataBean.getAdd_time()));
        spddPs.setText(DateUtil.secToPs(sportDataBean.getAverage_pace()));
        // For type 3 the speed is derived as kilometres × 3600 ÷ seconds rather than read from the
        // record. For example, 5 km over 1800 s gives 5 × 3600 / 1800 = 10.
        if (sportDataBean.getSport_type() == 3) {
            spddSpeed.setText(DoubleFormatTools.format1points(sportDataBean.getTotal_kilometer() * 3600d / sportDataBean.getTotal_time()));
        } else {
            spddSpeed.setText(sportDataBean.getAverage_speed() + "");
        }
        spddTime.setText(DateUtil.secToTime(sportDataBean.getTotal_time()));
        spddJs.setText(sportDataBean.getTotal_step() + "");
        spddCal.setText(sportDataBean.getTotal_kcal() + "");

        // Sets the labels and fields that differ by sport type. Any other type keeps the layout's
        // default labels and the values already written above.
        switch (sportDataBean.getSport_type()) {
            case 1:
                //走路
                spddJsUnit.setText(R.string.step_num_with_unit);
                spddJpUnit.setText(R.string.step_length_with_unit);
                spddJpUnit1.setText(R.string.step_frequency);
                spddJpUnit2.setText(R.string.bracketed_step_frequency_unit);
                spddJp.setText(sportDataBean.getAverage_stride() + "");
                // GONE removes the spdd_bf_ll block from the layout entirely for type 1.
                spddBfLl.setVisibility(View.GONE);
                break;
            case 2:
                //跑步机
                spddJs.setText(sportDataBean.getAverage_rate_stride() + "");
                spddJp.setText(sportDataBean.getTotal_kcal() + "");
                spddJsUnit.setText(R.string.tread_frequency_with_unit);
                spddJpUnit.setText(R.string.calorie_with_unit);
                spddJpUnit1.setText(R.string.tread_frequency);
                spddJpUnit2.setText(R.string.bracketed_tread_frequency_unit);

                // INVISIBLE hides the calorie block but keeps its space, so the rows around it do
                // not shift.
                spddCalLl.setVisibility(View.INVISIBLE);
                break;
            case 3:
                //划船机
                spddJp.setText(sportDataBean.getAverage_rate_stride() + "");
                spddJsUnit.setText(R.string.paddle_number_with_unit);
                spddJpUnit.setText(R.string.paddle_frequency_with_unit);
                spddJpUnit1.setText(R.string.paddle_frequency);
                spddJpUnit2.setText(R.string.bracketed_paddle_frequency_unit);
                break;
            // Type 10 gets the same fields and labels as type 2.
            case 10:
                spddJs.setText(sportDataBean.getAverage_rate_stride() + "");
                spddJp.setText(sportDataBean.getTotal_kcal() + "");
                spddJsUnit.setText(R.string.tread_frequency_with_unit);
                spddJpUnit.setText(R.string.calorie_with_unit);
                spddJpUnit1.setText(R.string.tread_frequency);
                spddJpUnit2.setText(R.string.bracketed_tread_frequency_unit);

                spddCalLl.setVisibility(View.INVISIBLE);
                break;
        }
        // These summary rows are filled the same way for every sport type.
        spddPsPj.setText(DateUtil.secToPs(sportDataBean.getAverage_pace()));
        spddPsZk.setText(DateUtil.secToPs(sportDataBean.getFast_pace()));
        spddSpeedPj.setText(sportDataBean.getAverage_speed() + "");
        spddSpeedZk.setText(sportDataBean.getFast_speed() + "");

        spddJpPj.setText(sportDataBean.getAverage_rate_stride() + "");
        spddJpZk.setText(sportDataBean.getFast_rate_stride() + "");


        // Each of the five rows below uses the same pattern. The bar's max is the total time and
        // its progress is the zone time, so the fill matches the percentage text. For example, 300
        // s of 1200 s fills a quarter of the bar and shows "25%".
        spddWyjxTime.setText(DateUtil.secToTime(sportDataBean.getAnaerobic_time()));
        spddWyjxPb.setMax(sportDataBean.getTotal_time());
        spddWyjxPb.setProgress(sportDataBean.getAnaerobic_time());
        spddWyjxP.setText(percentOfTotal(sportDataBean.getAnaerobic_time(), sportDataBean.getTotal_time()));

        spddLlqhTime.setText(DateUtil.secToTime(sportDataBean.getPower_time()));
        spddLlqhPb.setMax(sportDataBean.getTotal_time());
        spddLlqhPb.setProgress(sportDataBean.getPower_time());
        spddLlqhP.setText(percentOfTotal(sportDataBean.getPower_time(), sportDataBean.getTotal_time()));


        spddXfqhTime.setText(DateUtil.secToTime(sportDataBean.getHeart_lung_time()));
        spddXfqhPb.setMax(sportDataBean.getTotal_time());
        spddXfqhPb.setProgress(sportDataBean.getHeart_lung_time());
        spddXfqhP.setText(percentOfTotal(sportDataBean.getHeart_lung_time(), sportDataBean.getTotal_time()));

        spddZfrsTime.setText(DateUtil.secToTime(sportDataBean.getFat_time()));
        spddZfrsPb.setMax(sportDataBean.getTotal_time());
        spddZfrsPb.setProgress(sportDataBean.getFat_time());
        spddZfrsP.setText(percentOfTotal(sportDataBean.getFat_time(), sportDataBean.getTotal_time()));

        spddRsfsTime.setText(DateUtil.secToTime(sportDataBean.getWarm_relax_time()));
        spddRsfsPb.setMax(sportDataBean.getTotal_time());
        spddRsfsPb.setProgress(sportDataBean.getWarm_relax_time());
        spddRsfsP.setText(percentOfTotal(sportDataBean.getWarm_relax_time(), sportDataBean.getTotal_time()));

        //图表
        showLineChart(sportDataBean);
    }

    /**
     * Whole percent of part in total, truncated, with "%" appended; "0%" when total is 0.
     */
    private static String percentOfTotal(int part, int total) {
        // Integer math: for part 299 and total 1200, 29900 / 1200 gives 24, so the result is
        // "24%". For very large part values, part * 100 can overflow int.
        return (total == 0 ? 0 : part * 100 / total) + "%";
    }

    /**
     * Builds four x-axis labels at 0, one third, two thirds and the full duration, all with
     * integer division. For total 1000 s the marks are 333, 666 and 1000 seconds. Then it plots
     * the speed and rate series and fills the pace list.
     */
    private void showLineChart(SportDataBean bean) {
        List<String> xarray = new ArrayList<>();
        xarray.add("0");
        xarray.add(DateUtil.secToTime(bean.getTotal_time() / 3));
        xarray.add(DateUtil.secToTime(bean.getTotal_time() / 3 * 2));
        xarray.add(DateUtil.secToTime(bean.getTotal_time()));
        String[] strarray = xarray.toArray(new String[xarray.size()]);
        // speed_data is a comma-separated string. Each element becomes one point, with its index
        // as x and its parsed float as y. An element that is not a number makes Float.parseFloat
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(bean.getSpeed_data())) {
            String[] speeddata = bean.getSpeed_data().split(",");
            BaseSportDetailLineView sportDetailLineView = new BaseSportDetailLineView(spddSpeedchart, this, strarray, speeddata.length, 6);
            ArrayList<Entry> yvlalist = new ArrayList<>();
            for (int i = 0; i < speeddata.length; i++) {
                yvlalist.add(new Entry(i, Float.parseFloat(speeddata[i])));
            }
            // split drops trailing empty strings, so a value made only of commas gives an empty
            // array and reaches the clear-and-empty-text branch.
            if (yvlalist.size() > 0) {
                sportDetailLineView.setData(yvlalist, this);
            } else {
                sportDetailLineView.clearData();
                spddSpeedchart.setNoDataText(getString(R.string.load_data_empty));
            }


        } else {
            spddSpeedchart.setNoDataText(getString(R.string.load_data_empty));
        }
        // The pace list gets a layout manager and adapter only when space_list is non-null and
        // non-empty; otherwise the RecyclerView is left without an adapter.
        if(bean.getSpace_list()!=null&&bean.getSpace_list().size()>0){
            rv_speed.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_speed.setLayoutManager(linearLayoutManager);
            SportDoneDetailSpeedAdapter adapter=new SportDoneDetailSpeedAdapter(bean.getSpace_list());
            rv_speed.setAdapter(adapter);
        }
        // The rate series is parsed the same way as the speed series. The chart view is built with
        // two extra float arguments, 200 and 0.
        if (!TextUtils.isEmpty(bean.getRate_stride_data())) {
            String[] speeddata = bean.getRate_stride_data().split(",");
            BaseSportDetailLineView sportDetailLineView = new BaseSportDetailLineView(spddJpchart, this, strarray, speeddata.length, 6, (float) 200, (float) 0);
            ArrayList<Entry> yvlalist = new ArrayList<>();
            for (int i = 0; i < speeddata.length; i++) {
                yvlalist.add(new Entry(i, Float.parseFloat(speeddata[i])));
            }
            if (yvlalist.size() > 0) {
                sportDetailLineView.setData(yvlalist, this);
            } else {
                sportDetailLineView.clearData();
                spddJpchart.setNoDataText(getString(R.string.load_data_empty));
            }
        } else {
            spddJpchart.setNoDataText(getString(R.string.load_data_empty));
        }
    }


    /**
     * share_btn and spdd_share share one handler. Sharing needs a loaded record and sends the
     * type, formatted duration, calories and distance to ShareActivity inside a ShareDataEvent.
     */
    @OnClick({R.id.spdd_finish, R.id.spdd_share, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.spdd_finish:
                finish();
                break;
            case R.id.share_btn:
            case R.id.spdd_share:
                if (null != sportDataBean) {
                    String time = DateUtil.secToTime(sportDataBean.getTotal_time());
                    ShareDataEvent event = new ShareDataEvent(sportDataBean.getSport_type(), 5, "", time, sportDataBean.getTotal_kcal() + "", sportDataBean.getTotal_kilometer() + "");
                    Intent intent = new Intent(SportDoneDetailActivity.this, ShareActivity.class);
                    intent.putExtra("share_data", event);
                    startActivity(intent);
                } else {
                    NToast.shortToast(R.string.data_error_and_retry_later);
                }
                break;
        }
    }

    @Override
    public void getUserMedal(UserMedalResult userMedalResult) {
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_sportdone_detail;
    }

    @Override
    protected int setDarkStatusBar() {
        return R.color.black_0b1a30;
    }

    @Override
    public void loadAliSportActiveCallback(AliSportActiveBean aliSportActiveBean) {
        // The dialog is shown only when the bean exists, has a non-empty redirect and is_display()
        // is true; otherwise the callback does nothing.
        if(null==aliSportActiveBean||TextUtils.isEmpty(aliSportActiveBean.getRedirect())||!aliSportActiveBean.is_display()){
            return;
        }

        DialogUtils.showAliSportActiveDialog(this,aliSportActiveBean);
    }
}
