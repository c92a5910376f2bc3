/*
 * Shows the medals of one category as cells with an image and a name, graying out medals the user
 * does not hold. Images load through GlideTools. Each medal's have_medal value picks the color
 * filter for the image and the text color.
 */
package com.prinero.runway.mvp.ui.my.level.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.bean.my.medal.MedallistBean;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.view.banner.BannerLayout;

import java.util.List;

public class MedallistItemAdapter extends RecyclerView.Adapter<MedallistItemAdapter.ViewHolder> {

    private List<MedallistBean.MedalsBean> urlList;
    private Context mContext;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public MedallistItemAdapter(Context context, List<MedallistBean.MedalsBean> urlList) {
        this.mContext = context;
        this.urlList = urlList;

    }


    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medallist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (urlList == null || urlList.isEmpty())
            return;

        ImageView mImageView = holder.mImageView;
        // The color filter belongs to the ImageView rather than to the image, so it also applies
        // to the drawable that arrives after the load finishes.
        GlideTools.load(mContext, urlList.get(position).getImage(), mImageView);
        // have_medal 0 sets saturation 0, which makes the image grayscale, and sets gray text.
        // Values other than 0 and 1 change neither, so the cell keeps what its recycled holder
        // last had.
        if (urlList.get(position).getHave_medal() == 0) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
            mImageView.setColorFilter(colorMatrixColorFilter);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));

        } else if (urlList.get(position).getHave_medal() == 1) {
                // Saturation 1 is the identity matrix, so applying it removes the grayscale a
                // recycled holder may still carry from an unearned medal.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(1F);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                mImageView.setColorFilter(colorMatrixColorFilter);
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.colorBlack_333333));
        }
        holder.mTextView.setText(urlList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holder is bound.
        if (urlList != null)
            return urlList.size();

        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;

        ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused on every bind.
            mImageView = (ImageView) view.findViewById(R.id.medallist_item_image);
            mTextView = (TextView) view.findViewById(R.id.medallist_item_txt);
        }
    }

}
