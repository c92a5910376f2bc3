/*
 * Holds a schedule reply as two independent lists: DateBean entries for the days, each with date,
 * week and timestamp strings, and ListsBean entries for the classes. All three classes extend
 * BaseBean and expose getters only, so either list may be null when it is absent.
 */
package com.prinero.runway.bean.college.course;

import com.lib.entity.BaseBean;
import java.util.List;

/**
 * data of /api/app/liveSchedule: the selectable days and the live classes of the chosen day.
 */
public class LiveCourseDataBean extends BaseBean {

    private List<DateBean> date;
    private List<ListsBean> lists;

    public List<DateBean> getDate() {
        return date;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class DateBean extends BaseBean {

        private String date;
        private String week;
        /**
         * timestamp is kept as a String, not a number, so it must be parsed before days are
         * compared.
         */
        private String timestamp;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    public static class ListsBean extends BaseBean {

        /**
         * live_id identifies the class; status, level and join_people are plain ints, and no range
         * is checked here.
         */
        private int live_id;
        private String title;
        private String avatar_url;
        private String time;
        private String result;
        private int level;
        private int status;
        private int join_people;

        public int getLive_id() {
            return live_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getTime() {
            return time;
        }

        public String getResult() {
            return result;
        }

        public int getLevel() {
            return level;
        }

        public int getStatus() {
            return status;
        }

        public int getJoin_people() {
            return join_people;
        }
    }
}
