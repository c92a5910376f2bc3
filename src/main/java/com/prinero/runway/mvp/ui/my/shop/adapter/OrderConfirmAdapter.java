/*
 * Shows the cart items on the order confirmation screen, one row each with image, name,
 * description, unit price in points and quantity. The items arrive through the constructor; rows
 * have no click handling.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopcartResp;

import java.util.ArrayList;

public class OrderConfirmAdapter extends BaseRecyclerViewAdapter<ShopcartResp> {

    public OrderConfirmAdapter(Context context, ArrayList<ShopcartResp> list) {
        super(context);
        // The list is appended to the adapter's data at construction without a change
        // notification; a null list throws here.
        mDataList.addAll(list);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.include_product_item;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    private class ViewHolder extends AbsViewHolder<ShopcartResp> {
        private RoundedImageView riv_image;
        private TextView tv_name, tv_desc, tv_price, tv_product_count;

        public ViewHolder(View convertView) {
            super(convertView);

            riv_image = (RoundedImageView) findViewById(R.id.riv_image);
            // A transparent border leaves no visible outline around the rounded product image.
            riv_image.setBorderColor(Color.TRANSPARENT);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_desc = (TextView) findViewById(R.id.tv_desc);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_product_count = (TextView) findViewById(R.id.tv_product_count);
        }

        @Override
        public void bindData(ShopcartResp bean, int position, Object... payloads) {

            // A null entry returns early and leaves the recycled row showing its previous content.
            if (bean == null) {
                return;
            }

            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getGood_name());
            ViewSetDataUtil.setTextViewData(tv_desc, bean.getDesc());
            // Uses the unit price from getPrice rather than a coin field; price 50 and num 3 show
            // as "50积分" and "x 3".
            ViewSetDataUtil.setTextViewData(tv_price, bean.getPrice() + "积分");
            ViewSetDataUtil.setTextViewData(tv_product_count, "x " + bean.getNum());
        }
    }
}
