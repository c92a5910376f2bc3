/*
 * A course chapter that can travel both as Serializable and as an Android Parcelable.
 * writeToParcel and the Parcel constructor must handle the same ten fields in the same order,
 * because a Parcel is read back by position. CREATOR is the hook Android uses to rebuild single
 * instances and arrays.
 */
package com.prinero.runway.bean.college.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One chapter (program) of a course. video is the network address of its video, videoPath the
 * local file once downloaded. The learned flag is kept on the client only.
 */
public class CourseChapterBean implements Serializable, Parcelable {

    public int id;
    public int cid;
    public String name;
    public String cover;
    public String explain;
    public String explain_wh;
    public String time;
    public String video;
    public String videoPath;
    private boolean learnState;

    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getVideo() {
        return video;
    }

    public boolean hasLearned() {
        return learnState;
    }

    public void setLearnState(boolean learnState) {
        this.learnState = learnState;
    }

    public CourseChapterBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added on one side
     * only would shift every later read.
     */
    protected CourseChapterBean(Parcel in) {
        id = in.readInt();
        cid = in.readInt();
        name = in.readString();
        cover = in.readString();
        explain = in.readString();
        explain_wh = in.readString();
        time = in.readString();
        video = in.readString();
        videoPath = in.readString();
        learnState = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cid);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(explain);
        dest.writeString(explain_wh);
        dest.writeString(time);
        dest.writeString(video);
        dest.writeString(videoPath);
        // learnState is written as byte 1 or 0, and the constructor reads any nonzero byte back as
        // true.
        dest.writeByte((byte) (learnState ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no flags are reported for this object's contents.
        return 0;
    }

    public static final Creator<CourseChapterBean> CREATOR = new Creator<CourseChapterBean>() {
        @Override
        public CourseChapterBean createFromParcel(Parcel in) {
            return new CourseChapterBean(in);
        }

        @Override
        public CourseChapterBean[] newArray(int size) {
            return new CourseChapterBean[size];
        }
    };
}
