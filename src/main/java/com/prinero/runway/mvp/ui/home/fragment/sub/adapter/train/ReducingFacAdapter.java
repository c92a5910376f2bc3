/*
 * Binds fat-loss camp entries (SportIndexData.FatBean) to cards with title, start date and
 * participant count, trainer, status, distance, duration and program count, plus two images loaded
 * from the same cover URL. A tap converts the bean with coverSubtractFatCamListResp and passes the
 * result to ActivityUtils, which opens SubtractFatCampDetailActivity. The detail screen therefore
 * receives the list-response shape, not the home bean.
 */
package com.prinero.runway.mvp.ui.home.fragment.sub.adapter.train;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.train.SportIndexData;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamListResp;
import com.prinero.runway.mvp.ui.subtractfatcamp.detail.SubtractFatCampDetailActivity;
import com.prinero.runway.util.GlideTools;

public class ReducingFacAdapter extends BaseQuickAdapter<SportIndexData.FatBean, BaseViewHolder> {
    public ReducingFacAdapter() {
        super(R.layout.item_home_train_reducing_fat);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SportIndexData.FatBean item) {
        // Title and description come from formatted string resources. Numeric fields go through
        // String.valueOf because a bare int given to setText would be treated as a string resource
        // id.
        helper.setText(R.id.train_home_reducing_fat_title_tv,mContext.getResources().getString(R.string.coach_led, item.getLossfat_name()))
                .setText(R.id.train_home_reducing_fat_des_tv,mContext.getResources().getString(R.string.fac_join_num, item.getStart_date(), item.getJoin_user_num()))
                .setText(R.id.train_home_reducing_fat_teacher_tv,item.getTrain_name())
                .setText(R.id.train_home_reducing_fat_status_tv,getStatusName(item.getStatr_status()))
                .setText(R.id.train_home_reducing_fat_time_tv,String.valueOf(item.getDistance()))
                .setText(R.id.train_home_reducing_fat_min_tv,String.valueOf(item.getDuration()))
                .setText(R.id.train_home_reducing_fat_node_tv,String.valueOf(item.getProgram_num()));
        // The cover is drawn with a rounding argument of 5 and R.mipmap.run_train passed as its
        // fallback image.
        GlideTools.loadRoundImage(mContext,item.getCover_url(), (ImageView) helper.getView(R.id.train_home_fat_cover_iv), 5, R.mipmap.run_train);
        GlideTools.loadImg(mContext,item.getCover_url(), (ImageView) helper.getView(R.id.train_home_reducing_fat_teacher_iv));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.launchActivity(mContext,SubtractFatCampDetailActivity.class,coverSubtractFatCamListResp(item));
            }
        });
    }

    /**
     * Copies the fields needed by the detail page into a list response object.
     * @param fatBean obj
     * @return SubtractFatCamListResp
     */
    public SubtractFatCamListResp coverSubtractFatCamListResp(SportIndexData.FatBean fatBean){
        // Id and participant count are turned into text by appending "", matching the String
        // setters; for example, id 12 becomes "12".
        SubtractFatCamListResp obj = new SubtractFatCamListResp();
        obj.setId(fatBean.getId()+"");
        obj.setLossfat_name(fatBean.getLossfat_name());
        obj.setStart_date(fatBean.getStart_date());
        obj.setJoin_user_num(fatBean.getJoin_user_num()+"");
        obj.setTrainer_name(fatBean.getTrain_name());
        // The bean's getStatr_status value is copied unchanged into start_status.
        obj.setStart_status(fatBean.getStatr_status());
        obj.setCover_url(fatBean.getCover_url());

        return obj;
    }
    /**
     * Status 1 reads as not started and 2 as started; any other code, including 0, shows the
     * finished label.
     */
    private String getStatusName(int statusCode) {
        switch (statusCode) {
            case 1:
                return mContext.getResources().getString(R.string.live_status_unstart);
            case 2:
                return mContext.getResources().getString(R.string.live_status_started);
            default:
                return mContext.getResources().getString(R.string.live_status_finished);
        }
    }
}
