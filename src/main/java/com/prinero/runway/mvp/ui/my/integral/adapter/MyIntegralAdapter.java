/*
 * Binds each integral entry to one row of item_my_integral in one of two modes, fixed by the type
 * given at construction. Task mode shows the task image and a done or not-done label. Record mode
 * hides both and shows the coin value on the right. Only the first row shows the section title, so
 * the whole list reads as one titled block without a separate header view.
 */
package com.prinero.runway.mvp.ui.my.integral.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.integral.IntegralInfoBean;

import java.util.List;

/**
 * 我的积分 适配器
 */
public class MyIntegralAdapter extends BaseQuickAdapter<IntegralInfoBean,BaseViewHolder> {

    /**
     * Held only to resolve string resources while binding rows.
     */
    private Context mContext;

    private int type;//0-积分任务  1-积分记录

    /**
     * type is fixed for the adapter's life, and any value other than 0 selects record mode.
     */
    public MyIntegralAdapter(Context mContext, @Nullable List<IntegralInfoBean> data,int type) {
        super(R.layout.item_my_integral, data);
        this.mContext=mContext;
        this.type=type;
    }

    /**
     * Each visibility is set in both branches because rows are recycled, and a row last bound in
     * the other mode would otherwise keep its views. A null item returns before any view is
     * touched, so that row keeps whatever it last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, IntegralInfoBean item) {
        if(item==null){
            return;
        }

        ImageView ivLeftImg=helper.getView(R.id.iv_left_img);//今日任务图片
        TextView tvOutTitle=helper.getView(R.id.tv_out_title);//外部布局标题
        TextView tvFinishContent=helper.getView(R.id.tv_finish_content);//标题内容
        TextView tvFinishIntegral=helper.getView(R.id.tv_finish_integral);//积分来源
        TextView tvFinishStatus=helper.getView(R.id.tv_finish_status);//是否完成
        TextView tvGetIntegralRight=helper.getView(R.id.tv_get_integral_right);//积分奖励-右边

        if(type==0){
            tvOutTitle.setText(mContext.getString(R.string.integral_today_task));

            ivLeftImg.setVisibility(View.VISIBLE);
            tvFinishStatus.setVisibility(View.VISIBLE);
            tvGetIntegralRight.setVisibility(View.GONE);

            ViewSetDataUtil.setImageViewData(ivLeftImg,item.getImage());

            if(item.getFinishedStauts()){
                tvFinishStatus.setText(mContext.getString(R.string.integral_already_complete));
            }else{
                tvFinishStatus.setText(mContext.getString(R.string.integral_not_complete));
            }
        }else{
            tvOutTitle.setText(mContext.getString(R.string.integral_pay_record));

            ivLeftImg.setVisibility(View.GONE);
            tvFinishStatus.setVisibility(View.GONE);
            tvGetIntegralRight.setVisibility(View.VISIBLE);
            ViewSetDataUtil.setTextViewData(tvGetIntegralRight,item.getCoin());
        }

        /*判断外部布局是否显示*/
        if(helper.getLayoutPosition()==0){
            // Reached only for the row at layout position 0, so the title appears once above the
            // list; rows 1, 2 and so on hide it.
            tvOutTitle.setVisibility(View.VISIBLE);
        }else{
            tvOutTitle.setVisibility(View.GONE);
        }

        ViewSetDataUtil.setTextViewData(tvFinishContent,item.getTask_name());
        tvFinishIntegral.setText(mContext.getString(R.string.shop_integral,item.getCoin()));
    }
}
