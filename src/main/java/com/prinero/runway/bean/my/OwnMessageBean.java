/*
 * Holds the signed-in user's own profile: body measurements, account-binding and VIP flags, social
 * counts, grade progress, totals, and the two tag lists of nested GymPurposeBean and LabelBean
 * items. The object can cross Android component boundaries as a Parcelable or go through Java
 * serialization, and the two paths do not carry the same fields. writeToParcel and the Parcel
 * constructor form a matched pair: the constructor must read every value in exactly the order and
 * type the writer emitted. getHeight is the only accessor with logic, and it rewrites the stored
 * height in place.
 */
package com.prinero.runway.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.utils.string.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OwnMessageBean implements Parcelable,Serializable {
   /**
    * Public fields, so a direct read of height skips the normalising in getHeight and can still
    * see a non-numeric value.
    */
   public  String height;
   public  String  weight;
   public  String  weight_goal;
    /**
     * Plain int codes 0, 1 and 2; no method in this class compares any field against them.
     */
    public static final int VIP_TYPE_NO = 0;
    public static final int VIP_TYPE_YEAR = 1;
    public static final int VIP_TYPE_LIFE = 2;

    private int bind_wechat_status;

    public int getBind_wechat_status() {
        return bind_wechat_status;
    }

    public void setBind_wechat_status(int bind_wechat_status) {
        this.bind_wechat_status = bind_wechat_status;
    }

    public String getHeight() {
        // The check overwrites the field itself, not just the returned value: a height that
        // StringUtils.isNumber rejects becomes "0" for every later read and for a later
        // writeToParcel, while weight and weight_goal get no such treatment.
        if(!StringUtils.isNumber(height)){
            height = "0";
        }
        return height;
    }

    private int bind_phone_status;

    public int getBind_phone_status() {
        return bind_phone_status;
    }

    public void setBind_phone_status(int bind_phone_status) {
        this.bind_phone_status = bind_phone_status;
    }

    private String nick_name;
    private String gender;
    private String birthday;
    private int identity_status;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    private String head_img;
    private int vip_status;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    private int fans_num;
    private int concerned_num;
    private int grade;
    /**
     * Float, so writeToParcel and the Parcel constructor move it with writeFloat/readFloat, unlike
     * the int grade and kcal fields around it.
     */
    private float percentage;
    private int member_grade_kcal;
    private int member_next_grade_kcal;

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getConcerned_num() {
        return concerned_num;
    }

    public void setConcerned_num(int concerned_num) {
        this.concerned_num = concerned_num;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public int getMember_grade_kcal() {
        return member_grade_kcal;
    }

    public void setMember_grade_kcal(int member_grade_kcal) {
        this.member_grade_kcal = member_grade_kcal;
    }

    public int getMember_next_grade_kcal() {
        return member_next_grade_kcal;
    }

    public void setMember_next_grade_kcal(int member_next_grade_kcal) {
        this.member_next_grade_kcal = member_next_grade_kcal;
    }

    /**
     * Both totals are floats and travel through the Parcel as floats.
     */
    private float total_kilometre;
    private float total_cal;

    public float getTotal_kilometre() {
        return total_kilometre;
    }

    /**
     * The int argument is widened to the float field, so any value set through this method has no
     * fractional part, while total_cal's setter takes a float.
     */
    public void setTotal_kilometre(int total_kilometre) {
        this.total_kilometre = total_kilometre;
    }

    public float getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(float total_cal) {
        this.total_cal = total_cal;
    }

    /**
     * Either list may be null until set; the getters hand out the live list, so changes made
     * through them show up in this bean.
     */
    private List<GymPurposeBean> gym_purpose;
    private List<LabelBean> label;


    /**
     * Each element carries an id and a name; writeToParcel emits the int and then the string, and
     * the Parcel constructor must read them in that same order.
     */
    public static class GymPurposeBean implements Parcelable, Serializable {

        private int id;
        private String label_name;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.label_name);
        }

        public GymPurposeBean() {
        }

        protected GymPurposeBean(Parcel in) {
            this.id = in.readInt();
            this.label_name = in.readString();
        }

        /**
         * Lets Parcel.readList rebuild elements written by the outer writeList; the element's
         * class loader is passed in the outer Parcel constructor so this CREATOR can be found.
         */
        public static final Creator<GymPurposeBean> CREATOR = new Creator<GymPurposeBean>() {
            @Override
            public GymPurposeBean createFromParcel(Parcel source) {
                return new GymPurposeBean(source);
            }

            @Override
            public GymPurposeBean[] newArray(int size) {
                return new GymPurposeBean[size];
            }
        };
    }

    /**
     * Same shape and Parcel order as GymPurposeBean (id, then label_name), but a separate type, so
     * lists of one cannot be assigned to the other.
     */
    public static class LabelBean implements Parcelable, Serializable {

        private int id;
        private String label_name;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.label_name);
        }

        public LabelBean() {
        }

        protected LabelBean(Parcel in) {
            this.id = in.readInt();
            this.label_name = in.readString();
        }

        public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
            @Override
            public LabelBean createFromParcel(Parcel source) {
                return new LabelBean(source);
            }

            @Override
            public LabelBean[] newArray(int size) {
                return new LabelBean[size];
            }
        };
    }

    public List<GymPurposeBean> getGym_purpose() {
        return gym_purpose;
    }

    public void setGym_purpose(List<GymPurposeBean> gym_purpose) {
        this.gym_purpose = gym_purpose;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }
    /**
     * Not written by writeToParcel nor read by the Parcel constructor, so an instance rebuilt from
     * a Parcel has is_vip 0 and vip_end_at 0; Java serialization does keep both, since they are
     * ordinary non-transient fields.
     */
    private int is_vip;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    private long vip_end_at; //vip到期时间

    public long getVip_end_at() {
        return vip_end_at;
    }

    public void setVip_end_at(long vip_end_at) {
        this.vip_end_at = vip_end_at;
    }

    private String aliuid; //阿里ID

    public String getAliuid() {
        return aliuid;
    }

    public void setAliuid(String aliuid) {
        this.aliuid = aliuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bind_wechat_status);
        dest.writeInt(this.bind_phone_status);
        dest.writeString(this.nick_name);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeInt(this.identity_status);
        dest.writeString(this.head_img);
        dest.writeInt(this.vip_status);
        dest.writeInt(this.fans_num);
        dest.writeInt(this.concerned_num);
        dest.writeInt(this.grade);
        dest.writeFloat(this.percentage);
        dest.writeInt(this.member_grade_kcal);
        dest.writeInt(this.member_next_grade_kcal);
        dest.writeFloat(this.total_kilometre);
        dest.writeFloat(this.total_cal);
        // writeList writes the size (-1 for null) and then each element through writeValue, which
        // for these Parcelable beans writes the class name followed by the element's own
        // writeToParcel.
        dest.writeList(this.gym_purpose);
        dest.writeList(this.label);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.weight_goal);
        dest.writeString(this.aliuid);
    }

    public OwnMessageBean() {
    }

    /**
     * The reads mirror writeToParcel one for one; a type mismatch, such as readInt where
     * writeFloat was used, silently misreads every value after it.
     */
    protected OwnMessageBean(Parcel in) {
        this.bind_wechat_status = in.readInt();
        this.bind_phone_status = in.readInt();
        this.nick_name = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.identity_status = in.readInt();
        this.head_img = in.readString();
        this.vip_status = in.readInt();
        this.fans_num = in.readInt();
        this.concerned_num = in.readInt();
        this.grade = in.readInt();
        this.percentage = in.readFloat();
        this.member_grade_kcal = in.readInt();
        this.member_next_grade_kcal = in.readInt();
        this.total_kilometre = in.readFloat();
        this.total_cal = in.readFloat();
        // readList appends into the list it is given, so a fresh ArrayList is created first. A
        // list that was null when written has size -1, so nothing is appended and it comes back as
        // an empty list rather than null.
        this.gym_purpose = new ArrayList<OwnMessageBean.GymPurposeBean>();
        in.readList(this.gym_purpose, OwnMessageBean.GymPurposeBean.class.getClassLoader());
        this.label = new ArrayList<OwnMessageBean.LabelBean>();
        in.readList(this.label, OwnMessageBean.LabelBean.class.getClassLoader());
        this.height = in.readString();
        this.weight = in.readString();
        this.weight_goal = in.readString();
        this.aliuid = in.readString();
    }

    /**
     * The static CREATOR field is what the Android framework looks up to build instances from a
     * Parcel; without it, unparcelling this type fails at run time.
     */
    public static final Parcelable.Creator<OwnMessageBean> CREATOR = new Parcelable.Creator<OwnMessageBean>() {
        @Override
        public OwnMessageBean createFromParcel(Parcel source) {
            return new OwnMessageBean(source);
        }

        @Override
        public OwnMessageBean[] newArray(int size) {
            return new OwnMessageBean[size];
        }
    };
}
