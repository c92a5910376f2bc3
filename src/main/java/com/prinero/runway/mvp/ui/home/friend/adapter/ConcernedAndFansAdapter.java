/*
 * Shows a list of followed users or fans. Each row has its avatar, name, identity badge and fan
 * and follow counts. The type string decides the button: type "1" shows follow or followed by the
 * item's flag, and any other type shows every row as followed. A button tap reports the row's
 * current adapter position and follow status to the registered listener. A tap on the row opens
 * OtherPeopleInfoActivity with the user's id. removeData deletes an entry from the list the caller
 * passed in and animates the removal.
 */
package com.prinero.runway.mvp.ui.home.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.bean.my.FansConcernedMessageBean;
import com.prinero.runway.mvp.ui.my.other.OtherPeopleInfoActivity;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @Description 关注和粉丝  Adapter
 */
public class ConcernedAndFansAdapter extends RecyclerView.Adapter<ConcernedAndFansAdapter.ViewHolder> {


    /**
     * Held by reference, so removeData also removes the entry from the caller's list.
     */
    private List<FansConcernedMessageBean> mList;
    /**
     * Must be an Activity, because a row tap casts it to start OtherPeopleInfoActivity.
     */
    private Context mContext;


    //类型 关注,粉丝
    private String mType;
    /**
     * Null until setOnItemClickListener is called; button taps are dropped while it is null.
     */
    private onItemClickedListener listener;

    /**
     * type "1" selects the follow-toggle display. Any other value, including null, shows the fixed
     * "followed" style.
     */
    public ConcernedAndFansAdapter(Context context, List<FansConcernedMessageBean> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so the row gets the parent's layout params
        // and RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_fans_adapter, parent, false);
        return new ViewHolder(view);
    }


    /**
     * @param position
     * @desc 删除数据
     */
    public void removeData(int position) {
        // Rows after the removed one shift down by one. Click handlers read the holder's current
        // adapter position, so rows not yet bound again still report the right index.
        mList.remove(position);
        // Must follow the list removal so that the item count matches. A position outside the list
        // makes List.remove throw before anything is notified.
        notifyItemRemoved(position);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Captured for the click listeners, so each tap reads the entry this holder was bound to.
        final FansConcernedMessageBean bean = mList.get(position);
        AppUtil.setFont(mContext, holder.mConcernedAndFansTvFansNum);
        AppUtil.setFont(mContext, holder.mConcernedAndFansTvConcernedNum);
        holder.mConcernedAndFansNickName.setText(bean.getNick_name());
        holder.mConcernedAndFansIvIdentity.setVisibility(bean.getIdentity_status() == 2 ? View.VISIBLE : View.GONE);
        //粉丝数量
        holder.mConcernedAndFansTvFansNum.setText(String.valueOf(bean.getFans_num()));
        //关注数量
        holder.mConcernedAndFansTvConcernedNum.setText(String.valueOf(bean.getConcerned_num()));
        //头像
        GlideTools.load(mContext, bean.getHead_img(), R.mipmap.default_head, holder.mConcernedAndFansHeadImg);

        // Only 1 counts as followed; any other value shows the red follow button.
        boolean isConcerned = bean.getIs_concerned() == 1;
        //isConcerned 0 未关注 1 已关注
        if (TextUtils.equals(mType, "1")) {
            //判断是否已经关注
            if (isConcerned) {
                holder.mConcernedAndFansTxBt.setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
                holder.mConcernedAndFansTxBt.setText(mContext.getResources().getString(R.string.concerned_already));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.button_black_enable);
                holder.mConcernedAndFansTxBt.setBackground(drawable);
            } else {
                holder.mConcernedAndFansTxBt.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.mConcernedAndFansTxBt.setText(mContext.getResources().getString(R.string.concerned_add));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.button_red);
                holder.mConcernedAndFansTxBt.setBackground(drawable);
            }
        } else {
            // Rows whose type is not "1" always look followed, whatever their flag says.
            holder.mConcernedAndFansTxBt.setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
            holder.mConcernedAndFansTxBt.setText(mContext.getResources().getString(R.string.concerned_already));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.button_black_enable);
            holder.mConcernedAndFansTxBt.setBackground(drawable);
        }

        //切换关注状态
        holder.mConcernedAndFansTxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens, so rows that shifted after a removal
                // report their new index. NO_POSITION, for example while the row is being removed,
                // drops the tap.
                int current = holder.getAdapterPosition();
                if (listener != null && current != RecyclerView.NO_POSITION) {
                    // Passes the entry's follow status as it is at tap time; the listener decides
                    // whether to follow or unfollow.
                    listener.onItemClicked(current, bean.getIs_concerned());
                }
            }
        });


        holder.mConcernFansLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherPeopleInfoActivity.class);
                // The user's id travels under the "intent_ok" extra.
                intent.putExtra("intent_ok", bean.getId());
                ((Activity) mContext).startActivity(intent);
            }
        });

    }


    public void setOnItemClickListener(onItemClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position and the follow status (1 means followed) for each
     * follow-button tap.
     */
    public interface onItemClickedListener {
        void onItemClicked(int position, int concernedStatus);
    }


    @Override
    public int getItemCount() {
        // Follows the shared list, so it shrinks by one after each removeData.
        return mList.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding reuses these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mConcernFansLl;
        CircleImageView mConcernedAndFansHeadImg;
        ImageView mConcernedAndFansIvIdentity;
        TextView mConcernedAndFansNickName;
        TextView mConcernedAndFansTvFansNum;
        TextView mConcernedAndFansTvConcernedNum;
        TextView mConcernedAndFansTxBt;


        public ViewHolder(View itemView) {
            super(itemView);
            mConcernedAndFansHeadImg = itemView.findViewById(R.id.concerned_and_fans_head_img);
            mConcernedAndFansIvIdentity = itemView.findViewById(R.id.concerned_and_fans_iv_identity);
            mConcernedAndFansNickName = itemView.findViewById(R.id.concerned_and_fans_nick_name);
            mConcernedAndFansTvFansNum = itemView.findViewById(R.id.concerned_and_fans_tv_fans_num);
            mConcernedAndFansTvConcernedNum = itemView.findViewById(R.id.concerned_and_fans_tv_concerned_num);
            mConcernedAndFansTxBt = itemView.findViewById(R.id.concerned_and_fans_tx_bt);
            mConcernFansLl = itemView.findViewById(R.id.item_concernfan_ll);
        }
    }

}
