/*
 * Shows a list of image templates, loads each picture with rounded corners and marks which one is
 * selected. The adapter reads a caller-owned list of TemplateBean. Each bound row loads
 * template_image through Glide and hides the overlay only on the checked entry. Image taps are
 * forwarded as positions to an optional listener set with setItemViewClickListener.
 */
package com.prinero.runway.mvp.ui.home.steps.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.TemplateBean;
import com.prinero.runway.util.DesnityUtil;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {
    private List<TemplateBean> data;
    private Context context;

    /**
     * The list is kept by reference, so the caller can change checked flags and then notify the
     * adapter to redraw. data must not be null, because getItemCount reads its size.
     */
    public TemplateAdapter(List<TemplateBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_template, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ImageView iv_item_dialog_template = holder.iv_item_dialog_template;
        // The corner radius is 5 dp, converted to pixels for this context, so the rounding looks
        // the same on screens of different density.
        RequestOptions options = RequestOptions.bitmapTransform(
                new RoundedCorners(DesnityUtil.dp2px(context, 5)));
        Glide.with(context).load(data.get(position).getTemplate_image()).apply(options).into(iv_item_dialog_template);

        // Unselected templates are covered by a filter overlay
        if (data.get(position).getChecked() == 1) {
            holder.filter_item_dialog_template.setVisibility(View.GONE);
        } else {
            holder.filter_item_dialog_template.setVisibility(View.VISIBLE);
        }

        iv_item_dialog_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on the image do nothing. The position passed is the
                // one this holder was bound with.
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The click handler reads this field when the tap happens. A listener set after rows are shown
     * therefore still receives taps on those rows.
     */
    public void setItemViewClickListener(onItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    private onItemViewClickListener itemViewClickListener;

    public interface onItemViewClickListener {
        void onItemViewClicked(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_dialog_template)
        ImageView iv_item_dialog_template;

        @BindView(R.id.filter_item_dialog_template)
        View filter_item_dialog_template;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the two annotated fields from itemView; a missing id in the row layout throws
            // here.
            ButterKnife.bind(this, itemView);
        }
    }
}
