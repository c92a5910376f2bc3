/*
 * Holds one phone number with a numeric type code whose values 1, 2, 3 and 7 follow the Android
 * contacts phone-type codes for home, mobile, work and other. It converts between those codes and
 * words.
 */
package com.prinero.runway.util.contact;

/**
 * 手机号
 */
public class PhoneNumberBean extends DBBaseBean {
    private int type;//手机类型: 1为住家，2为手机，3为工作，7为其他
    private String phone;

    public int getType() {
        return type;
    }

    /**
     * Codes outside 1, 2, 3 and 7, including the 0 left when ContactHelper finds no numeric type,
     * fall to "other".
     */
    public String getTypeConverClass_id() {
        String typeString = "";
        switch (type) {
            case 1:
                typeString = "home";
                break;
            case 2:
                typeString = "mobile";
                break;
            case 3:
                typeString = "work";
                break;
            case 7:
                typeString = "other";
                break;
            default:
                typeString = "other";
        }
        return typeString;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unknown words store 7, so "fax" reads back as "other". A null argument throws
     * NullPointerException from the string switch.
     */
    public void setTypeClass_ided(String type) {
        int typeInt = 7;
        switch (type) {
            case "home":
                typeInt = 1;
                break;
            case "mobile":
                typeInt = 2;
                break;
            case "work":
                typeInt = 3;
                break;
            case "other":
                typeInt = 7;
                break;
            default:
                typeInt = 7;
        }
        this.type = typeInt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "PhoneNumberBean{" +
                "type=" + type +
                ", phone='" + phone + '\'' +
                '}';
    }
}
