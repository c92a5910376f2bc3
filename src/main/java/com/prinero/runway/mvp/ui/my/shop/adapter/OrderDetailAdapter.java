/*
 * Lists the products of one order on the detail screen, using the same response type as the
 * exchange record list. Each row shows the image, name, a spec line, the coin price in points and
 * a count line.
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
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ExchangeRecordResp;

public class OrderDetailAdapter extends BaseRecyclerViewAdapter<ExchangeRecordResp> {

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_order_detail_product_item;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    private class ViewHolder extends AbsViewHolder<ExchangeRecordResp> {
        private RoundedImageView riv_image;
        private TextView tv_name, tv_specifications, tv_price, tv_product_count;

        public ViewHolder(View convertView) {
            super(convertView);

            riv_image = (RoundedImageView) findViewById(R.id.riv_image);
            // A transparent border leaves no visible outline around the rounded product image.
            riv_image.setBorderColor(Color.TRANSPARENT);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_specifications = (TextView) findViewById(R.id.tv_specifications);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_product_count = (TextView) findViewById(R.id.tv_product_count);
        }

        @Override
        public void bindData(ExchangeRecordResp bean, int position, Object... payloads) {


            // There is no null check here, so a null entry throws on its first getter.
            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getGood_name());
            // The spec name gets a label prefix, so specs "M" shows as "规格:M".
            ViewSetDataUtil.setTextViewData(tv_specifications, "规格:" + bean.getSpecs_name());
            ViewSetDataUtil.setTextViewData(tv_price, bean.getCoin() + "积分");
            // The count is wrapped in a total-items phrase, so num 3 shows as "共3件商品".
            ViewSetDataUtil.setTextViewData(tv_product_count, "共" + bean.getNum() + "件商品");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }


    }

}
