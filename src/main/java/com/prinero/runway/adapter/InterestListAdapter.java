/*
 * Lists labels as radio buttons in a RecyclerView and lets the user pick at most three, kept in
 * the order they were picked. Clicking a row toggles its position in states; adding a fourth pick
 * drops the oldest one, and the whole list is redrawn so checked marks follow states.
 * getStatesList turns the picks into a comma-separated string of label ids in pick order.
 */
package com.prinero.runway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.prinero.runway.R;
import com.prinero.runway.bean.LabelListBean;

import java.util.ArrayList;
import java.util.List;

public class InterestListAdapter extends RecyclerView.Adapter<InterestListAdapter.PurposeHolder> {
    private Context mContext;

    private List<LabelListBean> mList;
    public InterestListAdapter(Context context, List<LabelListBean> mList){
        this.mContext=context;
        this.mList=mList;

    }
    // 记录已选中的位置，按选择先后排列
    private ArrayList<Integer> states = new ArrayList<>();
    @NonNull
    @Override
    public PurposeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purpose_adapter, parent, false);
        return new PurposeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurposeHolder holder, final int position) {
        final LabelListBean bean=mList.get(position);
        holder.rb.setText(bean.getLabel_name());
        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index into mList captured when the row was bound; states holds
                // these indices, and Integer.valueOf makes remove act on the value rather than on
                // an index.
                if (states.contains(position)) {
                    // 再次点击，取消
                    states.remove(Integer.valueOf(position));
                } else {
                    // 只能选择三个，之后的选择取消最前面的一个
                    if (states.size() >= 3) {
                        // Example: states [2, 5, 7] and a click on row 9 gives [5, 7, 9].
                        states.remove(0);
                    }
                    states.add(position);
                }
                // The dropped oldest pick may sit on another row, so every row is rebound instead
                // of just this one.
                notifyDataSetChanged();
            }
        });

        // Checked state is set in both cases because holders are recycled and would otherwise keep
        // another row's mark.
        if (states.contains(position)) {
            holder.rb.setChecked(true);
        } else {
            holder.rb.setChecked(false);
        }

    }

    class PurposeHolder extends RecyclerView.ViewHolder {

        RadioButton rb;

        public PurposeHolder(View itemView) {
            super(itemView);
            rb = (RadioButton) itemView.findViewById(R.id.rb);
        }
    }
    public String getStatesList(){
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<states.size();i++){
            // Example: states [5, 2] with ids 10 and 4 gives "10,4"; no picks gives an empty
            // string.
            sb.append(mList.get(states.get(i)).getId());
            if(i!=states.size()-1){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
