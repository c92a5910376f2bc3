/*
 * Binds each food category row: the logo image is loaded from logo_url through GlideTools and the
 * name is written into the label.
 */
package com.prinero.runway.mvp.ui.college.food;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.college.food.FoodCategory;
import com.prinero.runway.util.GlideTools;

public class FoodCategoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FoodCategory, BaseViewHolder> {

    public FoodCategoryAdapter() {
        // Every row inflates item_food_category, which must contain the icon and name views that
        // convert looks up.
        super(R.layout.item_food_category);
    }

    @Override
    protected void convert(BaseViewHolder holder, FoodCategory item) {
        GlideTools.load(mContext, item.getLogo_url(), (ImageView) holder.getView(R.id.item_food_category_icon_iv));
        holder.setText(R.id.item_food_category_name_tv, item.getName());
    }
}
