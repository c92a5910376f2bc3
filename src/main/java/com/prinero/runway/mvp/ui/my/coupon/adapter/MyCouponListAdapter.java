/*
 * Binds CourseCouponBean rows into item_course_coupon views for the coupon list. The owning
 * fragment passes its page type through setType. Every ViewHolder reads that shared mType at bind
 * time to pick the row background, then fills the title and the expandable course description.
 */
package com.prinero.runway.mvp.ui.my.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.my.CourseCouponBean;
import com.prinero.runway.mvp.ui.my.coupon.fragment.MyCouponListFragment;

public class MyCouponListAdapter extends BaseRecyclerViewAdapter<CourseCouponBean> {

    /**
     * Holds the already-used default until setType is called. Holders read it on each bind, so
     * rows that are already bound keep their background until they are bound again.
     */
    private int mType = MyCouponListFragment.TYPE_ALREADY_USED;

    public MyCouponListAdapter(Context context) {
        super(context);
    }

    public void setType(int type){
        mType = type;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_course_coupon;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends AbsViewHolder<CourseCouponBean> {

        ExpandableTextView mDescTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mDescTv = (ExpandableTextView) findViewById(R.id.item_desc_tv);
        }

        @Override
        public void bindData(CourseCouponBean o, int position, Object... payloads) {
            // This is a two-way choice: TYPE_ALREADY_USED selects bg_item_course_coupon_not_used,
            // and any other value, TYPE_NOT_USED (0) included, selects bg_item_course_coupon.
            int mRes = mType == MyCouponListFragment.TYPE_ALREADY_USED ? R.drawable.bg_item_course_coupon_not_used : R.drawable.bg_item_course_coupon;
            setBackground(R.id.item_layout, mRes);
            setText(R.id.item_title_tv, o.getTitle());
            mDescTv.setContent(o.getCourse());
        }

    }
}
