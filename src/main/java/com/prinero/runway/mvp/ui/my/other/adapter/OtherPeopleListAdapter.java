/*
 * Shows a flat list of image sources. Each String item is loaded with GlideTools into the single
 * ImageView of an item_otherp row, using the Context passed at construction.
 */
package com.prinero.runway.mvp.ui.my.other.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.util.GlideTools;

import java.util.List;

public class OtherPeopleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;

    public OtherPeopleListAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_otherp, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,  String item) {
        // The item string itself is the image source, and no text is bound for a row.
        GlideTools.loadImg(mContext, item, (ImageView) helper.getView(R.id.item_otherp_iv));
    }
}
