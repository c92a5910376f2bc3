/*
 * Shows a list of products in a RecyclerView: each row's image is loaded with Glide and its name
 * is set in a text view. A tap on a row goes to one optional listener as the tapped ProductBean.
 * The adapter keeps the list reference it is given, so getItemCount and binding both read that
 * same list. ButterKnife fills the holder's fields from the item_product layout.
 */
package com.prinero.runway.mvp.ui.my.set.products.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.ProductBean;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private List<ProductBean> data;
    private Context context;
    private onItemOnClickListener listener;
    public ProductAdapter(List<ProductBean>data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(data.get(position).getProduct_image()).into(holder.iv_product_item);
        holder.tv_product_item.setText(data.get(position).getProduct_name());
        // A recycled row gets a new click handler each time it is bound, replacing the old one, so
        // a tap reports the item at the position passed to this bind.
        holder.productll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener is required, and taps are ignored until setOnItemClickListener has
                // been called.
                if (listener != null) {
                    listener.onItemClicked(data.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(onItemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_item)
        ImageView iv_product_item;
        @BindView(R.id.tv_product_item)
        TextView tv_product_item;
        @BindView(R.id.bt_product_item)
        Button bt_product_item;
        @BindView(R.id.item_product_ll)
        RelativeLayout productll;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onItemOnClickListener  {
        void onItemClicked(ProductBean productBean);
    }
}
