/*
 * Holds voice-announcement preferences for a workout, with defaults set at construction:
 * announcements on, mode 0 with a 0.5 distance interval and a time interval of 5, pitch 0.5, and
 * distance, time and calories each announced. Getters and setters pass values through without
 * range checks.
 */
package com.prinero.runway.bean.home;

public class VoiceSettingBean {
    //开启语音播报
    private boolean isOpenVoice = true;

    //0:按距离播报，1:按时间播报
    private int voiceHzType = 0;

    //按距离播报距离
    private double voiceHzKm = 0.5;

    //按时间播报时间
    private int voiceHzTime = 5;

    //音调
    private double voiceHigh = 0.5;

    //是否播报公里数
    private boolean isOpenKm = true;

    //是否播报时间
    private boolean isOpenTime = true;

    //是否播报卡路里
    private boolean isOpenCal = true;

    public boolean isOpenVoice() {
        return isOpenVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        isOpenVoice = openVoice;
    }

    public int getVoiceHzType() {
        return voiceHzType;
    }

    /**
     * Any int is stored; the field note gives meaning only to 0 (by distance, paired with
     * voiceHzKm) and 1 (by time, paired with voiceHzTime).
     */
    public void setVoiceHzType(int voiceHzType) {
        this.voiceHzType = voiceHzType;
    }

    public double getVoiceHzKm() {
        return voiceHzKm;
    }

    public void setVoiceHzKm(double voiceHzKm) {
        this.voiceHzKm = voiceHzKm;
    }

    public int getVoiceHzTime() {
        return voiceHzTime;
    }

    public void setVoiceHzTime(int voiceHzTime) {
        this.voiceHzTime = voiceHzTime;
    }

    public double getVoiceHigh() {
        return voiceHigh;
    }

    public void setVoiceHigh(double voiceHigh) {
        this.voiceHigh = voiceHigh;
    }

    public boolean isOpenKm() {
        return isOpenKm;
    }

    public void setOpenKm(boolean openKm) {
        isOpenKm = openKm;
    }

    public boolean isOpenTime() {
        return isOpenTime;
    }

    public void setOpenTime(boolean openTime) {
        isOpenTime = openTime;
    }

    public boolean isOpenCal() {
        return isOpenCal;
    }

    public void setOpenCal(boolean openCal) {
        isOpenCal = openCal;
    }
}
