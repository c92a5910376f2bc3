/*
 * Lists exchange orders as cards showing pay time, order number, product image and details, item
 * count and total coins paid. Tapping a card opens the order detail screen with the order id.
 * Tapping "contact service" shows a confirmation dialog with the service number. Confirming
 * requests the phone-call permission and dials directly if it is granted.
 */
package com.prinero.runway.mvp.ui.my.shop.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.OrderDetailActivity;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ExchangeRecordResp;
import com.prinero.runway.mvp.ui.my.shop.widget.CommonCallBackI;
import com.prinero.runway.mvp.ui.my.shop.widget.DialogUtils;

import io.reactivex.functions.Consumer;

public class ExchangeRecordAdapter extends BaseRecyclerViewAdapter<ExchangeRecordResp> {

    /**
     * The same activity is handed to the base adapter; showConsultDialog casts mContext to
     * Activity, so that cast holds only when mContext is this activity.
     */
    public ExchangeRecordAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    private FragmentActivity activity;

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_exchange_record;
    }


    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new IAbsViewHolder(convertView);
    }

    public class IAbsViewHolder extends AbsViewHolder<ExchangeRecordResp> {

        TextView tv_exchange_time, tv_order_number;
        RoundedImageView riv_image;
        TextView tv_name, tv_desc, tv_price, tv_product_count;
        TextView tv_total_count, tv_total_pay_integral;
        TextView tv_contact_service;

        public IAbsViewHolder(View convertView) {
            super(convertView);
            tv_exchange_time = (TextView) convertView.findViewById(R.id.tv_exchange_time);
            tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);

            // The image and product views are found through the holder's own findViewById, while
            // the other views use convertView directly.
            riv_image = (RoundedImageView) findViewById(R.id.riv_image);
            // A transparent border leaves no visible outline around the rounded product image.
            riv_image.setBorderColor(Color.TRANSPARENT);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_desc = (TextView) findViewById(R.id.tv_desc);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_product_count = (TextView) findViewById(R.id.tv_product_count);

            tv_total_count = (TextView) convertView.findViewById(R.id.tv_total_count);
            tv_total_pay_integral = (TextView) convertView.findViewById(R.id.tv_total_pay_integral);
            tv_contact_service = (TextView) convertView.findViewById(R.id.tv_contact_service);
        }

        @Override
        public void bindData(final ExchangeRecordResp bean, int position, Object... payloads) {


            // A null entry returns early and leaves the recycled views showing whatever the
            // previous binding put there.
            if (bean == null) {
                return;
            }
            // The pay time is inserted into a format string resource; the order number below uses
            // getString's own format arguments to the same effect.
            tv_exchange_time.setText(String.format(mContext.getString(R.string.shop_exchange_record_pay_time), bean.getPay_time()));
            tv_order_number.setText(mContext.getString(R.string.shop_public_order_number, bean.getSn()));

            ViewSetDataUtil.setImageViewData(riv_image, bean.getCover());
            ViewSetDataUtil.setTextViewData(tv_name, bean.getGood_name());
            ViewSetDataUtil.setTextViewData(tv_desc, bean.getDesc());
            // The coin value gets the points label appended and the count gets an "x " prefix, so
            // coin 120 and num 2 show as "120积分" and "x 2".
            ViewSetDataUtil.setTextViewData(tv_price, bean.getCoin() + "积分");
            ViewSetDataUtil.setTextViewData(tv_product_count, "x " + bean.getNum());

            // Item count and total coins each fill a format string resource.
            tv_total_count.setText(mContext.getString(R.string.shop_exchange_record_item_total_count, bean.getNum()));
            tv_total_pay_integral.setText(mContext.getString(R.string.shop_exchange_record_item_pay_integral, bean.getTotal_coin()));

            // The listener is rebound on every bind so it captures this row's bean; an empty
            // service number makes the tap do nothing.
            tv_contact_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && !TextUtils.isEmpty(bean.getCustomer_service())) {
                        showConsultDialog(bean.getCustomer_service());
                    }
                }
            });

            // The order id travels as the "key_string" extra of the detail screen intent.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("key_string", bean.getOrder_id());
                    ActivityUtils.launchActivity(mContext, intent);
                }
            });
        }
    }

    /**
     * The dialog text puts a call prompt and a line break before the number. The callback is given
     * the dialog as its first argument. The permission is requested only after the user confirms.
     */
    private void showConsultDialog(final String number) {
        DialogUtils.showConslutDiglog(mContext, "拨打客服电话\n" + number, new CommonCallBackI() {
            @Override
            public void doCallback(Object... args) {
                // args[0] must be the Dialog; any other first argument fails this cast.
                final Dialog mDialog = (Dialog) args[0];
                // Requires mContext to be an Activity, which the constructor arranges by passing
                // the activity to the base adapter.
                new RxPermissions((Activity) mContext).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            //授予权限
                            //处理授权之后逻辑
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // ACTION_CALL with a "tel:" URI dials at once rather than opening the
                            // dialer; a number 12345 becomes "tel:12345".
                            Uri data = Uri.parse("tel:" + number);
                            intent.setData(data);
                            mContext.startActivity(intent);
                            // The dialog is dismissed only after the call starts; on denial a
                            // toast appears and the dialog stays open so the user can confirm
                            // again.
                            mDialog.dismiss();
                        } else {
                            //拒绝授权
                            ToastUtils.show("权限拒绝");
                        }
                    }
                });
            }
        });

    }

}
