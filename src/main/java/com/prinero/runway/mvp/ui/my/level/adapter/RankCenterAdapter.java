/*
 * Shows the member rules of the rank center as rows, each filled with the rule's member_icon and
 * its title.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.RecenterNewInfo;

import java.util.List;

public class RankCenterAdapter extends BaseQuickAdapter<RecenterNewInfo.MemberRuleBean, BaseViewHolder> {

    /**
     * This field hides the base adapter's own context field of the same name and holds the context
     * passed in.
     */
    private Context mContext;

    public RankCenterAdapter(Context context, int layoutResId, @Nullable List<RecenterNewInfo.MemberRuleBean> data) {
        // The layoutResId argument is ignored, and every row uses item_rule_rankcenter.
        super(R.layout.item_rule_rankcenter, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RecenterNewInfo.MemberRuleBean item) {

        ImageView mIvImg = helper.getView(R.id.item_rule_img);
        ViewSetDataUtil.setImageViewData(mIvImg, item.getMember_icon());
        helper.setText(R.id.item_rule_txt, item.getTitle());
    }
}
