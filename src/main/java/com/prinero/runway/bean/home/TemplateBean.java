/*
 * Holds a template's name, image reference and checked flag, and can be passed through an Android
 * Parcel. writeToParcel writes the name, the image, then checked. CREATOR reads them back in that
 * order through the no-argument constructor and setters, so a new field must go at the same
 * position on both sides.
 */
package com.prinero.runway.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateBean implements Parcelable{
    private String template_name;
     private String template_image;
     /**
      * A package-private int that starts at 0; the getter and setter accept any value, not just 0
      * and 1.
      */
     int checked=0;
    public TemplateBean(){

    }
    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_image() {
        return template_image;
    }

    public void setTemplate_image(String template_image) {
        this.template_image = template_image;
    }
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.template_name);
        dest.writeString(this.template_image);
        dest.writeInt(this.checked);
    }

    public static final Creator<TemplateBean> CREATOR = new Creator<TemplateBean>() {
        @Override
        public TemplateBean createFromParcel(Parcel source) {
            TemplateBean bean = new TemplateBean();
            bean.setTemplate_name(source.readString());
            bean.setTemplate_image(source.readString());
            bean.setChecked(source.readInt());
            return bean;
        }

        @Override
        public TemplateBean[] newArray(int size) {
            return new TemplateBean[size];
        }
    };
}
