/*
 * Lists shop products as cards with a cover image, a title, a price in points and a struck-through
 * money price. Tapping a card opens ProductDetailActivity for that product. Each bind reads one
 * ShopProductResp and sets a fresh click listener that carries that item's good id.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.ProductDetailActivity;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopProductResp;

/**
 * @description 商城
 */
public class ShoppingMallAdapter extends BaseRecyclerViewAdapter<ShopProductResp> {
    public ShoppingMallAdapter(Context context){
        super(context);
    }
    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_shopping_mall;
    }
    private class ViewHolder extends AbsViewHolder<ShopProductResp> {
        RoundedImageView riv_image;
        private TextView tv_title;
        private TextView tv_price_coins;
        private TextView tv_price_money;

        public ViewHolder(View itemView) {
            super(itemView);
            riv_image = (RoundedImageView) itemView.findViewById(R.id.riv_image);
            // Color 0 is fully transparent, so the rounded image draws no visible border.
            riv_image.setBorderColor(0);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_price_coins = (TextView) findViewById(R.id.tv_price_coins);
            tv_price_money = (TextView) findViewById(R.id.tv_price_money);
            // ORs the strike-through flag into the existing paint flags so the other flags are
            // kept. It is done once per holder because the flag stays set across binds.
            tv_price_money.setPaintFlags(tv_price_money.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData( final ShopProductResp bean, int position, Object... payload) {
            // A null item leaves the views and click listener from any earlier bind as they are.
            if(bean==null){return;}
            ViewSetDataUtil.setImageViewData(riv_image,bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_title,bean.getGood_name());
            // Example: a price of 200 shows as 200积分, and an old price of 30 shows as ¥30.
            ViewSetDataUtil.setTextViewData(tv_price_coins,bean.getPrice()+"积分");
            ViewSetDataUtil.setTextViewData(tv_price_money,"¥"+bean.getOld_price());

            // Set on every bind so the listener captures the current bean rather than one from an
            // earlier position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent=new Intent(mContext, ProductDetailActivity.class);
                            // The product id travels under the extra key key_string, and the
                            // detail screen reads it with that same key.
                            mIntent.putExtra("key_string",bean.getGood_id());
                    ActivityUtils.launchActivity(mContext,mIntent);
                }
            });
        }
    }

}
