package com.prinero.runway.bean.my;

import java.util.List;

/**
 * Reply of healthRecordStatistics for one week, month or year. Every number is a String (the
 * screen parses them), and statistic_data holds one averaged record per date present.
 */
public class WeightRecordBean {
    private String standard_weight;
    private String standard_BMI;
    private String min_weight;
    private String max_weight;
    private List<StatisticDataBean> statistic_data;

    public String getStandard_weight() {
        return standard_weight;
    }

    public void setStandard_weight(String standard_weight) {
        this.standard_weight = standard_weight;
    }

    public String getStandard_BMI() {
        return standard_BMI;
    }

    public void setStandard_BMI(String standard_BMI) {
        this.standard_BMI = standard_BMI;
    }

    public String getMin_weight() {
        return min_weight;
    }

    public void setMin_weight(String min_weight) {
        this.min_weight = min_weight;
    }

    public String getMax_weight() {
        return max_weight;
    }

    public void setMax_weight(String max_weight) {
        this.max_weight = max_weight;
    }

    public List<StatisticDataBean> getStatistic_data() {
        return statistic_data;
    }

    public void setStatistic_data(List<StatisticDataBean> statistic_data) {
        this.statistic_data = statistic_data;
    }

    /**
     * One point of the charts: date is "yyyy-MM-dd" for week and month ranges, "yyyy-MM" for a
     * year; weight and BMI are numeric text.
     */
    public static class StatisticDataBean {
        private String date;
        private String weight;
        private String BMI;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBMI() {
            return BMI;
        }

        public void setBMI(String BMI) {
            this.BMI = BMI;
        }
    }
}
