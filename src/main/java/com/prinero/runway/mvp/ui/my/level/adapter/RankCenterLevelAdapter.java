/*
 * Lays out member levels as a chain of nodes joined by line segments. Each node is labeled "LV"
 * plus its level number and shows a calorie text. The node whose level equals currentLevel gets
 * the selected dot, 16/13 sp text and the enabled state. Every other node gets the gray dot, 13/11
 * sp text and the disabled state. setCurrentLevel moves the mark and rebinds all rows.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.RecenterInfo;

import java.util.List;

public class RankCenterLevelAdapter extends BaseQuickAdapter<RecenterInfo.MemberInfoBean, BaseViewHolder> {
    private Context mContext;

    private int currentLevel;

    public RankCenterLevelAdapter(Context context, int layoutResId,
                                  @Nullable List<RecenterInfo.MemberInfoBean> data, int currentLevel) {
        // The layoutResId argument is ignored, and rows always use item_rankcenter_level.
        super(R.layout.item_rankcenter_level, data);
        this.mContext = context;
        this.currentLevel = currentLevel;
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new current node redraw.
     */
    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, RecenterInfo.MemberInfoBean item) {
        View v_line_left = helper.getView(R.id.v_line_left);
        View v_line_right = helper.getView(R.id.v_line_right);
        View v_placeholder = helper.getView(R.id.v_placeholder);
        ImageView iv_point_sel = helper.getView(R.id.iv_point_sel);
        ImageView iv_point_nosel = helper.getView(R.id.iv_point_nosel);
        TextView tv_level = helper.getView(R.id.tv_level);
        TextView tv_cal = helper.getView(R.id.tv_cal);
        //级别
        int level = item.getMember_level();

        // The first row hides the left segment and shows the placeholder. The last row hides the
        // right segment, and middle rows show both. With one item the first branch wins, so its
        // right segment stays visible. Note that the first test uses the layout position and the
        // second uses the adapter position.
        if (helper.getLayoutPosition() <= 0) {
            v_line_left.setVisibility(View.INVISIBLE);
            v_line_right.setVisibility(View.VISIBLE);
            v_placeholder.setVisibility(View.VISIBLE);
        } else if (helper.getAdapterPosition() >= mData.size() - 1) {
            v_line_left.setVisibility(View.VISIBLE);
            v_line_right.setVisibility(View.INVISIBLE);
            v_placeholder.setVisibility(View.GONE);
        } else {
            v_line_left.setVisibility(View.VISIBLE);
            v_line_right.setVisibility(View.VISIBLE);
            v_placeholder.setVisibility(View.GONE);
        }

        // Levels match by exact value. With currentLevel 3 and levels 1 to 5, only LV3 is marked.
        if (currentLevel == level) {
            //红点
            iv_point_sel.setImageResource(R.drawable.level_sel);
            iv_point_sel.setVisibility(View.VISIBLE);
            iv_point_nosel.setVisibility(View.GONE);

            //设置文字
            tv_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_cal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            //设置字体颜色
            tv_level.setEnabled(true);
            // The enabled flag, not an explicit color call, is what switches the text color, in
            // both branches.
            tv_cal.setEnabled(true);

        } else {

            //灰点
            iv_point_nosel.setImageResource(R.drawable.level_nosel);
            iv_point_sel.setVisibility(View.GONE);
            iv_point_nosel.setVisibility(View.VISIBLE);

            //设置文字
            tv_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv_cal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            //设置字体颜色
            tv_level.setEnabled(false);
            tv_cal.setEnabled(false);
        }

        ViewSetDataUtil.setTextViewData(tv_level, "LV" + item.getMember_level());
        // The kcal value is converted to a string and placed into the rank_kcal format resource.
        tv_cal.setText(mContext.getString(R.string.rank_kcal, item.getKcal() + ""));


    }
}
