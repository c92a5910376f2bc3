package com.prinero.runway.bean.home;

/**
 * One selectable data item of the workout screens: icon, name and unit (resource ids) and whether
 * it is the one shown.
 */
public class RunDialogItemBean implements java.io.Serializable {

    private int icon;
    private int des;
    private int unit;
    private boolean checked;

    public RunDialogItemBean(int icon, int des, int unit, boolean checked) {
        this.icon = icon;
        this.des = des;
        this.unit = unit;
        this.checked = checked;
    }

    public int getIcon() {
        return icon;
    }

    public int getDes() {
        return des;
    }

    public int getUnit() {
        return unit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
