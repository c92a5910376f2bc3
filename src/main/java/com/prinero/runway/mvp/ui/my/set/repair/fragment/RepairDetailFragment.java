/*
 * Shows one repair request read from the fragment's arguments. newInstance stores the RepairBean
 * as Gson JSON under KEY_REPAIR, init parses it back into repairBean, and setUpView finds the
 * views and fills them from that bean. The views are left blank when no bean could be read. The
 * uploaded files go through MediaAdapter, which loads each url with Glide and marks videos.
 */
package com.prinero.runway.mvp.ui.my.set.repair.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragmentNoPresenter;
import com.prinero.runway.bean.UploadContentBean;
import com.prinero.runway.bean.my.RepairBean;
import com.prinero.runway.util.GsonJsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * One repair request as submitted: status, time, contact details, device data, the description
 * and the uploaded photos and videos in a three-column grid.
 */
public class RepairDetailFragment extends BaseFragmentNoPresenter {

    /**
     * Argument key for the JSON form of the request; newInstance writes it and init reads it.
     */
    private static final String KEY_REPAIR = "key_repair";

    TextView tv_repair_detail_status;
    TextView tv_repair_detail_time;
    TextView tv_repair_detail_name;
    TextView tv_repair_detail_phone;
    TextView tv_repair_detail_address;
    TextView tv_repair_detail_sn;
    TextView tv_repair_detail_channel;
    TextView tv_repair_detail_content;
    RecyclerView rv_repair_detail_media;

    private RepairBean repairBean;

    /**
     * RepairBean is not serializable, so it travels in the arguments as JSON and survives the
     * fragment being recreated.
     */
    public static final RepairDetailFragment newInstance(RepairBean repairBean) {
        RepairDetailFragment fragment = new RepairDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REPAIR, GsonJsonTools.object2Json(repairBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        if (getArguments() != null) {
            // Without arguments, repairBean stays null and setUpView stops right after finding the
            // views.
            repairBean = GsonJsonTools.json2Obj(getArguments().getString(KEY_REPAIR), RepairBean.class);
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_repair_detail;
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void setUpView() {
        View root = getContentView();
        tv_repair_detail_status = root.findViewById(R.id.tv_repair_detail_status);
        tv_repair_detail_time = root.findViewById(R.id.tv_repair_detail_time);
        tv_repair_detail_name = root.findViewById(R.id.tv_repair_detail_name);
        tv_repair_detail_phone = root.findViewById(R.id.tv_repair_detail_phone);
        tv_repair_detail_address = root.findViewById(R.id.tv_repair_detail_address);
        tv_repair_detail_sn = root.findViewById(R.id.tv_repair_detail_sn);
        tv_repair_detail_channel = root.findViewById(R.id.tv_repair_detail_channel);
        tv_repair_detail_content = root.findViewById(R.id.tv_repair_detail_content);
        rv_repair_detail_media = root.findViewById(R.id.rv_repair_detail_media);

        // The views are found before this check, so the fields exist even when there is no bean to
        // show.
        if (repairBean == null) {
            return;
        }
        // Uses the list screen's status rule, so both screens show the same text for the same
        // operate value.
        tv_repair_detail_status.setText(RepairListFragment.getStatusText(getContext(), repairBean));
        // Each value goes through text(), so a missing field formats as an empty string rather
        // than the word "null".
        tv_repair_detail_time.setText(getString(R.string.repair_detail_time, text(repairBean.add_time)));
        tv_repair_detail_name.setText(getString(R.string.repair_detail_name, text(repairBean.contact_name)));
        tv_repair_detail_phone.setText(getString(R.string.repair_detail_phone, text(repairBean.contact_mobile)));
        tv_repair_detail_address.setText(getString(R.string.repair_detail_address, text(repairBean.address)));
        tv_repair_detail_sn.setText(getString(R.string.repair_detail_sn, text(repairBean.product_sn)));
        tv_repair_detail_channel.setText(getString(R.string.repair_detail_channel, text(repairBean.buy_channel)));
        tv_repair_detail_content.setText(text(repairBean.content));

        // Null entries are dropped so onBindViewHolder never calls getUrl on null; for example,
        // [a, null, b] becomes [a, b], which fills one row of the three-column grid.
        List<UploadContentBean> media = new ArrayList<>();
        if (repairBean.upload_content != null) {
            for (UploadContentBean bean : repairBean.upload_content) {
                if (bean != null) {
                    media.add(bean);
                }
            }
        }
        // The grid is hidden when nothing was uploaded, but the adapter is still set, over an
        // empty list.
        rv_repair_detail_media.setVisibility(media.isEmpty() ? View.GONE : View.VISIBLE);
        rv_repair_detail_media.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_repair_detail_media.setAdapter(new MediaAdapter(media, getContext()));
    }

    /**
     * Null-safe text: null gives an empty string, and any other string is returned unchanged.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Thumbnails of the uploaded files; videos (type 2) carry a "video" mark.
     */
    public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
        private List<UploadContentBean> data;
        private Context context;

        /**
         * Holds the given list as it is; the fragment builds a fresh list in each setUpView.
         */
        public MediaAdapter(List<UploadContentBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with the parent but not attached, so RecyclerView can add it and
            // the grid's layout params apply.
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_detail_media, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            UploadContentBean bean = data.get(position);
            // Glide loads the url into the cell; when the view is recycled, a new load into the
            // same ImageView replaces the old one.
            Glide.with(context).load(bean.getUrl()).into(holder.imageView);
            // The mark is set on every bind, not only for videos, so a recycled cell that showed a
            // video loses it.
            holder.tvVideo.setVisibility(bean.getType() == 2 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tvVideo;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_repair_media);
                tvVideo = itemView.findViewById(R.id.tv_repair_media_video);
            }
        }
    }
}
