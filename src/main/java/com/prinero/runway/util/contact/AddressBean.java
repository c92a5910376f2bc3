/*
 * Holds one postal address as a numeric type code plus a province, with helpers that convert the
 * code to and from the words home, work and other.
 */
package com.prinero.runway.util.contact;

public class AddressBean extends DBBaseBean {
    private int type;//地址类型:1为住家，2为工作，3为其他
    private String province;

    public int getType() {
        return type;
    }

    /**
     * Any code other than 1 or 2, including the default 0, yields "other", so 0 and 3 read back
     * the same.
     */
    public String getTypeConverClass_id() {
        String typeString = "";
        switch (type) {
            case 1:
                typeString = "home";
                break;
            case 2:
                typeString = "work";
                break;
            case 3:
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
     * Reverses getTypeConverClass_id, but unmatched words map to 3, so "other" and "xyz" both
     * store 3. A null argument makes the string switch throw NullPointerException.
     */
    public void setTypeClass_ided(String type) {
        int typeInt = 3;
        switch (type) {
            case "home":
                typeInt = 1;
                break;
            case "work":
                typeInt = 2;
                break;
            default:
                typeInt = 3;
        }
        this.type = typeInt;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String toString() {
        return "AddressBean{" +
                "type=" + type +
                ", province='" + province + '\'' +
                '}';
    }
}
