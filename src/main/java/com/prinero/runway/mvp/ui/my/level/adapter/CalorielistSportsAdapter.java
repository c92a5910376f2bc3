/*
 * Renders one sport entry of a day as a timeline node. Each node has connecting lines above and
 * below, a start time, the sport name with its duration in minutes, and the calories. The isFirst
 * flag comes from the enclosing day list and picks either the primary color or gray for the
 * calorie text.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.CalBean;
import com.prinero.runway.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalorielistSportsAdapter extends BaseQuickAdapter<CalBean.DataBean.KcalBean, BaseViewHolder> {


    /**
     * The constructor always overwrites this. true selects the primary color and false selects
     * gray.
     */
    boolean isFirst = true;

    public CalorielistSportsAdapter(int layoutResId, @Nullable List<CalBean.DataBean.KcalBean> data, boolean isFirst) {
        super(layoutResId, data);
        this.isFirst = isFirst;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalBean.DataBean.KcalBean item) {
        int position = helper.getAdapterPosition();
        View line_top = helper.getView(R.id.line_top);
        View line_bottom = helper.getView(R.id.line_bottom);

        // Hiding the top line on the first entry and the bottom line on the last keeps the
        // timeline from running past its ends. A single entry hides both lines.
        if (position == 0) {
            line_top.setVisibility(View.INVISIBLE);
        } else {
            line_top.setVisibility(View.VISIBLE);
        }
        if (position == mData.size() - 1) {
            line_bottom.setVisibility(View.INVISIBLE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
        }
        TextView cal = helper.getView(R.id.cal);
        TextView unit_kcal = helper.getView(R.id.unit_kcal);
        AppUtil.setFont(mContext, cal);
        AppUtil.setFont(mContext, unit_kcal);
        // add_time holds seconds as a string, so it is parsed and multiplied to milliseconds. A
        // non-numeric value throws NumberFormatException.
        String times = getTime(Long.parseLong(item.getAdd_time()) * 1000);
        helper.setText(R.id.time, times);
        String type = getType(item.getSport_type());
        // Integer division drops partial minutes, so 150 seconds shows as 2.
        int total_time = item.getTotal_time() / 60;
        helper.setText(R.id.txt, type + total_time + "分钟");
        String kcal = "+" + item.getTotal_kcal();
        SpannableString spannableString = new SpannableString(kcal);
        // For "+35", the plus sign (index 0 to 1) is drawn at 12 and the digits (1 to 3) at 18.
        // These sizes are pixels, because AbsoluteSizeSpan is used without the dip flag.
        spannableString.setSpan(new AbsoluteSizeSpan(12), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18), 1, kcal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.cal, spannableString);
        if (isFirst) {
            helper.setTextColor(R.id.cal, mContext.getResources().getColor(R.color.colorPrimary));
            helper.setTextColor(R.id.unit_kcal, mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setTextColor(R.id.cal, mContext.getResources().getColor(R.color.colorGray_999999));
            helper.setTextColor(R.id.unit_kcal, mContext.getResources().getColor(R.color.colorGray_999999));
        }
    }

    //利用毫秒转换为日期
    private String getTime(long time) {
        // Formats in the device's default time zone and shows only hour and minute.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 1 跑步  2单车 3划船 4步行 10椭圆机
     */
    private String getType(int sportType) {
        // Any sport type not listed falls through to the empty string, so the text then shows only
        // the minutes.
        String str = "";
        switch (sportType) {
            case 1:
                str = "跑步";
                break;
            case 2:
                str = "单车";
                break;
            case 3:
                str = "划船";
                break;
            case 4:
                str = "步行";
                break;
            case 10:
                str = "椭圆机";
                break;
            default:
                break;
        }
        return str;
    }
}
