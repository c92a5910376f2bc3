/*
 * Shows a list of equipment beans as rows, each with a name and a start-to-end month range. A
 * single click listener, the adapter itself, is attached to every row; it reads the row position
 * stored in the clicked view's tag and passes it to the registered onClickListener, if one is set.
 * The caller's list is read on each bind and count, so changes appear after a notify call.
 */
package com.prinero.runway.mvp.ui.my.set.equip.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.bean.my.EquipmentBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的设备
 */
public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.ViewHolder> implements View.OnClickListener {
    private List<EquipmentBean> data = null;

    public EquipmentAdapter(List<EquipmentBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public EquipmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_equipment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipmentAdapter.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setOnClickListener(this);
        // The position is stored as an Integer tag so onClick can recover it. It is reset on every
        // bind because recycled row views are reused for other positions.
        viewHolder.itemView.setTag(i);
        viewHolder.tv_name_equ.setText(data.get(i).getEq_name());
        // Start and end times come in seconds, and Date expects milliseconds. Multiplying by the
        // long literal 1000L gives a long result, so 1500000000 seconds becomes 1500000000000 ms
        // without int overflow.
        long startTime = data.get(i).getStart_time() * 1000L;
        Date startDate = new Date(startTime);
        long endTime = data.get(i).getEnd_time() * 1000L;
        Date endDate = new Date(endTime);
        // Only year and month are shown, using the default locale and time zone, and the two
        // values are joined by 到. A new formatter is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        viewHolder.tv_time_equ.setText(sdf.format(startDate) + "到" + sdf.format(endDate));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast relies on the Integer tag set in onBindViewHolder.
            listener.onClicked((Integer) v.getTag());
        }
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onClicked(int pos);
    }

    private onClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_equ)
        TextView tv_name_equ;
        @BindView(R.id.tv_time_equ)
        TextView tv_time_equ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
