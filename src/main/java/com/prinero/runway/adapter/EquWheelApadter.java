/*
 * Shows each ProductTypeBean's name as one row of a wheel picker, inflating item_wheel_list_per
 * only when no root is passed in and otherwise reusing the row's TextView through a holder stored
 * in its tag.
 */
package com.prinero.runway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.ProductTypeBean;

public class EquWheelApadter extends BaseWheelAdapter<ProductTypeBean> {
    private Context mContext;
    public EquWheelApadter(Context context) {
        this.mContext = context;
    }

    @Override
    protected View bindView(int position, View root, ViewGroup parent) {
        // The holder type is MyWheelAdapterPer's, so every root this adapter handles must carry
        // that type in its tag or the cast below fails.
        MyWheelAdapterPer.ViewHolder holder;
        if (root == null) {
            holder = new MyWheelAdapterPer.ViewHolder();
            root = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_list_per, null);
            holder.textView = (TextView)root.findViewById(R.id.item_name);
            root.setTag(holder);
        } else {
            holder = (MyWheelAdapterPer.ViewHolder)root.getTag();
        }

        // mList is the item list kept by BaseWheelAdapter; position indexes into it directly.
        holder.textView.setText(mList.get(position).getName());
        return root;
    }

    static class ViewHolder {
        TextView textView;
    }
}
