/*
 * Binds one friend-ranking entry to a list row, filling in a zero-padded rank, a nickname clipped
 * to 16 characters, the kcal value and an avatar loaded through GlideTools. Ranks 1 to 3 get a
 * medal icon and the primary colour, and every other rank gets the dark text colour with the icon
 * hidden. An identity badge is shown only when the identity status equals 2.
 */
package com.prinero.runway.mvp.ui.my.ranking.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinero.runway.R;
import com.prinero.runway.bean.my.FriendRankingBean;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendRankingAdapter extends BaseQuickAdapter<FriendRankingBean, BaseViewHolder> {

    public FriendRankingAdapter(int layoutResId, @Nullable List<FriendRankingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendRankingBean item) {
        int ranking = item.getRanking();
        String rankingText = String.valueOf(ranking);
        // Single-digit ranks get a leading zero so every rank is two characters wide: rank 7
        // becomes "07", while rank 12 stays "12".
        if (rankingText.length() < 2) rankingText = "0" + rankingText;
        AppUtil.setFont(mContext, (TextView) helper.getView(R.id.item_ranking_num));
        AppUtil.setFont(mContext, (TextView) helper.getView(R.id.item_ranking_time_num));
        helper.setText(R.id.item_ranking_num, rankingText);
        String name = item.getNick_name();
        // A name longer than 16 characters keeps its first 16 and gains "...", so a 20-character
        // name shows as 16 characters plus the dots. Null or empty names pass through unchanged.
        if (!TextUtils.isEmpty(name) && name.length() > 16)
            name = name.substring(0, 16) + "...";
        helper.setText(R.id.item_ranking_name, name);
        helper.setText(R.id.item_ranking_time_num, item.getKcal());
        CircleImageView img = helper.getView(R.id.item_ranking_head);
        GlideTools.load(mContext, item.getHead_img(), img);
        Log.i(TAG, "ranking: " + ranking);

        // Every branch sets both the kcal colour and the icon visibility because row views are
        // reused. A recycled row from a top-three entry would otherwise keep its medal and colour.
        switch (ranking) {
            case 1:
                helper.setTextColor(R.id.item_ranking_time_num, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setImageResource(R.id.item_ranking_icon, R.mipmap.ranking_1);
                helper.getView(R.id.item_ranking_icon).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.setTextColor(R.id.item_ranking_time_num, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setImageResource(R.id.item_ranking_icon, R.mipmap.ranking_2);
                helper.getView(R.id.item_ranking_icon).setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.setImageResource(R.id.item_ranking_icon, R.mipmap.ranking_3);
                helper.setTextColor(R.id.item_ranking_time_num, mContext.getResources().getColor(R.color.colorPrimary));
                helper.getView(R.id.item_ranking_icon).setVisibility(View.VISIBLE);
                break;
            default:
                helper.setTextColor(R.id.item_ranking_time_num, mContext.getResources().getColor(R.color.colorBlack_333333));
                helper.getView(R.id.item_ranking_icon).setVisibility(View.GONE);
                break;

        }
        CircleImageView iden = helper.getView(R.id.item_ranking_identity_status);
        // The badge is reset to GONE first, so a reused row that showed it for an earlier entry
        // does not keep it.
        iden.setVisibility(View.GONE);
        if (item.getIdentity_status() == 2) {
            iden.setVisibility(View.VISIBLE);
        }
    }
}
