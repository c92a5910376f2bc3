/*
 * Lists saved delivery addresses with name, phone and address, marking the default one with a
 * label. The edit button always opens the address editor for that entry. A row tap depends on
 * skipType: with 1 it also opens the editor. With any other value it reports the chosen address
 * through an EventBus event and the optional item click listener.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.AddAddressActivity;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.MyAddressResp;

import org.greenrobot.eventbus.EventBus;

public class MyAddressAdapter extends BaseRecyclerViewAdapter<MyAddressResp> {
    /**
     * 1 makes a row tap open the editor; any other value makes a row tap select the address.
     */
    private int skipType;

    public MyAddressAdapter(Context context, int skipType) {
        super(context);
        this.skipType = skipType;
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_my_address;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new IAbsViewHolder(convertView);
    }

    public class IAbsViewHolder extends AbsViewHolder<MyAddressResp> {
        TextView tv_name, tv_phone, tv_detail_address;
        TextView tv_default;
        FrameLayout fl_edit;
        LinearLayout ll_content;

        public IAbsViewHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_default = (TextView) convertView.findViewById(R.id.tv_default);
            tv_detail_address = (TextView) convertView.findViewById(R.id.tv_detail_address);
            fl_edit = (FrameLayout) convertView.findViewById(R.id.fl_edit);
            ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
        }

        /**
         * A run of spaces put in front of the address text only while the default label is
         * visible.
         */
        private String strPlaceholder = "              ";

        @Override
        public void bindData(final MyAddressResp bean, final int position, Object... payloads) {


            tv_name.setText(bean.getName());
            tv_phone.setText(bean.getContact_phone());
            {
                String str = "";
                // getIs_default must not be null, or equals throws. With address name "A" and
                // detail "B", a default entry shows the spaces followed by "A B", and any other
                // entry shows "A B".
                if (bean.getIs_default().equals("1")) {
                    tv_default.setVisibility(View.VISIBLE);
                    str = strPlaceholder + bean.getAddress_name() + " " + bean.getAddress_detail();

                } else {
                    tv_default.setVisibility(View.GONE);
                    str = bean.getAddress_name() + " " + bean.getAddress_detail();

                }
                tv_detail_address.setText(str);
            }

            // Passes the bean as "key_bean" and true as "key_boolean", the same extras the
            // skipType 1 row tap sends.
            fl_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("key_bean", bean);
                    intent.putExtra("key_boolean", true);
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skipType == 1) {
                        Intent intent = new Intent(mContext, AddAddressActivity.class);
                        intent.putExtra("key_bean", bean);
                        intent.putExtra("key_boolean", true);
                        ActivityUtils.launchActivity(mContext, intent);
                    } else {
                        //确认订单点击地址item
                        final EventBusUtils.Events<Object> event = new EventBusUtils.Events();
                        // The selection goes out as command 2013 with the bean as data, posted on
                        // the default bus.
                        event.cmd = 2013;
                        event.data = bean;
                        EventBus.getDefault().post(event);

                        // The event is posted before the click listener runs; a listener left null
                        // is skipped.
                        if(onItemClickListener!=null){
                            onItemClickListener.click(bean,position);
                        }
                    }


                }
            });

        }


    }
}
