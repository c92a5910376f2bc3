/*
 * Shows each string as one wheel-picker row from item_wheel_list, inflating a row only when no
 * root is passed in and otherwise reusing the TextView found earlier through the holder stored in
 * the root's tag.
 */
package com.prinero.runway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.prinero.runway.R;

public class MyWheelAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    public MyWheelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected View bindView(int position, View root, ViewGroup parent) {
        ViewHolder holder;
        // A null root means there is no row to reuse, so one is inflated and its holder is
        // attached as the tag for later calls.
        if (root == null) {
            holder = new ViewHolder();
            root = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_list, null);
            holder.textView = (TextView)root.findViewById(R.id.item_name);
            root.setTag(holder);
        } else {
            holder = (ViewHolder)root.getTag();
        }

        holder.textView.setText(mList.get(position));
        return root;
    }

    static class ViewHolder {
        TextView textView;
    }
}
