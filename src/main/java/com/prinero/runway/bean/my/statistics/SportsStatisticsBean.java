package com.prinero.runway.bean.my.statistics;

import java.util.List;

/**
 * One page of sportsStatistics. statistic_data holds one group per date (for the day view a
 * single group), each with its totals and its records; total_page is the page count.
 */
public class SportsStatisticsBean {
    private int total_page;
    private List<StatisticDataBean> statistic_data;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<StatisticDataBean> getStatistic_data() {
        return statistic_data;
    }

    public void setStatistic_data(List<StatisticDataBean> statistic_data) {
        this.statistic_data = statistic_data;
    }

    /**
     * One sport record. The display values are Strings shown as received; sport_type and
     * sport_mode pick the icon and the mode text.
     */
    public static class DataBean {
        private int id;
        private int sport_type;
        private int sport_mode;
        private String total_kilometer;
        private String total_time;
        private String time;
        private String total_kcal;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSport_type() {
            return sport_type;
        }

        public void setSport_type(int sport_type) {
            this.sport_type = sport_type;
        }

        public int getSport_mode() {
            return sport_mode;
        }

        public void setSport_mode(int sport_mode) {
            this.sport_mode = sport_mode;
        }

        public String getTotal_kilometer() {
            return total_kilometer;
        }

        public void setTotal_kilometer(String total_kilometer) {
            this.total_kilometer = total_kilometer;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(String total_kcal) {
            this.total_kcal = total_kcal;
        }
    }

    /**
     * One date group: its date text, total time and kcal as Strings, and the records of that date.
     */
    public static class StatisticDataBean {
        private String sport_date;
        private String total_time;
        private String total_kcal;
        private List<DataBean> data;

        public String getSport_date() {
            return sport_date;
        }

        public void setSport_date(String sport_date) {
            this.sport_date = sport_date;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(String total_kcal) {
            this.total_kcal = total_kcal;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }
}
