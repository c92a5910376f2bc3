/*
 * Binds each friend in a caller-supplied list to a row with avatar, nickname, medal, certification
 * badge, level badge, a horizontal strip of label strings and a follow button. Tapping the button
 * reads the bean's followed flag at that moment. If it is not followed, attentionFriend sends a
 * follow request right away; if it is followed, cancelAttention first asks for confirmation. Both
 * requests run through ApiUtil with a ProgressSubscriber, and on result code 1 they flip the flag
 * on the shared bean and call notifyItemChanged. That call makes onBindViewHolder restyle the
 * button from the new flag.
 */
package com.prinero.runway.mvp.ui.home.friend.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.runway.R;
import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.bean.home.RecommendFriendBean;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.LztLog;
import com.prinero.runway.util.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConcernsListAdapter extends RecyclerView.Adapter<ConcernsListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the follow callbacks change these beans in place;
     * getItemCount reads this list's size, so rows added or removed by the owner only show after
     * the owner notifies the adapter.
     */
    private List<RecommendFriendBean> mList;

    /**
     * Looks up every child view once when a row is inflated, so binding a recycled row only sets
     * data and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder{


        CircleImageView mConcernelistHeadImg;

        CircleImageView mConcernelistIvIdentity;

        FrameLayout mConcernelistFlIcon;

        TextView mConcernelistNickName;

        RecyclerView mConcernelistRecyclerLabel;

        TextView mConcernelistTxBt;

        TextView mConcernelistTvLevelNum;

        LinearLayout mConcernelistLl;
        /**
         * These three views take part in the level display: the VIP text and the level icon swap
         * places with the plain level text depending on vip_status.
         */
        ImageView con_vip_lv;
        TextView con_vip_pt;
        TextView con_medal;
        ViewHolder(View view){
            super(view);
            mConcernelistHeadImg = (CircleImageView)view.findViewById(R.id.concernelist_head_img);
            mConcernelistIvIdentity = (CircleImageView) view.findViewById(R.id.concernelist_iv_identity);
            mConcernelistFlIcon = (FrameLayout)view.findViewById(R.id.concernelist_fl_icon);
            mConcernelistNickName = (TextView)view.findViewById(R.id.concernelist_nick_name);
            mConcernelistRecyclerLabel = (RecyclerView)view.findViewById(R.id.concernelist_recycler_label);
            mConcernelistTxBt = (TextView)view.findViewById(R.id.concernelist_tx_bt);
            mConcernelistTvLevelNum = (TextView)view.findViewById(R.id.concernelist_tv_level_num);
            mConcernelistLl = (LinearLayout)view.findViewById(R.id.concernelist_ll);
            con_vip_lv = (ImageView) view.findViewById(R.id.con_level_v);
            con_vip_pt = (TextView) view.findViewById(R.id.my_head_vip_pt);
            con_medal = (TextView) view.findViewById(R.id.con_medal);
        }
    }

    public ConcernsListAdapter(Context context,List<RecommendFriendBean> alllist){
        mContext = context;
        mList = alllist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving the attach step to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_concernslist_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final RecommendFriendBean recommendBean = mList.get(position);
        //加载头像
        GlideTools.load(mContext,recommendBean.getHead_img() ,R.mipmap.default_head
                ,holder.mConcernelistHeadImg);
        //昵称
        holder.mConcernelistNickName.setText(recommendBean.getNick_name());
        //荣誉
        holder.con_medal.setText(recommendBean.getMedal());
        //认证标识
        if(recommendBean.getIdentity_status()==2){
            // The badge shows only when identity_status is exactly 2; both branches set visibility
            // because a recycled holder may still carry the other state.
            holder.mConcernelistIvIdentity.setVisibility(View.VISIBLE);
        }else{
            holder.mConcernelistIvIdentity.setVisibility(View.GONE);
        }
        //等级
        if(recommendBean.getVip_status()==1){
            // With vip_status 1 only con_vip_pt is visible and holds the level, e.g. grade 5 gives
            // "LV.5"; any other status shows the plain level text plus the icon instead. Every
            // branch sets all three views so a recycled row never shows both styles.
            holder.mConcernelistTvLevelNum.setVisibility(View.GONE);
            holder.con_vip_lv.setVisibility(View.GONE);
            holder.con_vip_pt.setVisibility(View.VISIBLE);
            holder.con_vip_pt.setText("LV."+recommendBean.getGrade());
        }else{
            holder.mConcernelistTvLevelNum.setVisibility(View.VISIBLE);
            holder.con_vip_lv.setVisibility(View.VISIBLE);
            holder.con_vip_pt.setVisibility(View.GONE);
            holder.mConcernelistTvLevelNum.setText("LV."+recommendBean.getGrade());
        }


        //标签
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A new horizontal layout manager and label adapter are made on every bind, so the inner
        // list always reflects this bean's labels rather than those of the row the holder last
        // showed.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mConcernelistRecyclerLabel.setLayoutManager(layoutManager);
        List<String> llList = recommendBean.getLabel();
        // The bean's label list is passed straight in; RecyclerLabelAdapter reads its size, so it
        // must not be null.
        RecyclerLabelAdapter recyclerLabelAdapter = new RecyclerLabelAdapter(mContext,llList);
        // Turning off nested scrolling keeps the horizontal label strip from joining the outer
        // list's nested-scroll handling.
        holder.mConcernelistRecyclerLabel.setNestedScrollingEnabled(false);
        holder.mConcernelistRecyclerLabel.setAdapter(recyclerLabelAdapter);
        //关注状态
        if(recommendBean.isHaveConcerned()){
            // A followed friend gets the grey frame and grey text; the else branch restores the
            // red button with white text, which recycled rows need.
            holder.mConcernelistTxBt.setBackgroundResource(R.drawable.rectangle_frame_grey);
            holder.mConcernelistTxBt.setText(R.string.concerned_already);
            holder.mConcernelistTxBt.setTextColor(ContextCompat.getColor(mContext,R.color.grey_666666));
        }else{
            holder.mConcernelistTxBt.setBackgroundResource(R.drawable.button_red);
            holder.mConcernelistTxBt.setText(R.string.concerned_add);
            holder.mConcernelistTxBt.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }
        holder.mConcernelistTxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the tap happens, so after a successful request and rebind
                // the same button toggles the other way.
                if (recommendBean.isHaveConcerned()) {
                    cancelAttention(recommendBean,position);
                } else {
                    attentionFriend(recommendBean,position);
                }
            }
        });

    }

    /**
    * @Description: 关注好友
    */
    private void attentionFriend(final RecommendFriendBean recommendBean,final int position) {
        // Sends the current user's id from SPUtils and the friend's id, turned into a string by
        // appending an empty string.
        ApiUtil.getInstance().attentionFriends(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                // Only code 1 marks the friend as followed; any other code leaves both the bean
                // and the button as they were.
                if (httpResult.getCode() == 1) {
                    recommendBean.setHaveConcerned(true);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed request is only logged, so the button keeps its unfollowed look and the
                // user can tap again.
                LztLog.i("attentionFriends","onError" + msg);
            }
        }, mContext,true), SPUtils.getUserId(mContext), recommendBean.getId()+"");
    }

    /**
    * @Description: 取消关注
    */
    private void cancelAttention(final RecommendFriendBean recommendBean, final int position){
        // The unfollow request is made only from the confirm button's listener; the cancel button
        // is given no listener, so choosing it sends nothing.
        AlertDialog dialog = CustomDialogTool.showDialog(mContext,"确定要取消关注吗？","确定",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ApiUtil.getInstance().cancelAttention(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {
                            @Override
                            public void onNext(HttpResult httpResult) {
                                if (httpResult.getCode() == 1) {
                                    // Clearing the flag and rebinding this position turns the
                                    // button back to the red follow style.
                                    recommendBean.setHaveConcerned(false);
                                    notifyItemChanged(position);
                                }

                            }

                            @Override
                            public void onError(int code, String msg) {
                                LztLog.i("cancelAttention","onError" + msg);
                            }
                        }, mContext,true), SPUtils.getUserId(mContext), recommendBean.getId());
                    }
                }, null);
        // Colors the two dialog buttons, red for confirm and grey for cancel.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                (mContext.getResources().getColor(R.color.red_E82C27));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so the count follows whatever the list holds when
        // RecyclerView asks.
        return mList.size();
    }
}
