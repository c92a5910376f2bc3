/*
 * Binds each food record to one list row: it loads the logo into the icon view, fills in the name,
 * calorie and unit text, and picks a coloured lamp from the recommendation flag.
 */
package com.prinero.runway.mvp.ui.college.food.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.food.FoodBean;
import com.prinero.runway.util.GlideTools;

/**
 * 食物列表适配器
 */

public class FoodAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {

    public FoodAdapter() {
        super(R.layout.item_food_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
        // The logo URL is passed to GlideTools as it is, together with the adapter's context and
        // the row's icon view.
        GlideTools.load(mContext, item.getLogo_url(), (ImageView) helper.getView(R.id.item_food_icon_iv));
        helper.setText(R.id.item_food_name_tv, item.getName())
                .setText(R.id.item_food_kcal_tv, item.getKcal_heat())
                .setText(R.id.item_food_heat_tv, item.getUnit());
        // Only 0 gives red and 1 gives yellow; any other value, for example 2 or -1, falls to the
        // default branch and shows green.
        switch (item.getIs_recommend()) {
            case 0:
                //不推荐
                helper.setImageResource(R.id.item_food_color_iv, R.drawable.shap_food_lamp_red);
                break;
            case 1:
                helper.setImageResource(R.id.item_food_color_iv, R.drawable.shap_food_lamp_yellow);
                break;
            default:
                helper.setImageResource(R.id.item_food_color_iv, R.drawable.shap_food_lamp_green);
                break;
        }
    }
}
