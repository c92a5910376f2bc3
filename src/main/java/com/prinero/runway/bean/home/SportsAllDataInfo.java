/*
 * Holds all-time and best-session sport statistics already formatted as display text, such as
 * total_time "481:26:00" and fast_pace 13'51". Every field is a String with a plain getter and
 * setter, so nothing is parsed, checked or computed here. The sample leaves total_step and
 * average_pace empty, so readers should expect empty strings as well as null.
 */
package com.prinero.runway.bean.home;

public class SportsAllDataInfo {

    /**
     * total_days : 87
     * last_time : 03:00
     * total_time : 481:26:00
     * total_kcal : 111334.3
     * total_kilometer : 6304.07
     * total_step :
     * average_pace :
     * fast_time : 03:00
     * sport_date : 2017-06-08
     * fast_kilometer : 20.21
     * show_sport_date : 6.8
     * fast_pace : 13'51"
     */

    private String total_days;
    private String last_time;
    private String total_time;
    private String total_kcal;
    private String total_kilometer;
    private String total_step;
    private String average_pace;
    private String fast_time;
    private String sport_date;
    private String fast_kilometer;
    private String show_sport_date;
    private String fast_pace;

    /**
     * A short display form kept separately from sport_date; the two are set independently, and
     * nothing keeps them matching.
     */
    public String getShow_sport_date() {
        return show_sport_date;
    }

    public void setShow_sport_date(String show_sport_date) {
        this.show_sport_date = show_sport_date;
    }

    /**
     * The day count is text (87 in the sample), so arithmetic needs Integer.parseInt, which throws
     * on the empty or null values this class allows.
     */
    public String getTotal_days() {
        return total_days;
    }

    public void setTotal_days(String total_days) {
        this.total_days = total_days;
    }

    public String getTotal_kilometer() {
        return total_kilometer;
    }

    public void setTotal_kilometer(String total_kilometer) {
        this.total_kilometer = total_kilometer;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(String total_kcal) {
        this.total_kcal = total_kcal;
    }

    /**
     * Hours:minutes:seconds text whose hour part can exceed 24, as in 481:26:00, so it is a
     * duration and not a time of day.
     */
    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getFast_kilometer() {
        return fast_kilometer;
    }

    public void setFast_kilometer(String fast_kilometer) {
        this.fast_kilometer = fast_kilometer;
    }

    public String getFast_time() {
        return fast_time;
    }

    public void setFast_time(String fast_time) {
        this.fast_time = fast_time;
    }

    /**
     * Minutes and seconds marked with ' and ", e.g. 13'51", ready to show as is.
     */
    public String getFast_pace() {
        return fast_pace;
    }

    public void setFast_pace(String fast_pace) {
        this.fast_pace = fast_pace;
    }

    public String getSport_date() {
        return sport_date;
    }

    public void setSport_date(String sport_date) {
        this.sport_date = sport_date;
    }

    public String getTotal_step() {
        return total_step;
    }

    public void setTotal_step(String total_step) {
        this.total_step = total_step;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getAverage_pace() {
        return average_pace;
    }

    public void setAverage_pace(String average_pace) {
        this.average_pace = average_pace;
    }

}
