/*
 * Stand-in for the TodayStepCounter library (com.today.step.lib), written from this project's
 * callers. One stored snapshot of a day's step total.
 */
package com.today.step.lib;

public class TodayStepData {

    /** Day of the snapshot, formatted yyyy-MM-dd. */
    private String today;
    /** Time of the snapshot, in ms since the epoch. */
    private long date;
    /** Steps counted that day up to the snapshot. */
    private long step;

    public TodayStepData() {
    }

    public TodayStepData(String today, long date, long step) {
        this.today = today;
        this.date = date;
        this.step = step;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "TodayStepData{today=" + today + ", date=" + date + ", step=" + step + "}";
    }
}
