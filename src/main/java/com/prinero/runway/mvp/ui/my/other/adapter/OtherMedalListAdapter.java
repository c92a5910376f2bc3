/*
 * Renders a sectioned medal list. Header rows show a group title and a medal count; content rows
 * show one medal's name and image. Each OtherMedalListBean is either a header, using its header
 * field and getNum(), or a content row that wraps a MedalsBean in t. The base section adapter
 * picks the layout and calls convertHead or convert to match.
 */
package com.prinero.runway.mvp.ui.my.other.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.OtherMedalListBean;
import com.prinero.runway.bean.my.OtherPeopleInfo;
import com.prinero.runway.util.GlideTools;

import java.util.List;

public class OtherMedalListAdapter extends BaseSectionQuickAdapter<OtherMedalListBean, BaseViewHolder> {

    private final Context mContext;

    public OtherMedalListAdapter(List<OtherMedalListBean> data, Context context) {
        super(R.layout.item_other_medal_con, R.layout.item_other_medal_head, data);
        mContext = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OtherMedalListBean item) {
        // The count text is built by concatenation, so a getNum() of 3 gives 共3枚.
        helper.setText(R.id.iomh_name, item.header)
                .setText(R.id.iomh_num, "共" + item.getNum() + "枚");

    }

    @Override
    protected void convert(BaseViewHolder helper, OtherMedalListBean item) {
        OtherPeopleInfo.MedalsBeanX.MedalsBean medals = item.t;
        helper.setText(R.id.iomc_name, medals.getName());
        // Images load through the Context kept from the constructor, not the row view's own
        // context.
        GlideTools.loadImg(mContext, medals.getImage(), (ImageView) helper.getView(R.id.iomc_iv));

    }
}
