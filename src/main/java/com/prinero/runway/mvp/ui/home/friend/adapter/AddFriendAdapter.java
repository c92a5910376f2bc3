/*
 * Fills the rows of a recommended-friend list: avatar, nickname cut to 16 characters, medal,
 * identity badge, VIP or level marks, a horizontal label strip and a follow button styled by the
 * follow flag. Taps on the follow button are registered as child clicks, so the owner's
 * child-click listener receives them. The follow and unfollow helpers call ApiUtil. On result code
 * 1 they update the item's flag and rebind only that row.
 */
package com.prinero.runway.mvp.ui.home.friend.adapter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

//加好友 adapter
public class AddFriendAdapter extends BaseQuickAdapter<RecommendFriendBean, BaseViewHolder> {


    /**
     * A null data list is treated by BaseQuickAdapter as an empty list.
     */
    public AddFriendAdapter(int layoutResId, @Nullable List<RecommendFriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendFriendBean item) {
        CircleImageView circleImageView = helper.getView(R.id.concernelist_head_img);
        // default_head is shown while the avatar loads and when it cannot be loaded.
        GlideTools.load(mContext, item.getHead_img(), R.mipmap.default_head, circleImageView);
        String nickName = item.getNick_name();

        // Names longer than 16 characters keep their first 16 and gain "...". A 20-character name
        // shows as 19 characters, while a 16-character name is shown whole. Null and empty names
        // pass through unchanged.
        helper.setText(R.id.concernelist_nick_name, TextUtils.isEmpty(nickName) || nickName.length() <= 16
                ? nickName : nickName.substring(0, 16) + "...");
        helper.setText(R.id.con_medal, item.getMedal());

        // The identity badge shows only when identity_status is 2.
        helper.setVisible(R.id.concernelist_iv_identity, item.getIdentity_status() == 2);
        // VIP rows hide the plain level number and V mark and show the VIP badge as "LV." plus the
        // grade, so grade 5 reads "LV.5". Other rows do the opposite.
        if (item.getVip_status() == 1) {
            helper.setVisible(R.id.concernelist_tv_level_num, false);
            helper.setVisible(R.id.con_level_v, false);
            helper.setVisible(R.id.my_head_vip_pt, true);
            helper.setText(R.id.my_head_vip_pt, "LV." + item.getGrade());
        } else {
            helper.setVisible(R.id.concernelist_tv_level_num, true);
            helper.setVisible(R.id.con_level_v, true);
            helper.setVisible(R.id.my_head_vip_pt, false);
            // The text is written even while the view is hidden, so a recycled view never keeps an
            // earlier row's grade.
            helper.setText(R.id.my_head_vip_pt, "LV." + item.getGrade());
        }

        // Each bind builds a new horizontal layout manager and label adapter for the row's nested
        // list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = helper.getView(R.id.concernelist_recycler_label);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<String> labelBeans = item.getLabel();
        RecyclerLabelAdapter recyclerLabelAdapter = new RecyclerLabelAdapter(mContext, labelBeans);
        // Keeps the label strip out of nested scrolling, so it does not scroll together with the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(recyclerLabelAdapter);
        //关注
        TextView textView = helper.getView(R.id.concernelist_tx_bt);

        //isConcerned 0 未关注 1 已关注
        if (item.isIs_concerned() == 1) {
            textView.setBackgroundResource(R.drawable.rectangle_frame_grey);
            textView.setText("已关注");
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.grey_666666));
        } else {
            textView.setBackgroundResource(R.drawable.button_red);
            textView.setText("+ 关注");
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
        // Registers the button for BaseQuickAdapter's child-click dispatch rather than handling
        // the tap here.
        helper.addOnClickListener(R.id.concernelist_tx_bt);

    }


    /**
     * mPosition is fixed when the call is made, and notifyItemChanged rebinds just that row once
     * the server returns code 1.
     */
    private void attentionFriend(RecommendFriendBean item, int mPosition) {
        ApiUtil.getInstance().attentionFriends(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 1) {
                    item.setHaveConcerned(true);
                    notifyItemChanged(mPosition);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LztLog.i("attentionFriends", "onError" + msg);

            }

        }, mContext, true), SPUtils.getUserId(mContext), item.getId() + "");
    }

    /**
     * 取消关注好友
     */
    private void cancelAttention(RecommendFriendBean item, final int mPosition) {
        // Asks for confirmation first; the unfollow request is sent only from the positive
        // button's listener.
        AlertDialog dialog = CustomDialogTool.showDialog(mContext, "确定要取消关注吗？", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiUtil.getInstance().cancelAttention(new ProgressSubscriber<>(new ObserverOnNextListener<HttpResult>() {

                            @Override
                            public void onNext(HttpResult httpResult) {
                                if (httpResult.getCode() == 1) {
                                    // On code 1 the item is marked as not followed and only its
                                    // row is rebound.
                                    item.setHaveConcerned(false);
                                    notifyItemChanged(mPosition);
                                }

                            }

                            @Override
                            public void onError(int code, String msg) {
                                LztLog.i("cancelAttention", "onError" + msg);

                            }

                        }, mContext, true), SPUtils.getUserId(mContext), item.getId());
                    }
                }, null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.red_E82C27));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.colorGray_999999));
    }
}
