/*
 * Shows a list of strings, one TextView per row, inflated from item_recyclerlabel_adapter.
 * ConcernsListAdapter makes one for each row it binds, filling it with that friend's labels in a
 * horizontal strip.
 */
package com.prinero.runway.mvp.ui.home.friend.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.runway.R;

import java.util.List;

public class RecyclerLabelAdapter extends RecyclerView.Adapter<RecyclerLabelAdapter.LabelViewHolder> {

    /**
     * Used as given, not copied; it must be non-null because both getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<String> mList;

    private Context mContext;

    class LabelViewHolder extends RecyclerView.ViewHolder{

        TextView mTextView;

        LabelViewHolder(View view){
            super(view);
            mTextView = (TextView) view.findViewById(R.id.recyclerlabel_txt);
        }
    }

    public RecyclerLabelAdapter(Context context,List<String> list){
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerLabelAdapter.LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerlabel_adapter,parent,false);

        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerLabelAdapter.LabelViewHolder holder, int position) {
        // The position indexes the list directly, so row 0 shows the first label.
        holder.mTextView.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
