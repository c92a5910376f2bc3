/*
 * Shows a list of labels as radio buttons in a RecyclerView and keeps at most one of them checked.
 * A click records the chosen position in a map of position flags and rebinds every row. Binding
 * the checked row copies that label's id into a field, which the host reads through getStatesInt.
 * The selection lives in the adapter rather than in the buttons, so recycled rows are restored
 * from the map on each bind.
 */
package com.prinero.runway.mvp.ui.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.prinero.runway.R;
import com.prinero.runway.bean.LabelListBean;

import java.util.HashMap;
import java.util.List;

public class PurposeListAdapter extends RecyclerView.Adapter<PurposeListAdapter.PurposeHolder> {
    private Context mContext;
    private List<LabelListBean> mList;
    /**
     * Maps each position to its checked flag. It stays empty until the first click, so no row is
     * checked before then.
     */
    private HashMap<Integer, Boolean> states = new HashMap<>();
    /**
     * Holds the id of the checked label and is set only while that row is bound. It stays 0 until
     * then.
     */
    private int stateInt;

    public PurposeListAdapter(Context context, List<LabelListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public PurposeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_purpose_adapter
                , viewGroup, false);
        return new PurposeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PurposeHolder viewHolder, int position) {
        LabelListBean
                bean = mList.get(position);
        viewHolder.rb.setText(bean.getLabel_name());

        viewHolder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every position and then marks the clicked one. With three rows, a click
                // on row 1 leaves {0:false, 1:true, 2:false}, and notifyDataSetChanged then
                // rebinds all rows so the radio buttons match the map.
                for (int i = 0; i < getItemCount(); i++) {
                    states.put(i, false);
                }
                states.put(position, true);
                notifyDataSetChanged();
            }
        });

        // The null check comes first because unboxing a missing entry would throw.
        if (states.get(position) != null && states.get(position) == true) {
            viewHolder.rb.setChecked(true);
            stateInt = mList.get(position).getId();
        } else {
            viewHolder.rb.setChecked(false);
        }

    }

    /**
     * Returns the id captured during the most recent bind of a checked row, or 0 if no row has
     * been checked yet.
     */
    public int getStatesInt(){
        return  stateInt;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PurposeHolder extends RecyclerView.ViewHolder {
        RadioButton rb;

        public PurposeHolder(@NonNull View itemView) {
            super(itemView);
            rb = itemView.findViewById(R.id.rb);
        }
    }
}
