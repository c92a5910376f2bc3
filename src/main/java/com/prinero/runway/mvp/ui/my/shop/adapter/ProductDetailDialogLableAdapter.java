/*
 * Tag adapter for the price dialog that shows each ProductAttribute's spec name in a flow layout.
 * Only the tag at currentChildPos, which starts at 0, is enabled; every other tag is drawn
 * disabled.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.common.log.LogUtils;
import com.lib.common.widget.flowlayout.FlowLayout;
import com.lib.common.widget.flowlayout.TagAdapter;
import com.lib.common.widget.flowlayout.TagFlowLayout;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductAttribute;

import java.util.List;

/**
 * @description 商品详情价格弹框标签适配
 */
public class ProductDetailDialogLableAdapter extends TagAdapter<ProductAttribute> {

    private TagFlowLayout tfl_layout;
    private Context mContext;
    private LayoutInflater mInflater;
    private int currentChildPos;

    public ProductDetailDialogLableAdapter(List<ProductAttribute> datas, Context context, TagFlowLayout tfl_layout) {
        super(datas);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.tfl_layout = tfl_layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductAttribute s) {
        // Inflates against the TagFlowLayout given to the constructor, not the parent argument,
        // and does not attach it.
        View contentView = mInflater.inflate(R.layout.item_productdetails_flowlayout_style, tfl_layout, false);
        TextView style_TextView = ((TextView) contentView.findViewById(R.id.style_TextView));
        style_TextView.setText(s.getSpecs_name());
        if (currentChildPos == position) {
            style_TextView.setEnabled(true);
        } else {
            style_TextView.setEnabled(false);
        }
        return contentView;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        LogUtils.e("===选择位置：" + position);

    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        LogUtils.e("===未选择位置：" + position);
    }

    /**
     * Only stores the index. Tags keep their enabled state until the layout calls getView again,
     * for example after the adapter reports its data changed.
     */
    public void setCurrentChildPos(int currentChildPos) {
        this.currentChildPos = currentChildPos;
    }
}
