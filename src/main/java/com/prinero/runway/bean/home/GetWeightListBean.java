/*
 * Groups three parts of a weight reply: a GoalBean, a StandardBean and a list of WeightListBean
 * records. Each part may be null on its own. The goal weight is a String, while the standard
 * weight and each record's weight and BMI are floats, so comparing the goal with the records needs
 * parsing.
 */
package com.prinero.runway.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * data of getWeightList: the weight goal, the standard weight and the weighing records.
 */
public class GetWeightListBean implements Serializable {

    private GoalBean goal;
    private StandardBean standard;
    private List<WeightListBean> weight_list;

    public GoalBean getGoal() {
        return goal;
    }

    public StandardBean getStandard() {
        return standard;
    }

    public List<WeightListBean> getWeight_list() {
        return weight_list;
    }

    public static class GoalBean implements Serializable {

        private String weight_goal;

        public String getWeight_goal() {
            return weight_goal;
        }
    }

    public static class StandardBean implements Serializable {

        private float standard_weight;

        public float getStandard_weight() {
            return standard_weight;
        }
    }

    public static class WeightListBean implements Serializable {

        private int id;
        private float weight;
        /**
         * BMI is kept as it arrives and is not recomputed from weight.
         */
        private float BMI;
        /**
         * add_time is kept as a string and is never parsed here.
         */
        private String add_time;

        public int getId() {
            return id;
        }

        public float getWeight() {
            return weight;
        }

        public float getBMI() {
            return BMI;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
