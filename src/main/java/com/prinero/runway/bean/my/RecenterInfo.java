/*
 * Plain data holder for the user-centre screen: profile header fields, counts of medals, courses
 * and collections, VIP expiry as text, a member_info list pairing a member level with a kcal
 * value, and a flat member_rule list of rule entries. No method here computes anything; each
 * getter returns exactly what its setter stored, and all fields keep Java defaults (null or 0)
 * until set.
 */
package com.prinero.runway.bean.my;

import java.util.List;

public class RecenterInfo {
    private String next;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    private int identity_status;

    public int getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(int identity_status) {
        this.identity_status = identity_status;
    }

    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    private int vip_status;

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    private int grade;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Held as a String, unlike the long vip_end_at in OwnMessageBean, so any date parsing or
     * formatting is up to the caller.
     */
    private String vip_end_time;

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    /**
     * An int here, while OwnMessageBean keeps total_cal as a float.
     */
    private int total_cal;

    public int getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(int total_cal) {
        this.total_cal = total_cal;
    }

    private int medal_num;

    public int getMedal_num() {
        return medal_num;
    }

    public void setMedal_num(int medal_num) {
        this.medal_num = medal_num;
    }

    private int course_num;

    public int getCourse_num() {
        return course_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    private int collection;

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    /**
     * Null until set; the getter returns the live list, so edits by callers change this bean.
     */
    private List<MemberInfoBean> member_info;

    public List<MemberInfoBean> getMember_info() {
        return member_info;
    }

    public void setMember_info(List<MemberInfoBean> member_info) {
        this.member_info = member_info;
    }

    /**
     * Static nested class, so instances can be created without an enclosing RecenterInfo; kcal is
     * a String even though member_level is an int, so numeric use needs parsing by the caller.
     */
    public static class MemberInfoBean {
        private int member_level;
        private String kcal;

        public int getMember_level() {
            return member_level;
        }

        public void setMember_level(int member_level) {
            this.member_level = member_level;
        }

        public String getKcal() {
            return kcal;
        }

        public void setKcal(String kcal) {
            this.kcal = kcal;
        }
    }

    private List<MemberRuleBean> member_rule;

    public List<MemberRuleBean> getMember_rule() {
        return member_rule;
    }

    public void setMember_rule(List<MemberRuleBean> member_rule) {
        this.member_rule = member_rule;
    }


    /**
     * One rule entry with an icon, string id, int rule code, title and an int having flag; no
     * method here interprets these values.
     */
    public static class MemberRuleBean {
        private String member_icon;

        public String getMember_icon() {
            return member_icon;
        }

        public void setMember_icon(String member_icon) {
            this.member_icon = member_icon;
        }

        /**
         * The id is a String while member_rule and having are ints, so equality checks on id must
         * use equals, not ==.
         */
        private String id;
        private int member_rule;
        private String title;
        private int having;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMember_rule() {
            return member_rule;
        }

        public void setMember_rule(int member_rule) {
            this.member_rule = member_rule;
        }

        public int getHaving() {
            return having;
        }

        public void setHaving(int having) {
            this.having = having;
        }
    }
}
