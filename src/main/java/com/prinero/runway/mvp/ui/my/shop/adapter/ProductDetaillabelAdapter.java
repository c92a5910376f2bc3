/*
 * Binds each productDeatilServices item to a row holding up to two label TextViews. The row shows
 * the first two entries of the item's labels list and hides a view whose label is missing or
 * empty.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.productDeatilServices;

import java.util.List;

/**
 * @description 商品详情标签
 */
public class ProductDetaillabelAdapter extends BaseRecyclerViewAdapter<productDeatilServices> {
    public ProductDetaillabelAdapter(Context context) {
        super(context);

    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_product_detail_label;
    }

    private class ViewHolder extends AbsViewHolder<productDeatilServices> {

        private TextView tv_product_label1;
        private TextView tv_product_label2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_product_label1 = (TextView) findViewById(R.id.tv_product_label1);
            tv_product_label2 = (TextView) findViewById(R.id.tv_product_label2);

        }

        @Override
        public void bindData(final productDeatilServices bean, int position, Object... payload) {
            // Index 0 is read directly, so the list must be non-null with at least one entry.
            // Index 1 is read only when size is above 1.
            List<String> labels = bean.getLabels();
            if(labels.get(0)!=null&& !TextUtils.isEmpty(labels.get(0))){
                tv_product_label1.setVisibility(View.VISIBLE);
                ViewSetDataUtil.setTextViewData(tv_product_label1,labels.get(0));
            }else {
                tv_product_label1.setVisibility(View.GONE);
            }
            // Example: labels ["A"] shows only the first view, and ["A", ""] also hides the
            // second, since an empty string counts as missing.
            if(labels.size()>1){
                if(labels.get(1)!=null&& ! TextUtils.isEmpty(labels.get(1))){
                    tv_product_label2.setVisibility(View.VISIBLE);
                    ViewSetDataUtil.setTextViewData(tv_product_label2,labels.get(1));
                }else {
                    tv_product_label2.setVisibility(View.GONE);
                }
            }else {
                tv_product_label2.setVisibility(View.GONE);
            }

        }
    }

}
