/*
 * Holds order-confirmation data: the shipping address and a status flag that is stored as a string
 * but read back as a boolean.
 */
package com.prinero.runway.mvp.ui.my.shop.bean.resp;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

public class OrderConfirmResp extends BaseBean {

    private String address_status;
    private MyAddressResp address;

    public boolean getAddress_status() {
        // Only the exact string "1" gives true; for example null, "", "0" and " 1" all give false.
        return !TextUtils.isEmpty(address_status) && address_status.equals("1");
    }

    public void setAddress_status(String address_status) {
        this.address_status = address_status;
    }

    public MyAddressResp getAddress() {
        return address;
    }

    public void setAddress(MyAddressResp address) {
        this.address = address;
    }
}
