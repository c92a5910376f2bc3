/*
 * Holds one address-book contact: the display name, a main number kept apart for quick use, and
 * the list of every number read for that contact, with plain accessors and a toString for logging.
 */
package com.prinero.runway.util.contact;

import java.util.List;

/**
 * 通讯录联系人
 */
public class UserBean extends DBBaseBean {
    private String contact;//联系人姓名
    private String phone;//主手机号: 第一个读到的号码, 只保留数字
    private List<PhoneNumberBean> pnbs;//全部手机号

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<PhoneNumberBean> getPnbs() {
        return pnbs;
    }

    public void setPnbs(List<PhoneNumberBean> pnbs) {
        this.pnbs = pnbs;
    }

    /**
     * The output includes the whole number list through the list's own toString, so it grows with
     * each number the contact has.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "contact='" + contact + '\'' +
                ", phone='" + phone + '\'' +
                ", pnbs=" + pnbs +
                '}';
    }
}
