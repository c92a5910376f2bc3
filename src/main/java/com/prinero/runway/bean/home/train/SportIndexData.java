/*
 * Models the data for the training home screen as one BaseBean holding a user id, a UserBean of
 * profile and weekly figures, a WeekSportBean with a rank and a list of strings, and lists of
 * FatBean, CourseBean, LiveCourse and PlanInfoBean entries. Every nested type is a plain holder
 * except PlanInfoBean, which implements MultiItemEntity and derives its item type from status and
 * train_status, so a multi-type list adapter can choose a layout for each plan card. Each setter
 * changes only its own field and nothing here checks or fills in values, so every field holds
 * whatever was last set or its Java default.
 */
package com.prinero.runway.bean.home.train;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lib.entity.BaseBean;
import com.prinero.runway.bean.college.course.CourseBean;

import java.util.List;

/**
 * 训练首页
 */
public class SportIndexData extends BaseBean {
    //用户相关
    private String user_id;
    /**
     * Null until setUser runs, so reading the weekly figures through getUser() without a check
     * throws NullPointerException when it was never set.
     */
    private UserBean user;

    private WeekSportBean week_sport;

    /**
     * Each of these lists is null until its setter runs, and each getter returns the stored list
     * itself rather than a copy, so a caller that adds or removes entries changes this object's
     * contents.
     */
    private List<FatBean> fat;
    private List<CourseBean> latest;
    private List<LiveCourse> live;
    private List<PlanInfoBean> plan;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public WeekSportBean getWeek_sport() {
        return week_sport;
    }

    public void setWeek_sport(WeekSportBean week_sport) {
        this.week_sport = week_sport;
    }

    public List<FatBean> getFat() {
        return fat;
    }

    public void setFat(List<FatBean> fat) {
        this.fat = fat;
    }

    public List<CourseBean> getLatest() {
        return latest;
    }

    public void setLatest(List<CourseBean> latest) {
        this.latest = latest;
    }

    public List<LiveCourse> getLive() {
        return live;
    }

    public void setLive(List<LiveCourse> live) {
        this.live = live;
    }

    public List<PlanInfoBean> getPlan() {
        return plan;
    }

    public void setPlan(List<PlanInfoBean> plan) {
        this.plan = plan;
    }

    /**
     * Pairs an int rank with a list of strings; week_rank reads 0 and rank_lists reads null until
     * their setters run.
     */
    public static class WeekSportBean {
        private int week_rank;
        private List<String> rank_lists;

        public int getWeek_rank() {
            return week_rank;
        }

        public void setWeek_rank(int week_rank) {
            this.week_rank = week_rank;
        }

        public List<String> getRank_lists() {
            return rank_lists;
        }

        public void setRank_lists(List<String> rank_lists) {
            this.rank_lists = rank_lists;
        }
    }


    /**
     * Holds the user's avatar, grade and weekly totals along with a float percentage and an int
     * total_kcal; week_distance is the only double, so distances keep fractions while calories and
     * durations are whole numbers.
     */
    public static class UserBean {
        //头像
        private String head_img;
        //等级
        private int grade;
        //成就-数字（一周的消耗卡路里）
        private int week_kcal;
        //成就-时间（一周累计时间）
        private int week_duration;
        //成就-里程（一周累计里程）
        private double week_distance;
        private float percentage;
        private int total_kcal;

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public int getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(int total_kcal) {
            this.total_kcal = total_kcal;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getWeek_kcal() {
            return week_kcal;
        }

        public void setWeek_kcal(int week_kcal) {
            this.week_kcal = week_kcal;
        }

        public int getWeek_duration() {
            return week_duration;
        }

        public void setWeek_duration(int week_duration) {
            this.week_duration = week_duration;
        }

        public double getWeek_distance() {
            return week_distance;
        }

        public void setWeek_distance(double week_distance) {
            this.week_distance = week_distance;
        }
    }

    /**
     * Each entry carries its own id, names, cover URL and a start_date kept as a string, so any
     * date comparison needs parsing first; distance is an int here, unlike the double
     * week_distance in UserBean.
     */
    public static class FatBean {
        private int id;
        private String lossfat_name;
        private String cover_url;
        private String start_date;
        private int statr_status;
        private int join_user_num;
        private int duration;
        private int distance;
        private int program_num;
        private String train_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLossfat_name() {
            return lossfat_name;
        }

        public void setLossfat_name(String lossfat_name) {
            this.lossfat_name = lossfat_name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public int getStatr_status() {
            return statr_status;
        }

        public void setStatr_status(int statr_status) {
            this.statr_status = statr_status;
        }

        public int getJoin_user_num() {
            return join_user_num;
        }

        public void setJoin_user_num(int join_user_num) {
            this.join_user_num = join_user_num;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getProgram_num() {
            return program_num;
        }

        public void setProgram_num(int program_num) {
            this.program_num = program_num;
        }

        public String getTrain_name() {
            return train_name;
        }

        public void setTrain_name(String train_name) {
            this.train_name = train_name;
        }
    }

    /**
     * Implements MultiItemEntity so a list adapter can ask each plan for a view type through
     * getItemType instead of reading status directly.
     */
    public static class PlanInfoBean implements MultiItemEntity {
        public static final int PLAN_TYPE_RUN = 1;
        public static final int PLAN_TYPE_ROW = 2;
        public static final int PLAN_TYPE_FAT = 3;
        /**
         * These four are the only values getItemType returns; they are view types, and they
         * overlap numerically with the STATUS_ constants below, so 1 means HAVE as an item type
         * but NO_PLAN as a status.
         */
        public static final int PLAN_STATUS_MAKE = 0;
        public static final int PLAN_STATUS_HAVE = 1;
        public static final int PLAN_STATUS_DONE = 2;
        public static final int PLAN_STATUS_REST = 3;
        /**
         * 状态
         */
        public static final int STATUS_NO_PLAN = 1;//未下载
        public static final int STATUS_HAS_PLAN = 2;//已下载
        public static final int STATUS_PLAN_FINISH = 3;//已完成

        private int plan_id;
        private int plan_type;
        private String plan_name;
        private int status;  //1是否安装减肥计划
        private int join_user_num;

        private String train_name;//当前课程的名字
        private int total_time;//总数时间
        private double total_distance;//预计目标
        private double total_kcal;//预计消耗

        /**
         * 1进行中
         * 2休息
         * 3预约中
         */
        private int train_status;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public int getPlan_type() {
            return plan_type;
        }

        public void setPlan_type(int plan_type) {
            this.plan_type = plan_type;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public void setPlan_name(String plan_name) {
            this.plan_name = plan_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getJoin_user_num() {
            return join_user_num;
        }

        public void setJoin_user_num(int join_user_num) {
            this.join_user_num = join_user_num;
        }

        public String getTrain_name() {
            return train_name;
        }

        public void setTrain_name(String train_name) {
            this.train_name = train_name;
        }

        public int getTotal_time() {
            return total_time;
        }

        public void setTotal_time(int total_time) {
            this.total_time = total_time;
        }

        public double getTotal_distance() {
            return total_distance;
        }

        public void setTotal_distance(double total_distance) {
            this.total_distance = total_distance;
        }

        public double getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(double total_kcal) {
            this.total_kcal = total_kcal;
        }

        public int getTrain_status() {
            return train_status;
        }

        public void setTrain_status(int train_status) {
            this.train_status = train_status;
        }


        /**
         * Maps status and train_status to a PLAN_STATUS_ value: status 1 gives MAKE (0), status 3
         * gives DONE (2), and status 2 gives REST (3) when train_status is 2 and HAVE (1)
         * otherwise, so status 2 with train_status 1 or 3 yields 1.
         */
        @Override
        public int getItemType() {
            if (status == STATUS_NO_PLAN) {
                return PLAN_STATUS_MAKE;//未制定计划
            } else if (status == STATUS_HAS_PLAN) {
                // train_status is consulted only when status is STATUS_HAS_PLAN; a finished or
                // unmade plan gets its own layout whatever train_status holds.
                if (train_status == 2) {
                    return PLAN_STATUS_REST;//3 休息
                }
                return PLAN_STATUS_HAVE;//1 已有计划
            } else if (status == STATUS_PLAN_FINISH) {
                return PLAN_STATUS_DONE;//2 已完成
            }

            // Any other status, including the default 0 of a plan whose status was never set,
            // falls back to the make-a-plan item type rather than throwing.
            return PLAN_STATUS_MAKE;
        }
    }
}
