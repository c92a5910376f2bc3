/*
 * Label record with an id, a name and a category that can be passed both as Serializable and as
 * Parcelable. writeToParcel writes the id, the name and the category in that order, and the Parcel
 * constructor reads them back in the same order. CREATOR uses that constructor to rebuild single
 * instances.
 */
package com.prinero.runway.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LabelListBean implements Serializable, Parcelable {

    private int id;
    private String label_name;
    private int label_category;
    public static final Parcelable.Creator<LabelListBean> CREATOR = new Creator<LabelListBean>() {
        @Override
        public LabelListBean createFromParcel(Parcel parcel) {
            return new LabelListBean(parcel);
        }

        @Override
        public LabelListBean[] newArray(int i) {
            // Only allocates an array of i empty slots.
            return new LabelListBean[i];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public int getLabel_category() {
        return label_category;
    }

    public void setLabel_category(int label_category) {
        this.label_category = label_category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.label_name);
        parcel.writeInt(this.label_category);
    }

    public LabelListBean() {
    }

    protected LabelListBean(Parcel in) {
        this.id = in.readInt();
        this.label_name = in.readString();
        this.label_category = in.readInt();
    }
}
