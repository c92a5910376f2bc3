/*
 * Shows each LabelListBean's label name as one wheel-picker row from item_wheel_list_per,
 * inflating a row only when no root is passed in and otherwise reusing its TextView through the
 * holder stored in the tag.
 */
package com.prinero.runway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.prinero.runway.R;
import com.prinero.runway.bean.LabelListBean;

public class MyWheelAdapterPer extends BaseWheelAdapter<LabelListBean> {
    private Context mContext;

    public MyWheelAdapterPer(Context context) {
        this.mContext = context;
    }

    @Override
    protected View bindView(int position, View root, ViewGroup parent) {
        ViewHolder holder;
        if (root == null) {
            holder = new ViewHolder();
            root = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_list_per, null);
            holder.textView = (TextView)root.findViewById(R.id.item_name);
            root.setTag(holder);
        } else {
            holder = (ViewHolder)root.getTag();
        }

        holder.textView.setText(mList.get(position).getLabel_name());
        return root;
    }

    /**
     * Package-visible so EquWheelApadter can store and read this same holder type in its rows'
     * tags.
     */
    static class ViewHolder {
        TextView textView;
    }
}
