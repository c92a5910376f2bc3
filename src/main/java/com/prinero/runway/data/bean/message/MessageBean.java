/*
 * Message model paired with a TYPE enum that ties each message kind to the int kept in
 * message_type. Callers compare message_type with TYPE values through value(). Getters and setters
 * copy fields as is, except disable_notice, whose setter takes an int flag and stores a boolean. A
 * number not listed in TYPE still stores fine, because message_type is a plain int with no lookup.
 */
package com.prinero.runway.data.bean.message;

import com.lib.entity.BaseBean;

/**
 * One system message. message_type is one of the TYPE values; class_id, plan_id, type and title
 * are the targets some types open when tapped.
 */
public class MessageBean extends BaseBean {

    /**
     * message_type values. They are the same numbers the push message uses in extra.message_type.
     */
    public enum TYPE {
        /**
         * 系统消息
         */
        SYSTEM(1),
        /**
         * 文章评论
         */
        ARTICLE_COMMENT(2),
        /**
         * 课程评论
         */
        COURSE_COMMENT(3),
        /**
         * 体重秤
         */
        WEIGHT_SCALE(4),
        /**
         * 体脂秤
         */
        FAT_SCALE(5),
        /**
         * 直播
         */
        LIVE(6),
        /**
         * 训练计划
         */
        SPROT_PLAN(7),
        /**
         * 减脂营报名
         */
        SIGN_UP_FAT_CAMP(8);

        /**
         * A fixed wire number for each constant, kept apart from ordinal(), which starts at 0 and
         * would shift if the constants were reordered.
         */
        private final int value;

        TYPE(int value) {
            this.value = value;
        }

        /**
         * Use this when comparing with message_type; for example, TYPE.LIVE.value() is 6 and
         * SIGN_UP_FAT_CAMP gives 8.
         */
        public int value() {
            return value;
        }
    }

    /**
     * Plain int with no check against TYPE, so unknown kinds are kept as received.
     */
    private int message_type;
    private String message_title;
    private String message_content;
    private String add_time;
    /**
     * 是否关闭该类型的通知 (true 关闭)
     */
    private boolean disable_notice;
    /**
     * 直播课程ID
     */
    private int class_id;
    /**
     * 训练计划ID
     */
    private int plan_id;
    /**
     * 训练计划运动类型
     */
    private int type;
    /**
     * 训练计划名称
     */
    private String title;

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns false until the setter has been called with 1.
     */
    public boolean getDisable_notice() {
        return disable_notice;
    }

    /**
     * 0 不关闭 1关闭
     */
    public void setDisable_notice(int disable_notice) {
        // Only 1 gives true; 0, 2 or any other number gives false. For example,
        // setDisable_notice(1) makes getDisable_notice() return true.
        this.disable_notice = disable_notice == 1;
    }

    public int getClass_id() {
        return class_id;
    }

    /**
     * Reads 0 when the reply has no class_id.
     */
    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    /**
     * The plan's sport type, unrelated to message_type or the TYPE enum.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
