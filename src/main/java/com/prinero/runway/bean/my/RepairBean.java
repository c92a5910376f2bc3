/*
 * Carries a repair request: an operate code, contact name and mobile, address, description text, a
 * time string, product serial and purchase channel, plus a list of uploaded items. All fields are
 * public and unvalidated, and toString is the only behaviour, producing a multi-line text dump.
 */
package com.prinero.runway.bean.my;

import com.prinero.runway.bean.UploadContentBean;

import java.util.List;

public class RepairBean {
    public int operate;
    public String contact_name;
    public String contact_mobile;
    public String address;
    public String content;
    public String add_time;
    public String product_sn;
    public String buy_channel;

    public List<UploadContentBean> upload_content;

    /**
     * Emits six fields as "name: value" lines, e.g. operate 1 gives "operate: 1\n"; a null String
     * field prints as "null". product_sn and buy_channel are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("operate: ");
        sb.append(operate);
        sb.append("\n");

        sb.append("contact_name: ");
        sb.append(contact_name);
        sb.append("\n");

        sb.append("contact_mobile: ");
        sb.append(contact_mobile);
        sb.append("\n");

        sb.append("address: ");
        sb.append(address);
        sb.append("\n");

        sb.append("content: ");
        sb.append(content);
        sb.append("\n");

        sb.append("add_time: ");
        sb.append(add_time);
        sb.append("\n");

        // A null list is skipped. Each item adds "  type: X  thumb: Y" with no newline, so two
        // uploads run together on the line after add_time, and the thumb text comes from getUrl.
        if (upload_content != null) {
            for (int i = 0; i < upload_content.size(); i++) {
                UploadContentBean bean = upload_content.get(i);
                sb.append("  type: " + bean.getType());
                sb.append("  thumb: " + bean.getUrl());
            }
        }
        return sb.toString();
    }
}
