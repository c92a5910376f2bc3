/*
 * Describes paged activity records in three nested levels: CalBean holds a page count and a list
 * of DataBean groups, each DataBean ties a date string to its KcalBean entries, and each KcalBean
 * records one entry's sport type, time, add time, calories and steps. Nothing here sorts, filters
 * or sums, so any total per date is left to callers working from the KcalBean lists.
 */
package com.prinero.runway.bean.my;

import java.util.List;

public class CalBean {
    private int total_page;
    /**
     * Null until setData runs; the getter returns this same list, not a copy, and the nested kcal
     * lists behave the same way.
     */
    private List<DataBean> data;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String date;
        private List<KcalBean> kcal;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<KcalBean> getKcal() {
            return kcal;
        }

        public void setKcal(List<KcalBean> kcal) {
            this.kcal = kcal;
        }

        public static class KcalBean {
            private int sport_type;
            private int total_time;
            /**
             * add_time is kept as a string while the other four values are ints, so any numeric or
             * date use of it needs parsing first.
             */
            private String add_time;
            private int total_kcal;
            private int total_step;

            public int getSport_type() {
                return sport_type;
            }

            public void setSport_type(int sport_type) {
                this.sport_type = sport_type;
            }

            public int getTotal_time() {
                return total_time;
            }

            public void setTotal_time(int total_time) {
                this.total_time = total_time;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public int getTotal_kcal() {
                return total_kcal;
            }

            public void setTotal_kcal(int total_kcal) {
                this.total_kcal = total_kcal;
            }

            public int getTotal_step() {
                return total_step;
            }

            public void setTotal_step(int total_step) {
                this.total_step = total_step;
            }
        }
    }
}
