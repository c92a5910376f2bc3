/*
 * Shows a list of medal entries in a RecyclerView, each row an image and a name taken from a
 * MyMedalsChildBean. Tapping a row opens MedalDetailActivity with the entry's id as the
 * "key_string" extra. The adapter keeps the caller's list by reference, so changes to it appear
 * only after the adapter is notified.
 */
package com.prinero.runway.mvp.ui.my.medal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.glide.ImageLoader;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.MyMedalsChildBean;
import com.prinero.runway.mvp.ui.my.medal.MedalDetailActivity;

import java.util.List;

public class MyMedalsAdapter extends RecyclerView.Adapter<MyMedalsAdapter.ViewHolder> {
    private Context mContext;
    private List<MyMedalsChildBean> mData;
    private LayoutInflater mInflater;

    public MyMedalsAdapter(Context context, List<MyMedalsChildBean> mdataList) {
        mContext = context;
        mData = mdataList;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent , int viewType) {
        View view = mInflater.inflate(R.layout.item_my_medals , parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder , int position) {
        // A null entry still gets a row, but its views keep whatever the recycled holder last
        // showed, and tapping it does nothing.
        final MyMedalsChildBean bean = mData.get(position);
        if (bean != null) {
            ImageLoader.loadImage(holder.iv_medal, bean.getImage());
            ViewSetDataUtil.setTextViewData(holder.tv_item_content, bean.getName());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // This call runs after the bean check and replaces any listener set on container, so it is
        // the click handler every row ends up with; the null check inside covers null entries.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                Intent intent=new Intent(mContext, MedalDetailActivity.class);
                intent.putExtra("key_string", bean.getId());
                ActivityUtils.launchActivity(mContext, intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_medal)
        ImageView iv_medal;
        @BindView(R.id.tv_item_content)
        TextView tv_item_content;
        @BindView(R.id.container)
        View container;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // MyMedalsAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this , itemView);
        }
    }

}
