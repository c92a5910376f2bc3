/*
 * Renders each fat-loss camp as a list row and opens the camp's detail screen when the row is
 * tapped. A row shows the cover, trainer avatar, camp name, start date with sign-up count, trainer
 * name and a status label. Every row uses one layout whatever the view type. Each row is held by
 * an inner view holder that looks up its six views once when created and fills them in bindData.
 */
package com.prinero.runway.mvp.ui.subtractfatcamp.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.glide.ImageLoader;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.data.resp.subtractfat.SubtractFatCamListResp;
import com.prinero.runway.mvp.ui.subtractfatcamp.detail.SubtractFatCampDetailActivity;
import com.prinero.runway.util.GlideTools;

public class SubtractFatCampListAdapter extends BaseRecyclerViewAdapter<SubtractFatCamListResp> {

    public SubtractFatCampListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_subtract_fat_camp;
    }

    @Override
    public AbsViewHolder createViewHoler(View view, int viewType) {
        return new IAbsViewHolder(view);
    }

    /**
     * Non-static inner class, so bindData can reach the adapter's mContext for image loading and
     * navigation.
     */
    public class IAbsViewHolder extends AbsViewHolder<SubtractFatCamListResp> {
        ImageView item_logo_iv;
        ImageView item_user_avatar_iv;
        TextView item_title_tv;
        TextView item_date_tv;
        TextView item_user_name_tv;
        TextView item_action_tv;

        public IAbsViewHolder(View itemView) {
            super(itemView);
            item_logo_iv = (ImageView) itemView.findViewById(R.id.item_logo_iv);
            item_user_avatar_iv = (ImageView) itemView.findViewById(R.id.item_user_avatar_iv);
            item_title_tv = (TextView) itemView.findViewById(R.id.item_title_tv);
            item_date_tv = (TextView) itemView.findViewById(R.id.item_date_tv);
            item_user_name_tv = (TextView) itemView.findViewById(R.id.item_user_name_tv);
            item_action_tv = (TextView) itemView.findViewById(R.id.item_action_tv);
        }

        @Override
        public void bindData(final SubtractFatCamListResp bean, int position, Object... payloads) {
            // A null item is skipped and leaves the row's views as they were.
            if (bean == null) {
                return;
            }

            // The cover goes through the rounded-image helper with run_train as its fallback
            // resource, while the avatar is loaded as a circle.
            GlideTools.loadRoundImage(mContext, bean.getCover_url(), item_logo_iv, 5, R.mipmap.run_train);
            ImageLoader.loadCircle(bean.getAvatar_url(), item_user_avatar_iv);

            ViewSetDataUtil.setTextViewData(item_title_tv, bean.getLossfat_name());
            // Joins date and count into one line; a start date D with 35 sign-ups gives "D |
            // 35人报名".
            ViewSetDataUtil.setTextViewData(item_date_tv, bean.getStart_date() + " | " + bean.getJoin_user_num() + "人报名");
            ViewSetDataUtil.setTextViewData(item_user_name_tv, bean.getTrainer_name());

            // Status 1 maps to not started, 2 to started and 3 to ended.
            switch (bean.getStart_status()) {
                case 1:
                    ViewSetDataUtil.setTextViewData(item_action_tv, "未开始");
                    break;

                case 2:
                    ViewSetDataUtil.setTextViewData(item_action_tv, "已开始");
                    break;

                case 3:
                    ViewSetDataUtil.setTextViewData(item_action_tv, "已结束");
                    break;

                // Any other value, such as 0, shows the same not-started label as 1.
                default:
                    ViewSetDataUtil.setTextViewData(item_action_tv, "未开始");
                    break;
            }

            // The listener is replaced on every bind. Because bean is final per call, a recycled
            // row opens the item bound to it most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole list item is passed to launchActivity for the detail screen.
                    ActivityUtils.launchActivity(mContext, SubtractFatCampDetailActivity.class, bean);
                }
            });
        }
    }
}
