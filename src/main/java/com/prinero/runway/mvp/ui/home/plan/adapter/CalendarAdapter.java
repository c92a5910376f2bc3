/*
 * Shows a training plan's stages as RecyclerView rows, one per entry of the list passed in. Each
 * row is inflated from item_calendar and its text views are reached through the nested holder.
 * onBindViewHolder turns an entry without an action into a header row of column titles, and
 * otherwise fills in the action, the time and a target whose label and format depend on sportType.
 * The list is held by reference, not copied, so the adapter reads whatever it holds at bind time.
 */
package com.prinero.runway.mvp.ui.home.plan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.bean.home.UserPlanBean;
import com.prinero.runway.util.DoubleFormatTools;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    private List<UserPlanBean.TrainSettingBean> data;
    /**
     * Fixed per adapter: 2 labels the target with 桨频 and shows hz as given; any other value labels
     * it 速度 and parses hz as a number.
     */
    private final int sportType;

    public CalendarAdapter(List<UserPlanBean.TrainSettingBean> trainSettingList, int sportType) {
        this.data = trainSettingList;
        this.sportType = sportType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A row with no entry or an empty action (the blank entry at position 0) is the header row:
        // it shows the column titles, also in a holder that showed an entry before.
        if (data.get(position) == null || TextUtils.isEmpty(data.get(position).getAction())) {
            holder.tv_calendar_item_action.setText(R.string.plan_stage_action);
            holder.tv_calendar_item_actiontime.setText(R.string.plan_stage_time);
            holder.tv_calendar_item_hz.setText(R.string.plan_stage_target);
            return;
        }
        holder.tv_calendar_item_action.setText(data.get(position).getAction() + "");
        // The time gets the 分钟 suffix; an action_time of 30 is shown as "30分钟".
        holder.tv_calendar_item_actiontime.setText(data.get(position).getAction_time() + "分钟");
        if (sportType == 2) {
            holder.tv_calendar_item_hz.setText("桨频" + data.get(position).getHz());
        } else {
            // hz goes through Double.parseDouble, so a null hz throws NullPointerException and a
            // non-numeric one throws NumberFormatException while the row is bound; the parsed
            // value is then formatted by DoubleFormatTools.format1points.
            holder.tv_calendar_item_hz.setText("速度" + DoubleFormatTools.format1points(Double.parseDouble(data.get(position).getHz())));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_calendar_item_action)
        TextView tv_calendar_item_action;
        @BindView(R.id.tv_calendar_item_actiontime)
        TextView tv_calendar_item_actiontime;
        @BindView(R.id.tv_calendar_item_distance)
        TextView tv_calendar_item_distance;
        @BindView(R.id.tv_calendar_item_hz)
        TextView tv_calendar_item_hz;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
