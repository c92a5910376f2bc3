/*
 * Feeds a list where each item is one medal category. Each item shows the category name as its
 * title and a three-column grid of that category's medals, drawn by MedallistItemAdapter.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.bean.my.medal.MedallistBean;
import com.prinero.runway.view.banner.BannerLayout;

import java.util.List;

public class MedallistAdapter extends RecyclerView.Adapter<MedallistAdapter.ViewHolder> {

    private List<MedallistBean> urlList;
    private Context mContext;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public MedallistAdapter(Context context, List<MedallistBean> urlList) {
        this.mContext = context;
        this.urlList = urlList;

    }


    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Returns before the modulo below, which would divide by zero on an empty list.
        if (urlList == null || urlList.isEmpty())
            return;
        // Since getItemCount equals the list size, position is already in range and the modulo
        // leaves it unchanged. With 3 categories, position 2 stays 2.
        final int MPosition = position % urlList.size();

        // A fresh grid manager and child adapter are set on each bind, replacing whatever the
        // recycled holder showed.
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.mRecyclerView.setAdapter(new MedallistItemAdapter(mContext, urlList.get(MPosition).getMedals()));
        holder.mTextView.setText(urlList.get(MPosition).getCategory_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (urlList != null)
            return urlList.size();

        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        TextView mTextView;

        ViewHolder(View view) {
            super(view);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.banner_recycler);
            mTextView = (TextView) view.findViewById(R.id.banner_title);
        }
    }

}
