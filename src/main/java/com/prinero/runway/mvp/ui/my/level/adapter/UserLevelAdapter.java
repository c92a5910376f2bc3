/*
 * Binds member levels from RecenterNewInfo into item_rankcenter_level rows of a list view, drawn
 * as a chain of nodes joined by line segments. The node whose level equals mUserLevel gets the
 * selected dot, 16/13 sp text and the enabled state. The rest get the gray dot, 13/11 sp text and
 * the disabled state. The marked level is fixed at construction, because no setter changes it.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.listview.AbsViewHolder;
import com.lib.baseui.ui.adapter.listview.BaseListViewAdapter;
import com.lib.baseui.ui.view.IBaseViewHolder;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.RecenterNewInfo;

public class UserLevelAdapter extends BaseListViewAdapter<RecenterNewInfo.MemberInfoBean> {

    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int mUserLevel = 1;

    public UserLevelAdapter(Context context, int userLevel) {
        super(context);
        mUserLevel = userLevel;
    }

    @Override
    public int getConvertViewRsId(int position) {
        // Every position uses the same row layout.
        return R.layout.item_rankcenter_level;
    }

    @Override
    public IBaseViewHolder createViewHoler(View convertView, int position) {
        return new AbsViewHolder<RecenterNewInfo.MemberInfoBean>(convertView) {

            // Left empty, so the views are found again inside bindData on every bind rather than
            // once per holder.
            @Override
            public void bindView() {

            }

            @Override
            public void bindData(RecenterNewInfo.MemberInfoBean data, int position, Object... args) {
                View v_line_left = findViewById(R.id.v_line_left);
                View v_line_right = findViewById(R.id.v_line_right);
                View v_placeholder = findViewById(R.id.v_placeholder);
                ImageView iv_point_sel = (ImageView) findViewById(R.id.iv_point_sel);
                ImageView iv_point_nosel = (ImageView) findViewById(R.id.iv_point_nosel);
                TextView tv_level = (TextView) findViewById(R.id.tv_level);
                TextView tv_cal = (TextView) findViewById(R.id.tv_cal);

                //级别
                int level = data.getMember_level();

                // The first row hides the left segment, the last row hides the right one, and
                // middle rows show both. The placeholder is gone in every case. A single-item list
                // takes the first branch and keeps its right segment.
                if (position <= 0) {
                    v_line_left.setVisibility(View.INVISIBLE);
                    v_line_right.setVisibility(View.VISIBLE);
                    v_placeholder.setVisibility(View.GONE);
                } else if (position >= UserLevelAdapter.this.mDataList.size() - 1) {
                    v_line_left.setVisibility(View.VISIBLE);
                    v_line_right.setVisibility(View.INVISIBLE);
                    v_placeholder.setVisibility(View.GONE);
                } else {
                    v_line_left.setVisibility(View.VISIBLE);
                    v_line_right.setVisibility(View.VISIBLE);
                    v_placeholder.setVisibility(View.GONE);
                }

                // Only an exact match is marked. With mUserLevel 2 and levels 1 to 4, just LV2 is
                // marked.
                if (mUserLevel == level) {
                    //红点
                    iv_point_sel.setImageResource(R.drawable.level_sel);
                    iv_point_sel.setVisibility(View.VISIBLE);
                    iv_point_nosel.setVisibility(View.GONE);

                    //设置文字
                    tv_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_cal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    //设置字体颜色
                    tv_level.setEnabled(true);
                    // Text color follows the enabled state rather than an explicit color call, in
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

                ViewSetDataUtil.setTextViewData(tv_level, "LV" + data.getMember_level());
                // The kcal value becomes a string and fills the rank_kcal format resource. The
                // context and the data list come from the base adapter through
                // UserLevelAdapter.this.
                tv_cal.setText(UserLevelAdapter.this.mContext.getString(R.string.rank_kcal, data.getKcal() + ""));
            }
        };
    }
}
