/*
 * Holds id, eq_type, eq_name, product_SN, start_time and end_time, and implements Parcelable so an
 * instance can be passed between Android components in a Bundle or Intent. writeToParcel and the
 * Parcel constructor form a pair that must handle the same six values in the same order, and
 * CREATOR is the hook Android calls to rebuild an instance from a parcel.
 */
package com.prinero.runway.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipmentBean implements Parcelable {

    private int id;
    private int eq_type;
    private String eq_name;
    private String product_SN;
    private long start_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEq_type() {
        return eq_type;
    }

    public void setEq_type(int eq_type) {
        this.eq_type = eq_type;
    }

    public String getEq_name() {
        return eq_name;
    }

    public void setEq_name(String eq_name) {
        this.eq_name = eq_name;
    }

    public String getProduct_SN() {
        return product_SN;
    }

    public void setProduct_SN(String product_SN) {
        this.product_SN = product_SN;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, int, String, String, long, long; the Parcel constructor reads back in that exact
     * order, so inserting or reordering a field on only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.eq_type);
        dest.writeString(this.eq_name);
        dest.writeString(this.product_SN);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
    }

    public EquipmentBean() {
    }

    /**
     * Null strings survive the round trip because Parcel.writeString and readString carry null
     * through.
     */
    protected EquipmentBean(Parcel in) {
        this.id = in.readInt();
        this.eq_type = in.readInt();
        this.eq_name = in.readString();
        this.product_SN = in.readString();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
    }

    public static final Parcelable.Creator<EquipmentBean> CREATOR = new Parcelable.Creator<EquipmentBean>() {
        @Override
        public EquipmentBean createFromParcel(Parcel source) {
            return new EquipmentBean(source);
        }

        @Override
        public EquipmentBean[] newArray(int size) {
            return new EquipmentBean[size];
        }
    };
}
