/*
 * Holds one workout's summary for upload: totals, per-segment series stored as preformatted
 * strings, minutes spent in each zone, start and end times, and the mode and goal. Callers fill it
 * through the setters and read it back through the getters. Nothing is validated, so any value is
 * kept as given, null strings included. Field names match the snake_case keys of the sample above,
 * and renaming one breaks that match.
 */
package com.prinero.runway.bean.home;

/**
 * Description:上传数据bean
 */

public class AddSportDataBean {


    /**
     * user_id : 2014
     * sport_type : 1
     * equip_id : 1
     * total_kilometer : 1
     * total_time : 1
     * total_kcal : 1
     * total_step : 1
     * space_data : "[{"number":"1","time":"1"}]"
     * speed_data : "[{"number":"1","time":"1"}]"
     * stride_data : "[{"number":"1","time":"1"}]"
     * rate_stride_data : ""
     * anaerobic_time : 1
     * power_time : 1
     * heart_lung_time : 1
     * fat_time : 1
     * warm_relax_time : 1
     * sport_start_time : 1
     * sport_end_time : 1
     * sport_mode : 1
     * goal_type : 1
     * goal : "{"1":"10"}"
     */

    private long user_id;
    private int sport_type; //运动项目 1跑步  2划船
    private int equip_id;
    private double total_kilometer;
    private int total_time;

    //上传数据前用户的历史总卡路里
    private float total_kcal;

    private int total_step;

    //跑步空间，每公里的空间数据，包含公里数，时间，平均心率 （上传时要加上本次运动）
    private String space_data;

    //跑步速度，划船速度
    private String speed_data;

    //跑步Stride，划船Stride
    private String stride_data;

    //跑步Rate Stride，划船Rate Stride （如果没有就设置为"")
    private String rate_stride_data;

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

    /**
     * Start and end times are longs; the sample uses 1 for both, and nothing here checks that the
     * end does not come before the start.
     */
    private long sport_start_time;
    private long sport_end_time;

    //运动模式(0计次，1计时，2间歇)
    private int sport_mode;

    //目标类型(1:kcal   2:公里   3:时间)
    private int goal_type;

    //目标
    private String goal;
    /**
     * 心率平均数据内容
     */
    private String distance_data;

    /**
     * 添加运动数据的时间
     */
    private int add_time;
    /**
     * 运动心率数据
     */
    private String heartrate_datas;


    public int getAdd_time() {
        return add_time;
    }

    /**
     * Stored as an int, whereas SportDataBean keeps its add_time as a string.
     */
    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getRate_stride_data() {
        return rate_stride_data;
    }

    /**
     * Per the field comment, pass an empty string rather than null when there is no rate stride
     * series; the setter itself stores null unchanged.
     */
    public void setRate_stride_data(String rate_stride_data) {
        this.rate_stride_data = rate_stride_data;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getEquip_id() {
        return equip_id;
    }

    public void setEquip_id(int equip_id) {
        this.equip_id = equip_id;
    }

    public double getTotal_kilometer() {
        return total_kilometer;
    }

    public void setTotal_kilometer(double total_kilometer) {
        this.total_kilometer = total_kilometer;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public float getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(float total_kcal) {
        this.total_kcal = total_kcal;
    }

    /**
     * This overload handles int input, and adding 0f converts the value to float. The conversion
     * is exact up to 16,777,216; beyond that the nearest float is kept, so 16,777,217 is stored as
     * 16,777,216. Because both overloads share a name, a literal 5 selects this one and 5.0f
     * selects the float one.
     */
    public void setTotal_kcal(int total_kcal) {
        this.total_kcal = total_kcal + 0f;
    }

    public int getTotal_step() {
        return total_step;
    }

    public void setTotal_step(int total_step) {
        this.total_step = total_step;
    }

    public String getSpace_data() {
        return space_data;
    }

    /**
     * Takes the whole series as one string; per the field comment it should already include this
     * workout's segments, since nothing here appends them.
     */
    public void setSpace_data(String space_data) {
        this.space_data = space_data;
    }

    public String getSpeed_data() {
        return speed_data;
    }

    public void setSpeed_data(String speed_data) {
        this.speed_data = speed_data;
    }

    public String getStride_data() {
        return stride_data;
    }

    public void setStride_data(String stride_data) {
        this.stride_data = stride_data;
    }

    public int getAnaerobic_time() {
        return anaerobic_time;
    }

    /**
     * Per the field comments, zone times are whole minutes, so the caller must round fractional
     * minutes before setting them.
     */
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

    public long getSport_start_time() {
        return sport_start_time;
    }

    public void setSport_start_time(long sport_start_time) {
        this.sport_start_time = sport_start_time;
    }

    public long getSport_end_time() {
        return sport_end_time;
    }

    public void setSport_end_time(long sport_end_time) {
        this.sport_end_time = sport_end_time;
    }

    public int getSport_mode() {
        return sport_mode;
    }

    public void setSport_mode(int sport_mode) {
        // Per the field comment, 0 counts repetitions, 1 is timed and 2 is interval; the setter
        // applies no range check.
        this.sport_mode = sport_mode;
    }

    public int getGoal_type() {
        return goal_type;
    }

    /**
     * Per the field comment, 1 is kcal, 2 kilometres and 3 time. This differs from
     * RunHomeTargetEvent's targetType coding (0 kilometres, 1 time, 2 kcal), so a value taken from
     * there needs mapping before it is stored here.
     */
    public void setGoal_type(int goal_type) {
        this.goal_type = goal_type;
    }

    public String getGoal() {
        return goal;
    }

    /**
     * The goal is a string; in the sample it is a JSON object keyed by goal type, e.g. {"1":"10"}
     * for goal type 1 with value 10.
     */
    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getDistance_data() {
        return distance_data;
    }

    public void setDistance_data(String distance_data) {
        this.distance_data = distance_data;
    }

    public String getHeartrate_datas() {
        return heartrate_datas;
    }

    public void setHeartrate_datas(String heartrate_datas) {
        this.heartrate_datas = heartrate_datas;
    }

    /**
     * Builds a debug string with the string fields quoted; distance_data, add_time and
     * heartrate_datas are not included, so those three never appear in the output.
     */
    @Override
    public String toString() {
        return "AddSportDataBean{" +
                "user_id=" + user_id +
                ", sport_type=" + sport_type +
                ", equip_id=" + equip_id +
                ", total_kilometer=" + total_kilometer +
                ", total_time=" + total_time +
                ", total_kcal=" + total_kcal +
                ", total_step=" + total_step +
                ", space_data='" + space_data + '\'' +
                ", speed_data='" + speed_data + '\'' +
                ", stride_data='" + stride_data + '\'' +
                ", rate_stride_data='" + rate_stride_data + '\'' +
                ", anaerobic_time=" + anaerobic_time +
                ", power_time=" + power_time +
                ", heart_lung_time=" + heart_lung_time +
                ", fat_time=" + fat_time +
                ", warm_relax_time=" + warm_relax_time +
                ", sport_start_time=" + sport_start_time +
                ", sport_end_time=" + sport_end_time +
                ", sport_mode=" + sport_mode +
                ", goal_type=" + goal_type +
                ", goal='" + goal + '\'' +
                '}';
    }
}
