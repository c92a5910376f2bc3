/*
 * Drives the specification rows of a product price dialog. Each row shows a flow of tags. Clicking
 * a tag records that row's ProductAttribute, rewrites the TextView passed to the constructor, and
 * refills attrIds. lablesMap, currentChildPos and the latest tagAdapter are shared by every row,
 * so a click in one row changes what any row draws when it is redrawn. setProductCount only stores
 * the count, which appears the next time a tag click rebuilds the text.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.log.LogUtils;
import com.lib.common.widget.flowlayout.FlowLayout;
import com.lib.common.widget.flowlayout.TagAdapter;
import com.lib.common.widget.flowlayout.TagFlowLayout;
import com.lib.utils.string.StringUtils;
import com.lib.utils.toast.ToastUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductAttribute;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 商品详情价格弹框Adapter
 */
public class ProductDetailDialogAdapter extends BaseRecyclerViewAdapter<ProductAttribute> {
    /**
     * Chosen attribute per row, keyed by adapter position. A later click in the same row replaces
     * the entry, so each row has at most one.
     */
    private HashMap<Integer, ProductAttribute> lablesMap = new HashMap<>();
    private TextView tv_selected_specifications;
    private int productCount = 1;
    /**
     * Spec ids in the same order as the displayed names. The list is cleared and refilled on every
     * tag click, and getAttrIds hands out this same list rather than a copy.
     */
    private ArrayList<String> attrIds = new ArrayList<>();
    private LayoutInflater mInflater;

    public ProductDetailDialogAdapter(Context mContext, TextView tv_selected_specifications) {
        super(mContext);
        this.tv_selected_specifications = tv_selected_specifications;
        // The loop runs once, so the list starts with a single empty ProductAttribute and
        // therefore one row.
        for (int i = 0; i < 1; i++) {
            mDataList.add(new ProductAttribute());
        }
    }

    /**
     * Replaced each time a row is bound, so the click handler refreshes whichever adapter was
     * bound last.
     */
    private TagAdapter<String> tagAdapter;
    /**
     * One tag index for all rows. It defaults to 0, so the first tag is highlighted until a click.
     */
    private int currentChildPos;

    public ArrayList<String> getAttrIds() {
        return attrIds;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * 设置规格文本
     */
    private void setSpecficationText() {
        ArrayList<String> specficationsList = new ArrayList<>();
        attrIds.clear();
        // Names and ids are collected in HashMap iteration order, not click order. Example: with
        // rows 0 and 1 chosen and a count of 2, the text is the joined names followed by " x2".
        for (ProductAttribute bean : lablesMap.values()) {
            specficationsList.add(bean.getSpecs_name());
            attrIds.add(bean.getSpecs_id());
        }
        String specficationsTxt = StringUtils.joinSpecfications(specficationsList, " ");
        tv_selected_specifications.setText(specficationsTxt + " x" + productCount);
    }

    private void setLableData(TagFlowLayout tfl_layout, final ProductAttribute bean, final int row) {
        final ArrayList<String> mVals = new ArrayList<>();
        // Every row gets the same ten tags, 标签0 to 标签9; the bean does not fill them.
        for (int i = 0; i < 10; i++) {
            mVals.add("标签" + i);
        }
        mInflater = LayoutInflater.from(mContext);
        tagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the flow layout with attachToRoot false, so it takes that
                // parent's layout params but is not attached here.
                View contentView = mInflater.inflate(R.layout.item_productdetails_flowlayout_style, tfl_layout, false);
                TextView style_TextView = ((TextView) contentView.findViewById(R.id.style_TextView));
                style_TextView.setText(s);
                if (currentChildPos == position) {
                    style_TextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF5A5F));
                    style_TextView.setBackgroundResource(R.drawable.shape_ffce0010_r14_stoke1);
                } else {
                    style_TextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    style_TextView.setBackgroundResource(R.drawable.shape_f9f9f9_r14);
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
        };
        tfl_layout.setAdapter(tagAdapter);

        //选中
        tfl_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ToastUtils.show("当前选中位置：" + position);
                // Stored before the refresh so that the redraw highlights the clicked tag.
                currentChildPos = position;
                //刷新
                tagAdapter.notifyDataChanged();
                // A tag chooses its row's attribute; the text and the ids are rebuilt from every row.
                lablesMap.put(row, bean);
                setSpecficationText();
                return true;
            }
        });
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_dialog_product_detail;
    }

    private class ViewHolder extends AbsViewHolder<ProductAttribute> {
        private TagFlowLayout tfl_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tfl_layout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        }

        @Override
        public void bindData(final ProductAttribute bean, int position, Object... payload) {
            setLableData(tfl_layout, bean, position);
        }
    }
}
