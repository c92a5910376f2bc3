/*
 * Holds statistics for a share as Parcelable data with getters only, so values never change after
 * construction. writeToParcel and the Parcel constructor must keep the same field order, because
 * the Parcel is read back by position. CREATOR lets Android rebuild instances from that stream.
 */
package com.prinero.runway.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareDataEvent implements Parcelable {


    /**
     * share_type : 分享的种类 1跑步 2训练
     * time_type : 时间种类 1天2周3月
     * sport_date : 开始时间戳
     * time : 时长
     * kcal : 卡路里
     * distance : 距离
     */

    private int share_type;
    private int time_type;
    private String sport_date;
    private String time;
    private String kcal;
    private String distance;

    /**
     * time, kcal and distance arrive as strings, so any formatting happens before the event is
     * built.
     */
    public ShareDataEvent(int share_type, int time_type, String sport_date, String time, String kcal, String distance) {
        this.share_type = share_type;
        this.time_type = time_type;
        this.sport_date = sport_date;
        this.time = time;
        this.kcal = kcal;
        this.distance = distance;
    }

    public int getShare_type() {
        return share_type;
    }

    public int getTime_type() {
        return time_type;
    }

    public String getSport_date() {
        return sport_date;
    }

    public String getTime() {
        return time;
    }

    public String getKcal() {
        return kcal;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two ints then four strings. A new field must go in at the same position here and
        // in the Parcel constructor.
        dest.writeInt(this.share_type);
        dest.writeInt(this.time_type);
        dest.writeString(this.sport_date);
        dest.writeString(this.time);
        dest.writeString(this.kcal);
        dest.writeString(this.distance);
    }

    protected ShareDataEvent(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. Reading kcal before time, for example,
        // would silently swap their values.
        this.share_type = in.readInt();
        this.time_type = in.readInt();
        this.sport_date = in.readString();
        this.time = in.readString();
        this.kcal = in.readString();
        this.distance = in.readString();
    }

    public static final Creator<ShareDataEvent> CREATOR = new Creator<ShareDataEvent>() {
        @Override
        public ShareDataEvent createFromParcel(Parcel source) {
            return new ShareDataEvent(source);
        }

        @Override
        public ShareDataEvent[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ShareDataEvent[size];
        }
    };
}
