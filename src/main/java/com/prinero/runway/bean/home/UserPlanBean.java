/*
 * Carries a user's training plan: plan-level strings, a list of days marked done, and a list of
 * TrainInfoBean entries, each holding its own ordered list of TrainSettingBean steps. All three
 * classes implement Parcelable, so the whole tree can be passed between Android components. The
 * outer writeToParcel hands each TrainInfoBean to writeList, which calls that bean's own
 * writeToParcel, which in turn writes its settings with writeTypedList. In every class the Parcel
 * constructor must read fields in exactly the order writeToParcel wrote them, because a parcel
 * stores no field names.
 */
package com.prinero.runway.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.prinero.runway.bean.PlanSportVoiceBean;

import java.util.ArrayList;
import java.util.List;

public class UserPlanBean implements Parcelable {

    private String expire_day;
    private List<TrainInfoBean> train_info;
    private List<String> done_day;
    private String add_time;
    private String plan_day;
    private String plan_image;

    public String getPlan_image() {
        return plan_image;
    }

    public void setPlan_image(String plan_image) {
        this.plan_image = plan_image;
    }

    public String getPlan_day() {
        return plan_day;
    }

    public void setPlan_day(String plan_day) {
        this.plan_day = plan_day;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(String expire_day) {
        this.expire_day = expire_day;
    }

    public List<TrainInfoBean> getTrain_info() {
        return train_info;
    }

    public void setTrain_info(List<TrainInfoBean> train_info) {
        this.train_info = train_info;
    }

    public List<String> getDone_day() {
        return done_day;
    }

    public void setDone_day(List<String> done_day) {
        this.done_day = done_day;
    }

    public static class TrainInfoBean implements Parcelable {
        private int id;
        private int plan_id;
        private int type;
        private String train_name;
        private int train_difficulty;
        private int total_time;
        //训练距离
        private float total_kilometre;
        //预计卡路里
        private int total_kcal;
        private int status;
        private String add_time;
        private String date;

        /**
         * Ordered steps of this training session, carried through the parcel with writeTypedList,
         * so a null list is restored as null.
         */
        private List<TrainSettingBean> train_setting;

        /**
         * Kept in memory only: writeToParcel and the Parcel constructor both skip it, so a
         * TrainInfoBean rebuilt through CREATOR has voiceBean null.
         */
        private PlanSportVoiceBean voiceBean;

        public PlanSportVoiceBean getVoiceBean() {
            return voiceBean;
        }

        public void setVoiceBean(PlanSportVoiceBean voiceBean) {
            this.voiceBean = voiceBean;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTrain_name() {
            return train_name;
        }

        public void setTrain_name(String train_name) {
            this.train_name = train_name;
        }

        public int getTrain_difficulty() {
            return train_difficulty;
        }

        public void setTrain_difficulty(int train_difficulty) {
            this.train_difficulty = train_difficulty;
        }

        public int getTotal_time() {
            return total_time;
        }

        public void setTotal_time(int total_time) {
            this.total_time = total_time;
        }

        public float getTotal_kilometre() {
            return total_kilometre;
        }

        public void setTotal_kilometre(float total_kilometre) {
            this.total_kilometre = total_kilometre;
        }

        public int getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(int total_kcal) {
            this.total_kcal = total_kcal;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<TrainSettingBean> getTrain_setting() {
            return train_setting;
        }

        public void setTrain_setting(List<TrainSettingBean> train_setting) {
            this.train_setting = train_setting;
        }

        /**
         * Zero means the parcel holds no file descriptors; the same holds for the two other
         * describeContents methods in this file.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twelve values in a fixed order: ints and strings for the scalar fields,
         * total_kilometre as a float, then the settings list. The Parcel constructor below mirrors
         * this order one to one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.plan_id);
            dest.writeInt(this.type);
            dest.writeString(this.train_name);
            dest.writeInt(this.train_difficulty);
            dest.writeInt(this.total_time);
            dest.writeFloat(this.total_kilometre);
            dest.writeInt(this.total_kcal);
            dest.writeInt(this.status);
            dest.writeString(this.add_time);
            dest.writeString(this.date);
            // writeTypedList writes a count, or -1 for null, followed by each element's own fields
            // without class names, which is why the reader must pass TrainSettingBean.CREATOR
            // explicitly.
            dest.writeTypedList(this.train_setting);
        }

        public TrainInfoBean() {
        }

        protected TrainInfoBean(Parcel in) {
            this.id = in.readInt();
            this.plan_id = in.readInt();
            this.type = in.readInt();
            this.train_name = in.readString();
            this.train_difficulty = in.readInt();
            this.total_time = in.readInt();
            this.total_kilometre = in.readFloat();
            this.total_kcal = in.readInt();
            this.status = in.readInt();
            this.add_time = in.readString();
            this.date = in.readString();
            // createTypedArrayList rebuilds each step with the given CREATOR; a count of -1 yields
            // null rather than an empty list.
            this.train_setting = in.createTypedArrayList(TrainSettingBean.CREATOR);
        }

        /**
         * Found by reflection during unparcelling: the outer writeList stores each TrainInfoBean
         * with its class name, and readList resolves that name to this field.
         */
        public static final Creator<TrainInfoBean> CREATOR = new Creator<TrainInfoBean>() {
            @Override
            public TrainInfoBean createFromParcel(Parcel source) {
                return new TrainInfoBean(source);
            }

            @Override
            public TrainInfoBean[] newArray(int size) {
                return new TrainInfoBean[size];
            }
        };
    }

    /**
     * One step of a training session; the sample in the comment below shows hz carried as a string
     * range such as 60-120 rather than as numbers.
     */
    public static class TrainSettingBean implements Parcelable {
        /**
         * action : speed
         * action_time : 4
         * distance : 19
         * hz : 60-120
         * sort : 0
         */

        private String action;
        private int action_time;
        //训练范围的最大值
        private float distance;
        private String hz;
        private int sort;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getAction_time() {
            return action_time;
        }

        public void setAction_time(int action_time) {
            this.action_time = action_time;
        }

        public float getDistance() {
            return distance;
        }

        /**
         * Takes an int, which is widened into the float field; the getter and the parcel both use
         * float.
         */
        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getHz() {
            return hz;
        }

        public void setHz(String hz) {
            this.hz = hz;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five values in order: action, action_time, distance as a float, hz, sort. A new
         * field must go at the same position here and in the Parcel constructor, or every later
         * read lands on the wrong value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.action);
            dest.writeInt(this.action_time);
            dest.writeFloat(this.distance);
            dest.writeString(this.hz);
            dest.writeInt(this.sort);
        }

        public TrainSettingBean() {
        }

        protected TrainSettingBean(Parcel in) {
            this.action = in.readString();
            this.action_time = in.readInt();
            this.distance = in.readFloat();
            this.hz = in.readString();
            this.sort = in.readInt();
        }

        public static final Creator<TrainSettingBean> CREATOR = new Creator<TrainSettingBean>() {
            @Override
            public TrainSettingBean createFromParcel(Parcel source) {
                return new TrainSettingBean(source);
            }

            @Override
            public TrainSettingBean[] newArray(int size) {
                return new TrainSettingBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expire_day);
        // writeList stores the size and then each element through writeValue, which tags a
        // Parcelable with its class name before its own fields.
        dest.writeList(this.train_info);
        dest.writeStringList(this.done_day);
        dest.writeString(this.add_time);
        dest.writeString(this.plan_day);
        dest.writeString(this.plan_image);
    }

    public UserPlanBean() {
    }

    protected UserPlanBean(Parcel in) {
        this.expire_day = in.readString();
        // readList appends to an existing list rather than creating one, so the list is allocated
        // first. The class loader lets it find TrainInfoBean.CREATOR by name. A null train_info
        // was written as -1 and comes back as this empty list.
        this.train_info = new ArrayList<TrainInfoBean>();
        in.readList(this.train_info, TrainInfoBean.class.getClassLoader());
        // Unlike train_info, a null done_day was written as -1 and is restored as null here.
        this.done_day = in.createStringArrayList();
        this.add_time = in.readString();
        this.plan_day = in.readString();
        this.plan_image = in.readString();
    }

    /**
     * Used when the bean is read back from an Intent or Bundle: createFromParcel delegates to the
     * protected Parcel constructor, and newArray only sizes an array of nulls.
     */
    public static final Parcelable.Creator<UserPlanBean> CREATOR = new Parcelable.Creator<UserPlanBean>() {
        @Override
        public UserPlanBean createFromParcel(Parcel source) {
            return new UserPlanBean(source);
        }

        @Override
        public UserPlanBean[] newArray(int size) {
            return new UserPlanBean[size];
        }
    };
}
