/*
 * Serializable holder for one day of a training plan's voice prompts. It keeps a plan name, a week
 * number, a day label, a weekday, a plan type, nested lists of text pieces, the flat list of texts
 * to be spoken and a list of integer times. The getters and setters hand the lists over directly,
 * so a caller that changes a returned list changes this bean.
 */
package com.prinero.runway.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanSportVoiceBean implements Serializable {

    private String planName;//计划名称
    /**
     * weekOrder is an int while dayOrder is a String, so a day label can carry text that a week
     * number cannot.
     */
    private int weekOrder;//第几周
    private String dayOrder;//第几天
    private String dayOfWeek;//星期几
    /**
     * A bare int; this class does not define which value means which plan kind.
     */
    private int planType;//携带计划类型，用处方还是跑步还是智能
    /**
     * Each inner list is one group of text pieces, and the outer list holds the groups.
     */
    private ArrayList<ArrayList<String>> soundTextsList;//嵌套的合成文字集合
    private ArrayList<String> bdSoundTexts;//用于保存要播报的内容
    /**
     * Nothing in this class keeps times the same length as bdSoundTexts.
     */
    private ArrayList<Integer> times;//时间集合

    public ArrayList<String> getBdSoundTexts() {
        return bdSoundTexts;
    }

    public void setBdSoundTexts(ArrayList<String> bdSoundTexts) {
        this.bdSoundTexts = bdSoundTexts;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getWeekOrder() {
        return weekOrder;
    }

    public void setWeekOrder(int weekOrder) {
        this.weekOrder = weekOrder;
    }

    public String getDayOrder() {
        return dayOrder;
    }

    public void setDayOrder(String dayOrder) {
        this.dayOrder = dayOrder;
    }

    public ArrayList<ArrayList<String>> getSoundTextsList() {
        return soundTextsList;
    }

    public void setSoundTextsList(ArrayList<ArrayList<String>> soundTextsList) {
        this.soundTextsList = soundTextsList;
    }

    public ArrayList<Integer> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<Integer> times) {
        this.times = times;
    }

    /**
     * The list contents are left out of the output, and only their sizes are printed (0 for a
     * list that was never set, as for a day whose plan name carries no voice data).
     */
    @Override
    public String toString() {
        // weekOrder is printed inside single quotes like the text fields, for example
        // weekOrder='3'. soundTextsList does not appear at all, not even as a size.
        return "PlanSportVoiceBean{" +
                "planName='" + planName + '\'' +
                ", weekOrder='" + weekOrder + '\'' +
                ", dayOrder='" + dayOrder + '\'' +
                ", dayOfWeek='" + dayOfWeek + '\'' +
                ", BDsound" + "集合数量=" + (bdSoundTexts == null ? 0 : bdSoundTexts.size()) +
                ", times" + "时间集合数量=" + (times == null ? 0 : times.size()) +
                '}';
    }

}
