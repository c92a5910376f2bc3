/*
 * Holds one workout's detailed results as read back for display, along with the owner's avatar and
 * nickname. It covers totals, pace, speed, stride and stride-rate figures with their averages and
 * maxima, and zone minutes. Segment data appear twice, as the raw space_data string and as the
 * parsed space_list, and setting one does not update the other. Only getTotal_time adds logic;
 * every other accessor reads or writes its field directly.
 */
package com.prinero.runway.bean.home;

import java.util.List;

public class SportDataBean {


    /**
     * total_kilometer : 32.21
     * sport_type : 1
     * total_time : 6132
     * total_kcal : 0
     * total_step : 0
     * space_data : [{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0.14,"time":1205,"heartrate":0},{"number":0,"time":0,"heartrate":0},{"number":0,"time":0,"heartrate":0}]
     * average_pace : 261
     * fast_pace : 247
     * speed_data : 2.76,
     * average_speed : 2.76
     * fast_speed : 2.91
     * stride_data : 90,91
     * average_stride : 90.0
     * max_stride : 91.0
     * rate_stride_data : 181,180
     * average_rate_stride : 180
     * fast_rate_stride : 186
     * anaerobic_time : 0
     * power_time : 0
     * heart_lung_time : 0
     * fat_time : 0
     * warm_relax_time : 0
     * add_time : 1498723416
     * space_list:{空间数据bean}
     * max_space : {最大分段}
     */

    private double total_kilometer;
    private int sport_type;
    private int total_time;
    private float total_kcal;
    private int total_step;

    //跑步空间原始数据
    private String space_data;

    //跑步空间，解析的数据
    private List<SportDataSpeedBean> space_list;

    //跑步Pace
    private int average_pace;
    private int fast_pace;

    //跑步Speed，划船Speed
    private String speed_data;
    private double average_speed;
    private double fast_speed;

    //跑步Stride，划船Stride
    private String stride_data;
    private double average_stride;
    private double max_stride;

    //跑步Rate Stride，划船Rate Stride
    private String rate_stride_data;
    private int average_rate_stride;
    private int fast_rate_stride;

    //realm 匿氧时间（Realm前分钟数）
    private int anaerobic_time;

    //realm 力量时间（Realm前分钟数）
    private int power_time;

    //realm 心肺时间（Realm前分钟数）
    private int heart_lung_time;

    //realm 减脂时间（Realm前分钟数）
    private int fat_time;

    //realm 热身放松时间（Realm前分钟数）
    private int warm_relax_time;

    //加入时间
    private String add_time;

    private String head_img;
    private String nick_name;

    //最大分段
    private int max_space;

    /**
     * Returns the parsed segment list, which is null if only space_data was set.
     */
    public List<SportDataSpeedBean> getSpace_list() {
        return space_list;
    }

    public void setSpace_list(List<SportDataSpeedBean> space_list) {
        this.space_list = space_list;
    }

    public int getMax_space() {
        return max_space;
    }

    public void setMax_space(int max_space) {
        this.max_space = max_space;
    }

    public int getTotal_step() {
        return total_step;
    }

    public void setTotal_step(int total_step) {
        this.total_step = total_step;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public double getTotal_kilometer() {
        return total_kilometer;
    }

    public void setTotal_kilometer(double total_kilometer) {
        this.total_kilometer = total_kilometer;
    }

    /**
     * Substitutes 1 for a stored 0, so the result is never zero and can serve as a divisor: a
     * stored 0 reads back as 1, and 6132 reads back as 6132. Negative values pass through
     * unchanged, and a stored zero cannot be seen through this getter.
     */
    public int getTotal_time() {
        return total_time == 0 ? 1 : total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public float getTotal_kcal() {
        return total_kcal;
    }

    /**
     * Takes an int although the field and getter are float, so fractional kcal cannot be set here;
     * 115 is stored and read back as 115.0f.
     */
    public void setTotal_kcal(int total_kcal) {
        this.total_kcal = total_kcal;
    }

    public String getSpace_data() {
        return space_data;
    }

    public void setSpace_data(String space_data) {
        this.space_data = space_data;
    }


    /**
     * Pace is an int while speed is a double, so pace has no fractional part. The sample pairs
     * average_pace 261 with fast_pace 247, where the faster pace is the smaller number.
     */
    public int getAverage_pace() {
        return average_pace;
    }

    public void setAverage_pace(int average_pace) {
        this.average_pace = average_pace;
    }

    public int getFast_pace() {
        return fast_pace;
    }

    public void setFast_pace(int fast_pace) {
        this.fast_pace = fast_pace;
    }

    /**
     * Raw series text; the sample shows a trailing comma, as in "2.76,", so a parser must allow
     * for a separator after the last value.
     */
    public String getSpeed_data() {
        return speed_data;
    }

    public void setSpeed_data(String speed_data) {
        this.speed_data = speed_data;
    }

    public double getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(double average_speed) {
        this.average_speed = average_speed;
    }

    public double getFast_speed() {
        return fast_speed;
    }

    public void setFast_speed(double fast_speed) {
        this.fast_speed = fast_speed;
    }

    /**
     * Comma-separated per the sample (e.g. "90,91"); average_stride 90.0 and max_stride 91.0 come
     * in separate fields rather than being computed from it.
     */
    public String getStride_data() {
        return stride_data;
    }

    public void setStride_data(String stride_data) {
        this.stride_data = stride_data;
    }

    public double getAverage_stride() {
        return average_stride;
    }

    public void setAverage_stride(double average_stride) {
        this.average_stride = average_stride;
    }

    public double getMax_stride() {
        return max_stride;
    }

    public void setMax_stride(double max_stride) {
        this.max_stride = max_stride;
    }

    /**
     * Uses the same comma-separated form as the stride series, e.g. "181,180", and its average and
     * fastest values are separate int fields.
     */
    public String getRate_stride_data() {
        return rate_stride_data;
    }

    public void setRate_stride_data(String rate_stride_data) {
        this.rate_stride_data = rate_stride_data;
    }

    public int getAverage_rate_stride() {
        return average_rate_stride;
    }

    public void setAverage_rate_stride(int average_rate_stride) {
        this.average_rate_stride = average_rate_stride;
    }

    public int getFast_rate_stride() {
        return fast_rate_stride;
    }

    public void setFast_rate_stride(int fast_rate_stride) {
        this.fast_rate_stride = fast_rate_stride;
    }

    /**
     * Zone minutes are ints with no link to total_time, and nothing checks that their sum fits
     * within the workout's length.
     */
    public int getAnaerobic_time() {
        return anaerobic_time;
    }

    public void setAnaerobic_time(int anaerobic_time) {
        this.anaerobic_time = anaerobic_time;
    }

    public int getPower_time() {
        return power_time;
    }

    public void setPower_time(int power_time) {
        this.power_time = power_time;
    }

    public int getHeart_lung_time() {
        return heart_lung_time;
    }

    public void setHeart_lung_time(int heart_lung_time) {
        this.heart_lung_time = heart_lung_time;
    }

    public int getFat_time() {
        return fat_time;
    }

    public void setFat_time(int fat_time) {
        this.fat_time = fat_time;
    }

    public int getWarm_relax_time() {
        return warm_relax_time;
    }

    public void setWarm_relax_time(int warm_relax_time) {
        this.warm_relax_time = warm_relax_time;
    }

    /**
     * Kept as a string here, though the sample gives a bare number and AddSportDataBean stores an
     * int, so numeric use needs parsing.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
