/*
 * Shows phone contacts in two row styles chosen by whether the contact has already joined.
 * getItemViewType picks a type code, getConvertViewRsId maps that code to a layout and
 * createViewHoler maps it to a holder, so all three must agree on the same constants. Rows not yet
 * joined offer an SMS invite through sendSms. Joined rows show a follow button whose taps go to
 * the onItemClickListener inherited from BaseRecyclerViewAdapter, which must handle the follow
 * itself. A null item gets type -1, an empty layout and a holder that binds nothing.
 */
package com.prinero.runway.mvp.ui.home.friend.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.bean.home.ContactJoinResp;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsAdapter extends BaseRecyclerViewAdapter<ContactJoinResp>{

    /**
     * The type codes only need to be distinct and used the same way in getItemViewType,
     * getConvertViewRsId and createViewHoler.
     */
    private final static int NO_JOIN = 4;
    private final static int JOIN_ALREADY = 5;

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        AbsViewHolder holder = null;
        switch (viewType){
            case NO_JOIN:
                holder = new NoJoinViewHolder(convertView);
                break;
            case JOIN_ALREADY:
                holder = new JoinViewHolder(convertView);
                break;
            // Covers type -1 from a null item: the holder binds nothing, matching the empty layout
            // chosen for that type.
            default:
                holder = new AbsViewHolder(convertView) {
                    @Override
                    public void bindData(Object bean, int position, Object... ext) {

                    }
                };
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        ContactJoinResp bean = getItem(position);
        // A missing item falls to -1, which selects the empty layout and the no-op holder rather
        // than failing in a typed holder.
        if(bean == null){
            return -1;
        }
        if(bean.isAlreadyJoin()){
            return  JOIN_ALREADY;
        }
        else{
            return NO_JOIN;
        }
    }

    private class NoJoinViewHolder extends AbsViewHolder<ContactJoinResp>{
        /**
         * Field initializers run right after super(convertView) returns, so these lookups see the
         * row view passed to that constructor.
         */
        private CircleImageView civ_image = (CircleImageView) findViewById(R.id.civ_image);
        private TextView tv_title = (TextView) findViewById(R.id.tv_title);
        private TextView tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        private TextView tv_invite = (TextView) findViewById(R.id.tv_invite);

        public NoJoinViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bindData(final ContactJoinResp bean, int position, Object... ext) {
            if(bean == null){
                // A null bean leaves the row showing whatever it was last bound with.
                return;
            }
            //第一个显示title
            if(bean.isFirst()){
                // isFirst marks the first row of a group, so only that row shows the section
                // title; the else branch hides it again on recycled rows.
                tv_title.setVisibility(View.VISIBLE);
            }
            else{
                tv_title.setVisibility(View.GONE);
            }
            ViewSetDataUtil.setImageViewData(civ_image,bean.getHead_img());
            // An unjoined row shows the bean's contact field as its name, since no nick name is
            // used here.
            ViewSetDataUtil.setTextViewData(tv_contact_name,bean.getContact());
            tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no invite message the tap does nothing; otherwise the message and phone
                    // number go to sendSms.
                    if(!TextUtils.isEmpty(bean.getMessage())){
                        sendSms(bean.getMessage(),bean.getPhone());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private class JoinViewHolder extends AbsViewHolder<ContactJoinResp>{

        private CircleImageView civ_image = (CircleImageView) findViewById(R.id.civ_image);
        private TextView tv_title = (TextView) findViewById(R.id.tv_title);
        private TextView tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        private TextView tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        private TextView tv_follow = (TextView) findViewById(R.id.tv_follow);


        public JoinViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void bindData(final ContactJoinResp bean, final int position, Object... ext) {
            if(bean == null){
                return;
            }
            //第一个显示title
            if(bean.isFirst()){
                tv_title.setVisibility(View.VISIBLE);
            }
            else{
                tv_title.setVisibility(View.GONE);
            }
            ViewSetDataUtil.setImageViewData(civ_image,bean.getHead_img());
            // A joined row shows the nick name on the first line and the contact field beneath it.
            ViewSetDataUtil.setTextViewData(tv_contact_name,bean.getNick_name());
            ViewSetDataUtil.setTextViewData(tv_contact_phone,bean.getContact());
            // is_concern picks the followed grey style or the red follow style; both branches run
            // so recycled rows are reset.
            if(bean.getIs_concern()){
                tv_follow.setBackgroundResource(R.drawable.rectangle_frame_grey);
                tv_follow.setText("已关注");
                tv_follow.setTextColor(ContextCompat.getColor(mContext,R.color.grey_666666));
            }
            else{
                tv_follow.setBackgroundResource(R.drawable.button_red);
                tv_follow.setText("+ 关注");
                tv_follow.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
            }
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter never changes is_concern itself: whoever sets
                    // onItemClickListener must update the bean and refresh the row for the button
                    // to change.
                    if(onItemClickListener != null){
                        onItemClickListener.click(bean,position);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 发送短信
     * @param message
     * @param phone
     */
    public void sendSms(String message,String phone){
        // The smsto: URI opens an SMS app addressed to the phone number, and sms_body prefills the
        // text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                + phone));
        intent.putExtra("sms_body", message);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No SMS app is available, so the tap does nothing.
        }
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        // Type -1 and any other unknown code fall back to the empty layout, pairing with the no-op
        // holder in createViewHoler.
        switch (viewType){
            case NO_JOIN:
                return R.layout.item_contacts_unjoin;
            case JOIN_ALREADY:
                return R.layout.item_contacts_join;
            default:
                return R.layout.empty_layout_content;
        }
    }


}
