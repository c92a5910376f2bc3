/*
 * Shows LelinkServiceInfo entries by name and marks the selected row. It reports a newly tapped
 * row's uid and position to the inherited item-click listener. The selection lives in currentPos
 * and changes only when a different row is tapped.
 */
package com.prinero.runway.mvp.ui.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.prinero.runway.R;

public class VideoPlayerMvListAdapter extends BaseRecyclerViewAdapter<LelinkServiceInfo> {
    /**
     * Index of the selected row. The default of -1 matches no position, so no marker shows until a
     * tap, or the second constructor, sets it.
     */
    private int currentPos = -1;

    public VideoPlayerMvListAdapter(Context context) {
        super(context);
    }


    public VideoPlayerMvListAdapter(Context context, int pos) {
        super(context);
        currentPos = pos;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_video_player_mv_list;
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new AbsViewHolder<LelinkServiceInfo>(itemView) {
            @Override
            public void bindData(LelinkServiceInfo bean, int position, Object... payloads) {
                ImageView iv = itemView.findViewById(R.id.item_status_iv);
                // Set on every bind because rows are recycled; without the else branch, a reused
                // row could keep a stale marker.
                if (currentPos == position) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                setText(R.id.item_title_tv, bean.getName());
                // Hides the divider on the last row only; with three entries, only position 2
                // shows no line.
                if (position == getDataListSize() - 1) {
                    setViewVisible(R.id.item_line_iv, View.GONE);
                } else {
                    setViewVisible(R.id.item_line_iv, View.VISIBLE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the already selected row, or tapping any row while no listener
                        // is set, does nothing. Otherwise the listener fires first, then
                        // currentPos moves, and a full refresh adds the marker to the new row and
                        // removes it from the old one.
                        if (onItemClickListener != null && currentPos != position) {
                            onItemClickListener.click(bean.getUid(), position);
                            currentPos = position;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }
}
