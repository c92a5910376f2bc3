/*
 * Holds a user's nick_name, head_img, several int flags and counts, running totals, labels and
 * medals grouped by category, and implements Parcelable at every level so the whole tree can be
 * passed between Android components. The outer class writes eleven scalar fields and then two
 * lists; LabelBean and MedalsBean write their own few fields, and MedalsBeanX writes a category
 * name followed by a typed list of MedalsBean. Each writeToParcel is mirrored by a protected
 * constructor reading the same values in the same order, and each CREATOR calls that constructor.
 * Outer lists go through writeList and readList while the inner medal list uses the typed list
 * calls, so the two treat null lists differently.
 */
package com.prinero.runway.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OtherPeopleInfo implements Parcelable {

    private String nick_name;
    private String head_img;
    private int identity_status;
    private int if_concerned;
    private int vip_status;
    private int grade;
    private int concerned_num;
    private int fans_num;

    /**
     * total_kilometre is the only float; the other totals are whole ints.
     */
    private float total_kilometre;
    private int total_cal;
    private int total_time;
    /**
     * Both lists stay null when the object is built with the no-arg constructor and never set, but
     * after a parcel round trip they are always non-null because the Parcel constructor creates
     * new ArrayLists before reading.
     */
    private List<LabelBean> label;
    private List<MedalsBeanX> medals;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    public int getIf_concerned() {
        return if_concerned;
    }

    public void setIf_concerned(int if_concerned) {
        this.if_concerned = if_concerned;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getConcerned_num() {
        return concerned_num;
    }

    public void setConcerned_num(int concerned_num) {
        this.concerned_num = concerned_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public float getTotal_kilometre() {
        return total_kilometre;
    }

    public void setTotal_kilometre(float total_kilometre) {
        this.total_kilometre = total_kilometre;
    }

    public int getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(int total_cal) {
        this.total_cal = total_cal;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public List<MedalsBeanX> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalsBeanX> medals) {
        this.medals = medals;
    }

    /**
     * One label as an id and a name, parceled as an int and then a string.
     */
    public static class LabelBean implements Parcelable {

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

        /**
         * Found by reflection when the outer readList meets a LabelBean entry, which is why this
         * field must stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<LabelBean> CREATOR = new Parcelable.Creator<LabelBean>() {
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

    /**
     * One medal category: a name and its MedalsBean list.
     */
    public static class MedalsBeanX implements Parcelable {

        private String category_name;
        private List<MedalsBean> medals;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<MedalsBean> getMedals() {
            return medals;
        }

        public void setMedals(List<MedalsBean> medals) {
            this.medals = medals;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList writes each MedalsBean's fields without its class name, so the reader
         * must name MedalsBean.CREATOR explicitly; a null list is written as -1 and read back by
         * createTypedArrayList as null, unlike the outer lists.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.category_name);
            dest.writeTypedList(this.medals);
        }

        public MedalsBeanX() {
        }

        protected MedalsBeanX(Parcel in) {
            this.category_name = in.readString();
            this.medals = in.createTypedArrayList(MedalsBean.CREATOR);
        }

        public static final Parcelable.Creator<MedalsBeanX> CREATOR = new Parcelable.Creator<MedalsBeanX>() {
            @Override
            public MedalsBeanX createFromParcel(Parcel source) {
                return new MedalsBeanX(source);
            }

            @Override
            public MedalsBeanX[] newArray(int size) {
                return new MedalsBeanX[size];
            }
        };

        /**
         * One medal's id, name and image, parceled as an int and two strings.
         */
        public static class MedalsBean implements Parcelable {

            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeString(this.image);
            }

            public MedalsBean() {
            }

            protected MedalsBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.image = in.readString();
            }

            public static final Parcelable.Creator<MedalsBean> CREATOR = new Parcelable.Creator<MedalsBean>() {
                @Override
                public MedalsBean createFromParcel(Parcel source) {
                    return new MedalsBean(source);
                }

                @Override
                public MedalsBean[] newArray(int size) {
                    return new MedalsBean[size];
                }
            };
        }
    }

    /**
     * Returns 0 because no field is a file descriptor; the nested types do the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven scalar fields first and the two lists last; the Parcel constructor reads
     * them back in this exact order, so a new field must go in at the same position on both sides
     * or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick_name);
        dest.writeString(this.head_img);
        dest.writeInt(this.identity_status);
        dest.writeInt(this.if_concerned);
        dest.writeInt(this.vip_status);
        dest.writeInt(this.grade);
        dest.writeInt(this.concerned_num);
        dest.writeInt(this.fans_num);
        dest.writeFloat(this.total_kilometre);
        dest.writeInt(this.total_cal);
        dest.writeInt(this.total_time);
        // writeList stores each element with its class name through writeValue, and a null list is
        // written as -1 and read back as nothing, so a null label or medals list comes back empty
        // after a round trip.
        dest.writeList(this.label);
        dest.writeList(this.medals);
    }

    public OtherPeopleInfo() {
    }

    protected OtherPeopleInfo(Parcel in) {
        this.nick_name = in.readString();
        this.head_img = in.readString();
        this.identity_status = in.readInt();
        this.if_concerned = in.readInt();
        this.vip_status = in.readInt();
        this.grade = in.readInt();
        this.concerned_num = in.readInt();
        this.fans_num = in.readInt();
        this.total_kilometre = in.readFloat();
        this.total_cal = in.readInt();
        this.total_time = in.readInt();
        // A fresh ArrayList is needed because readList appends into the list it is given; the
        // class loader lets the Parcel find LabelBean and its CREATOR when it reads each entry's
        // class name.
        this.label = new ArrayList<LabelBean>();
        in.readList(this.label, LabelBean.class.getClassLoader());
        this.medals = new ArrayList<MedalsBeanX>();
        in.readList(this.medals, MedalsBeanX.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an OtherPeopleInfo, which runs the nested CREATORs
     * in turn for labels and medals.
     */
    public static final Parcelable.Creator<OtherPeopleInfo> CREATOR = new Parcelable.Creator<OtherPeopleInfo>() {
        @Override
        public OtherPeopleInfo createFromParcel(Parcel source) {
            return new OtherPeopleInfo(source);
        }

        @Override
        public OtherPeopleInfo[] newArray(int size) {
            return new OtherPeopleInfo[size];
        }
    };
}
