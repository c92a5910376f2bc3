package com.prinero.runway.mvp.ui.match.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.match.MatchBean;

import java.util.List;

public class MatchAdapter extends BaseQuickAdapter<MatchBean,BaseViewHolder> {

    public MatchAdapter(@Nullable List<MatchBean> data) {
        super(R.layout.item_match, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchBean item) {

        helper.setImageResource(R.id.match_img,item.getImg());

    }
}
