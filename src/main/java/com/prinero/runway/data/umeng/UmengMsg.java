/*
 * Maps a push message's JSON onto two plain holders: UmengMsg holds only extra, and the nested
 * ExtraBean holds the routing values. The field comments tie each value to the message_type it
 * belongs to; the other fields keep their defaults. No method here reads or checks the values.
 */
package com.prinero.runway.data.umeng;

/**
 * The raw JSON of a Umeng push message. Only the custom key/values in extra are read; they say
 * which page the notification opens.
 */
public class UmengMsg {

    /**
     * Stays null until a value is set, so callers must check it before reading ExtraBean fields.
     */
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * Static, so it can be created on its own without an enclosing UmengMsg instance.
     */
    public static class ExtraBean {
        /**
         * 4 连接设备, 5 体脂秤数据, 6 课程详情, 7 训练计划, 8 减脂训练营, 10 info 页面
         */
        private int message_type;
        /**
         * 课程ID (6) or 计划ID (7)
         */
        private int id;
        /**
         * 计划运动类型 (7)
         */
        private int type;
        /**
         * 计划名称 (7)
         */
        private String title;
        /**
         * 页面地址 (10)
         */
        private String url;
        /**
         * 活动按钮链接 (10)
         */
        private String activeUrl;
        /**
         * 活动按钮文字 (10)
         */
        private String activeBtnText;

        public int getMessage_type() {
            return message_type;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        /**
         * One field serves two types: a course id for type 6 and a plan id for type 7. When unset
         * it is 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Only meaningful for type 7; as a primitive int it reads 0 when absent.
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActiveUrl() {
            return activeUrl;
        }

        public void setActiveUrl(String activeUrl) {
            this.activeUrl = activeUrl;
        }

        public String getActiveBtnText() {
            return activeBtnText;
        }

        public void setActiveBtnText(String activeBtnText) {
            this.activeBtnText = activeBtnText;
        }
    }
}
