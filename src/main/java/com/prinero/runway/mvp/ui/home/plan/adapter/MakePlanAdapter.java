/*
 * Lists sports plans as selectable rows, each a button with the plan name above a text with its
 * introduction. The checked flag of each SportsPlanBean picks the button's colours, and a tap on
 * the button is passed to the listener set through setOnItemClickListener, along with the plan id
 * and the row position. The adapter itself never changes the checked flags.
 */
package com.prinero.runway.mvp.ui.home.plan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.bean.home.SportsPlanBean;

import java.util.List;

public class MakePlanAdapter extends RecyclerView.Adapter<MakePlanAdapter.ViewHolder> {

    private Context context;
    private List<SportsPlanBean> data;
    /**
     * May stay null, in which case taps are ignored; the click handler reads this field at tap
     * time, so it can be set before or after rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public MakePlanAdapter(Context context, List<SportsPlanBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_make_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SportsPlanBean sportsPlanBean = data.get(position);
        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the look of the plan it showed before.
        if (sportsPlanBean.getChecked()) {
            holder.bt.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.bt.setBackground(context.getResources().getDrawable(R.drawable.button_plan_true));
        } else {
            holder.bt.setTextColor(context.getResources().getColor(R.color.colorBlack_333333));
            holder.bt.setBackground(context.getResources().getDrawable(R.drawable.button_plan_false));
        }
        holder.bt.setText(sportsPlanBean.getPlan_name());
        holder.tv.setText(sportsPlanBean.getPlan_introduction());
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // row, and it captures this row's bean and position.
        holder.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MakePlanAdapter.this.onItemClickListener != null) {
                    MakePlanAdapter.this.onItemClickListener.
                            onItemClick(sportsPlanBean.getId(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bt_item_make_plan)
        TextView bt;
        @BindView(R.id.tv_item_make_plan)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * planId receives the tapped plan's id and pager receives the adapter position of its row.
         */
        void onItemClick(int planId, int pager);
    }
}
