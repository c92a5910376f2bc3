/*
 * Renders each ShopListBean into the item_integral_shop layout: a cover image, a name and a coin
 * label built from a string resource. The Context is kept only to format that label.
 */
package com.prinero.runway.mvp.ui.my.shopmall.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.shop.ShopListBean;

import java.util.List;

public class IntegralShopAdapter extends BaseQuickAdapter<ShopListBean, BaseViewHolder> {
    private Context mContext;

    public IntegralShopAdapter(Context context, @Nullable List<ShopListBean> data) {
        super(R.layout.item_integral_shop, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean item) {
        // A null item leaves the recycled row's views showing whatever they held before.
        if (null == item) {
            return;
        }
        RoundedImageView riv_image = helper.getView(R.id.riv_image);
        TextView tv_item_name = helper.getView(R.id.tv_item_name);
        TextView tv_item_integral = helper.getView(R.id.tv_item_integral);
        TextView tv_item_exchange = helper.getView(R.id.tv_item_exchange);

        ViewSetDataUtil.setImageViewData(riv_image, item.getCover());
        ViewSetDataUtil.setTextViewData(tv_item_name, item.getGood_name());
        // The coin value is turned into a string by concatenation and substituted into the
        // shop_integral format string.
        tv_item_integral.setText(mContext.getString(R.string.shop_integral, item.getCoin() + ""));
    }

}
