/*
 * Describes which fragment the run home screen should show and which workout target to use, and
 * can be passed through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order: fragmentType, targetType, targetNum, then targetFol. CREATOR
 * calls that constructor to rebuild an instance. targetNum is kept as text, so whoever reads a
 * numeric target such as 2.3 or 35 must parse it.
 */
package com.prinero.runway.bean.event.target;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来通知RunHomeActivity显示的fragment
 */
public class RunHomeTargetEvent implements Parcelable {

    /**
     * 运动模式，内容为fragment的类名
     */
    private String fragmentType;

    /**
     * 目标公里数0，时间目标1，卡路里2，自由运动3
     * 开始运动
     */
    private int targetType;

    private float targetFol;

    /**
     * 目标的内容，例如 1.0 2.3 35 120
     */
    private String targetNum;

    public RunHomeTargetEvent(String fragmentType, int targetType, String targetNum) {
        this.fragmentType = fragmentType;
        this.targetType = targetType;
        this.targetNum = targetNum;
    }

    public String getFragmentType() {
        return this.fragmentType;
    }

    public void setFragmentType(String fragmentType) {
        this.fragmentType = fragmentType;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetNum() {
        return this.targetNum;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fragmentType);
        dest.writeInt(this.targetType);
        dest.writeString(this.targetNum);
        dest.writeFloat(this.targetFol);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, because Parcel reads by
     * position; reordering only one side would put values into the wrong fields.
     */
    protected RunHomeTargetEvent(Parcel in) {
        this.fragmentType = in.readString();
        this.targetType = in.readInt();
        this.targetNum = in.readString();
        this.targetFol = in.readFloat();
    }

    public static final Parcelable.Creator<RunHomeTargetEvent> CREATOR = new Parcelable.Creator<RunHomeTargetEvent>() {
        @Override
        public RunHomeTargetEvent createFromParcel(Parcel source) {
            return new RunHomeTargetEvent(source);
        }

        @Override
        public RunHomeTargetEvent[] newArray(int size) {
            return new RunHomeTargetEvent[size];
        }
    };
}
