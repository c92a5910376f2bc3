/*
 * Lists preset comment strings, one per row, and hands the tapped string to the send listener
 * given at construction.
 */
package com.prinero.runway.mvp.ui.video.adapter;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.prinero.runway.R;

public class DetaultCommentAdapter extends BaseRecyclerViewAdapter<String> {

    /**
     * May be null; taps are then ignored rather than failing.
     */
    private OnSendCommentListener mOnSendCommentListener = null;

    public DetaultCommentAdapter(Context context, OnSendCommentListener onSendCommentListener) {
        super(context);
        mOnSendCommentListener = onSendCommentListener;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_video_comment_default;
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new AbsViewHolder<String>(itemView) {
            @Override
            public void bindData(String bean, int position, Object... payloads) {
                setText(R.id.item_title_tv, bean);
                // The listener is reattached on every bind, so a recycled row always sends the
                // string it currently shows, not the text from an earlier position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSendCommentListener != null) {
                            mOnSendCommentListener.onSend(bean);
                        }
                    }
                });
            }
        };
    }

    /**
     * Receives the row text exactly as bound; the adapter does no trimming or empty check.
     */
    public interface OnSendCommentListener {
        void onSend(String content);
    }
}
