/*
 * Holds the home screen's sport summary: the user's avatar, membership, grade, calorie and weekly
 * totals, rank, and four nested groups. JudgeTypeBean flags which activities (running, rowing) the
 * user has joined. DonePlanBean gives the id and name of each activity's finished plan, and
 * BindInfoBean holds the bound users. A list of PlanInfoBean rows describes plans, and each row
 * also serves as a multi-type list item whose status picks its item type.
 */
package com.prinero.runway.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SportIndexBean {

    /**
     * vip_status : 0
     * grade : 80
     * total_calories : 18.25
     * week_kcal : 0.0
     * week_time : 0
     * rank : 0
     * judge_type : {"running":1,"boating":1}
     * done_plan : {"running_id":0,"boating_id":0}
     * bind_info : {"running_user":0,"boating_user":0}
     * plan_info : [{"plan_id":1,"type":1,"plan_name":"晨跑时刻","status":1,"join_user_num":1,"train_name":"计划表，训练表，这里显示的是最新一天的","total_time":16200,"total_distance":45000,"total_kcal":115200,"train_status":0}]
     */

    //头像
    private String head_img;

    //会员
    private int vip_status;

    //等级
    private int grade;

    //总卡路里
    private String total_calories;

    //周卡路里
    private String week_kcal;

    //本周数据：时间
    private int week_time;

    private int rank;

    //显示用户加入的训练情况
    private JudgeTypeBean judge_type;

    //用户完成的训练计划的id（如果没有，就是0）
    private DonePlanBean done_plan;

    //已绑定用户
    private BindInfoBean bind_info;

    private List<PlanInfoBean> plan_info;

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

    /**
     * The membership flag is an int; the sample shows 0, and no named constants for it exist here.
     */
    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    /**
     * Calorie totals are strings although the sample gives numbers such as 18.25 and 0.0, so
     * arithmetic needs Float.parseFloat, which throws on an empty string or null.
     */
    public String getTotal_calories() {
        return total_calories;
    }

    public void setTotal_calories(String total_calories) {
        this.total_calories = total_calories;
    }

    public String getWeek_kcal() {
        return week_kcal;
    }

    public void setWeek_kcal(String week_kcal) {
        this.week_kcal = week_kcal;
    }

    /**
     * Weekly time is an int while weekly calories are a string, so the two weekly figures need
     * different handling.
     */
    public int getWeek_time() {
        return week_time;
    }

    public void setWeek_time(int week_time) {
        this.week_time = week_time;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public JudgeTypeBean getJudge_type() {
        return judge_type;
    }

    public void setJudge_type(JudgeTypeBean judge_type) {
        this.judge_type = judge_type;
    }

    /**
     * The nested object is null if it was never set; inside it, an id of 0 means no completed
     * plan, per the field comment.
     */
    public DonePlanBean getDone_plan() {
        return done_plan;
    }

    public void setDone_plan(DonePlanBean done_plan) {
        this.done_plan = done_plan;
    }

    public BindInfoBean getBind_info() {
        return bind_info;
    }

    public void setBind_info(BindInfoBean bind_info) {
        this.bind_info = bind_info;
    }

    /**
     * Returns null if no plan list was set; this getter does not substitute an empty list.
     */
    public List<PlanInfoBean> getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(List<PlanInfoBean> plan_info) {
        this.plan_info = plan_info;
    }

    /**
     * Int flags, one per activity; the sample uses 1 for both running and rowing, and no other
     * values are defined here.
     */
    public static class JudgeTypeBean {
        /**
         * running : 1
         * boating : 1
         */

        private int running;
        private int boating;

        public int getRunning() {
            return running;
        }

        public void setRunning(int running) {
            this.running = running;
        }

        public int getBoating() {
            return boating;
        }

        public void setBoating(int boating) {
            this.boating = boating;
        }
    }

    /**
     * Pairs a finished plan id with a display name for running and for rowing; an id of 0 marks no
     * finished plan.
     */
    public static class DonePlanBean {
        /**
         * running_id : 0
         * boating_id : 0
         */

        private int running_id;
        private int boating_id;
        private String running_name;
        private String boating_name;

        public int getRunning_id() {
            return running_id;
        }

        public void setRunning_id(int running_id) {
            this.running_id = running_id;
        }

        public int getBoating_id() {
            return boating_id;
        }

        public void setBoating_id(int boating_id) {
            this.boating_id = boating_id;
        }

        public String getRunning_name() {
            return running_name;
        }

        public void setRunning_name(String running_name) {
            this.running_name = running_name;
        }

        public String getBoating_name() {
            return boating_name;
        }

        public void setBoating_name(String boating_name) {
            this.boating_name = boating_name;
        }
    }

    /**
     * Bound-user values for each activity, held as ints; the sample shows 0 for both, and this
     * class gives them no further meaning.
     */
    public static class BindInfoBean {
        /**
         * running_user : 0
         * boating_user : 0
         */

        private int running_user;
        private int boating_user;

        public int getRunning_user() {
            return running_user;
        }

        public void setRunning_user(int running_user) {
            this.running_user = running_user;
        }

        public int getBoating_user() {
            return boating_user;
        }

        public void setBoating_user(int boating_user) {
            this.boating_user = boating_user;
        }
    }

    /**
     * One plan row. Implementing MultiItemEntity lets a multi-type list adapter ask getItemType
     * for the row kind, and here that kind is the plan status.
     */
    public static class PlanInfoBean implements MultiItemEntity {

        /**
         * 0未制定，1制定，2完成
         */
        public static final int PLAN_STATUS_MAKE = 0;
        /**
         * Status codes double as item types through getItemType, so changing one of these values
         * changes the item type that plans with that status report.
         */
        public static final int PLAN_STATUS_HAVE = 1;
        public static final int PLAN_STATUS_DONE = 2;

        /**
         * 1跑步，2划船，3减肥
         */
        public static final int PLAN_TYPE_RUN = 1;
        /**
         * Plan type codes reuse the numbers 1 and 2 that also appear as status codes, so type and
         * status come from different fields and must be checked against their own constants.
         */
        public static final int PLAN_TYPE_ROW = 2;
        public static final int PLAN_TYPE_FAT = 3;

        /**
         * plan_id : 1
         * type : 1
         * plan_name : 晨跑时刻
         * status : 1
         * join_user_num : 1
         * train_name : 计划表，训练表，这里显示的是最新一天的
         * total_time : 16200
         * total_distance : 45000
         * total_kcal : 115200
         * train_status : 0
         */

        private int plan_id;
        private int type;
        private String plan_name;
        private int status;
        private int join_user_num;
        private String train_name;
        /**
         * Totals are ints; the sample gives 16200, 45000 and 115200, units are not stated in this
         * class, and any conversion for display is left to callers.
         */
        private int total_time;
        private int total_distance;
        private int total_kcal;
        private int train_status;

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getTotal_distance() {
            return total_distance;
        }

        public void setTotal_distance(int total_distance) {
            this.total_distance = total_distance;
        }

        public int getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(int total_kcal) {
            this.total_kcal = total_kcal;
        }

        public int getTrain_status() {
            return train_status;
        }

        public void setTrain_status(int train_status) {
            this.train_status = train_status;
        }

        /**
         * Returns status unchanged: 0 maps to PLAN_STATUS_MAKE, 1 to PLAN_STATUS_HAVE and 2 to
         * PLAN_STATUS_DONE. Any other stored status becomes an item type with no matching constant
         * here.
         */
        @Override
        public int getItemType() {
            return status;
        }
    }
}
