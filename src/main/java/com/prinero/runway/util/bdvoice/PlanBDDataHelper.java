/*
 * Fills a PlanSportVoiceBean in place with a list of sound texts and a paired list of Integer
 * times, both chosen by Chinese keywords found anywhere in the bean's plan name. setVoiceData is
 * the only public entry point. It sets a plan type code and then hands the bean to one loader per
 * plan family. Each loader finds a week keyword (or, for the marathon family, a phase number and a
 * weekday keyword) and reads two Android string-array resources through the host application
 * context: one array of texts, and one array of decimal strings parsed to Integers. Marathon
 * phases 1 and 3 pass both lists through addCircleData, which repeats them a fixed number of times
 * and appends a shared closing array to the texts only. The class keeps no state between calls.
 */
package com.prinero.runway.util.bdvoice;

import android.text.TextUtils;

import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.PlanSportVoiceBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stateless holder of static methods; the only output is what the loaders write into the bean they
 * receive, so nothing is returned and nothing is cached between calls.
 */
public class PlanBDDataHelper {
    //改善健康
    public static final int PLAN_VOICE_TYPE_IMPROVE_HEALTH = 11;
    //减脂初级
    public static final int PLAN_VOICE_TYPE_FAT_REDUCTION_LOW_LEVEL = 21;
    //减脂中级
    public static final int PLAN_VOICE_TYPE_FAT_REDUCTION_MIDDEL_LEVEL = 22;
    //减脂高级
    public static final int PLAN_VOICE_TYPE_FAT_REDUCTION_HIGH_LEVEL = 23;
    //体能
    public static final int PLAN_VOICE_TYPE_PHYSICAL_FITNESS = 31;
    //全马
    public static final int PLAN_VOICE_TYPE_MARATHON = 41;

    /**
     * Chooses the plan family by substring tests on the plan name. The tests are separate if
     * statements, not an else-if chain, so a name containing keywords of several families runs
     * every matching loader in this order: health, fitness, fat reduction, marathon. The last
     * matching loader decides the plan type and any lists it writes. A name that matches no family
     * leaves the bean unchanged and logs nothing.
     */
    public static void setVoiceData(PlanSportVoiceBean planSportVoiceBean) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case logs an
        // error and returns before any field of the bean is touched.
        if (planSportVoiceBean == null || TextUtils.isEmpty(planSportVoiceBean.getPlanName())) {
            LogUtils.e("==========无法获取当前计划语音");
            return;
        }
        // Read once here and only tested with contains(), so a keyword matches at any position in
        // the name, for example in the middle of "改善健康第一周".
        String planName = planSportVoiceBean.getPlanName();
        //计划名：改善健康第一周
        if (planName.contains("改善健康")) {
            // The plan type is set before the loader runs. If no week keyword then matches, the
            // bean ends up with the new type but keeps whatever texts, times and week order it
            // already had.
            planSportVoiceBean.setPlanType(PLAN_VOICE_TYPE_IMPROVE_HEALTH);
            getImproveHealthData(planSportVoiceBean);
        }
        if (planName.contains("体能")) {
            planSportVoiceBean.setPlanType(PLAN_VOICE_TYPE_PHYSICAL_FITNESS);
            getPhysicalFitnessData(planSportVoiceBean);
        }
        // A fat-reduction name with none of the three level keywords matches no branch below, so
        // the bean gets neither a plan type nor any data for this family.
        if (planName.contains("减脂")) {
            // Levels are tested in order low, middle, high, and the first hit wins. A name
            // containing both 初级 and 高级 is therefore loaded as low level.
            if (planName.contains("初级")) {
                planSportVoiceBean.setPlanType(PLAN_VOICE_TYPE_FAT_REDUCTION_LOW_LEVEL);
                getFatReductionLowData(planSportVoiceBean);
            } else if (planName.contains("中级")) {
                planSportVoiceBean.setPlanType(PLAN_VOICE_TYPE_FAT_REDUCTION_MIDDEL_LEVEL);
                getFatReductionMiddleData(planSportVoiceBean);
            } else if (planName.contains("高级")) {
                planSportVoiceBean.setPlanType(PLAN_VOICE_TYPE_FAT_REDUCTION_HIGH_LEVEL);
                getFatReductionHighData(planSportVoiceBean);
            }
        }
        // Tested last, so when the name also matches an earlier family, the marathon type and data
        // overwrite the earlier results.
        if (planName.contains("全马")) {
            // Phase defaults to 1 when neither phase keyword appears. 第二阶段 is tested before 第三阶段.
            // For example, "全马第三阶段周六" gives phase 3, and "全马周一" gives phase 1.
            int phaseOrder = 1;
            if (planName.contains("第二阶段")) {
                phaseOrder = 2;
            } else if (planName.contains("第三阶段")) {
                phaseOrder = 3;
            }
            planSportVoiceBean.setPlanType(PLAN_VOICE_TYPE_MARATHON);
            getMarathonData(planSportVoiceBean, phaseOrder);
        }
    }

    /**
     * Each of the four week keywords has its own block, which sets the week order 1 to 4 and
     * replaces both the texts and the times. The blocks are independent if statements, so a name
     * containing two week keywords runs both, and the later week's data and order remain. A name
     * with no week keyword sets nothing here.
     */
    private static void getImproveHealthData(PlanSportVoiceBean planSportVoiceBean) {
        String planName = planSportVoiceBean.getPlanName();
        if (planName.contains("第一周")) {
            planSportVoiceBean.setWeekOrder(1);
            // The texts array is copied into a new ArrayList, so the bean receives a growable list
            // rather than the fixed-size view that Arrays.asList returns.
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            // Every entry of the times array must be a plain decimal integer. Integer.parseInt
            // throws NumberFormatException otherwise, and the exception leaves setVoiceData with
            // the texts already replaced and the times not yet set. The lengths of the texts and
            // times arrays are not compared anywhere.
            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第二周")) {
            planSportVoiceBean.setWeekOrder(2);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第三周")) {
            planSportVoiceBean.setWeekOrder(3);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第四周")) {
            planSportVoiceBean.setWeekOrder(4);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
    }

    /**
     * Same week-keyword pattern and overwrite order as the health loader, reading the
     * physical_fitness arrays for weeks one to four. The times arrays here are subject to the same
     * parseInt requirement.
     */
    private static void getPhysicalFitnessData(PlanSportVoiceBean planSportVoiceBean) {
        String planName = planSportVoiceBean.getPlanName();
        if (planName.contains("第一周")) {
            planSportVoiceBean.setWeekOrder(1);
            // Texts are copied into a new ArrayList before they are stored, as in every week block
            // of this class.
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第二周")) {
            planSportVoiceBean.setWeekOrder(2);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第三周")) {
            planSportVoiceBean.setWeekOrder(3);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第四周")) {
            planSportVoiceBean.setWeekOrder(4);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
    }

    /**
     * Same four-block week pattern, using the fat_reduction_low arrays. setVoiceData reaches this
     * loader only when the name contains 减脂 and 初级.
     */
    private static void getFatReductionLowData(PlanSportVoiceBean planSportVoiceBean) {
        String planName = planSportVoiceBean.getPlanName();
        if (planName.contains("第一周")) {
            planSportVoiceBean.setWeekOrder(1);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第二周")) {
            planSportVoiceBean.setWeekOrder(2);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第三周")) {
            planSportVoiceBean.setWeekOrder(3);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第四周")) {
            planSportVoiceBean.setWeekOrder(4);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
    }

    /**
     * Same four-block week pattern, using the fat_reduction_middle arrays. setVoiceData reaches
     * this loader only when the name contains 减脂 and 中级 but not 初级.
     */
    private static void getFatReductionMiddleData(PlanSportVoiceBean planSportVoiceBean) {
        String planName = planSportVoiceBean.getPlanName();
        if (planName.contains("第一周")) {
            planSportVoiceBean.setWeekOrder(1);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第二周")) {
            planSportVoiceBean.setWeekOrder(2);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第三周")) {
            planSportVoiceBean.setWeekOrder(3);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第四周")) {
            planSportVoiceBean.setWeekOrder(4);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
    }

    /**
     * Same four-block week pattern, using the fat_reduction_high arrays. setVoiceData reaches this
     * loader only when the level tests before it fail and 高级 is present.
     */
    private static void getFatReductionHighData(PlanSportVoiceBean planSportVoiceBean) {
        String planName = planSportVoiceBean.getPlanName();
        if (planName.contains("第一周")) {
            planSportVoiceBean.setWeekOrder(1);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第二周")) {
            planSportVoiceBean.setWeekOrder(2);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第三周")) {
            planSportVoiceBean.setWeekOrder(3);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
        if (planName.contains("第四周")) {
            planSportVoiceBean.setWeekOrder(4);
            String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_bd);
            planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

            String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_bd_times);
            ArrayList<Integer> timesLit = new ArrayList<>();
            for (String time : benRenTimes) {
                timesLit.add(Integer.parseInt(time));
            }
            planSportVoiceBean.setTimes(timesLit);
        }
    }

    /**
     * orderId selects the phase and the weekday keyword selects the arrays. Only 周一, 周三, 周五 and 周六
     * are handled, and any other day leaves the bean's lists untouched. The week order is set to
     * the phase number, not to a week. An orderId other than 1, 2 or 3 sets nothing.
     */
    private static void getMarathonData(PlanSportVoiceBean planSportVoiceBean, int orderId) {
        String planName = planSportVoiceBean.getPlanName();
        // Phase 1 repeats each day's arrays through addCircleData: 10 times on Monday and
        // Wednesday, and 15 times on Friday and Saturday.
        if (orderId == 1) {
            if (planName.contains("周一")) {
                planSportVoiceBean.setWeekOrder(1);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_mon_bd);
                // Texts are repeated and then get the shared closing array. A 3-entry Monday array
                // gives 30 repeated entries, followed by the closing entries.
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 10, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_mon_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                // Times use the same repeat count as the texts just above, so the repeated parts
                // of the two lists line up index by index. A 3-entry times array gives 30
                // Integers, with no closing entries.
                addCircleData(timesLit, 10, planSportVoiceBean, 2);
            }
            if (planName.contains("周三")) {
                planSportVoiceBean.setWeekOrder(1);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_wed_bd);
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 10, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_wed_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 10, planSportVoiceBean, 2);
            }
            if (planName.contains("周五")) {
                planSportVoiceBean.setWeekOrder(1);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_fri_bd);
                // Friday and Saturday in phase 1 use a count of 15. The texts and times calls must
                // keep equal counts so their repeated sections stay the same length.
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 15, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_fri_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 15, planSportVoiceBean, 2);
            }
            if (planName.contains("周六")) {
                planSportVoiceBean.setWeekOrder(1);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_stu_bd);
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 15, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_1phase_stu_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 15, planSportVoiceBean, 2);
            }
        }
        // Phase 2 stores each day's arrays once, with no repetition and no closing array, in the
        // same way as the week-based loaders.
        if (orderId == 2) {
            if (planName.contains("周一")) {
                planSportVoiceBean.setWeekOrder(2);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_mon_bd);
                planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_mon_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                planSportVoiceBean.setTimes(timesLit);
            }
            if (planName.contains("周三")) {
                planSportVoiceBean.setWeekOrder(2);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_wed_bd);
                planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_wed_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                planSportVoiceBean.setTimes(timesLit);
            }
            if (planName.contains("周五")) {
                planSportVoiceBean.setWeekOrder(2);
                // For Friday this phase reads the arrays named with tur, and the branch is chosen
                // by the 周五 keyword.
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_tur_bd);
                planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_tur_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                planSportVoiceBean.setTimes(timesLit);
            }
            if (planName.contains("周六")) {
                planSportVoiceBean.setWeekOrder(2);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_stu_bd);
                planSportVoiceBean.setBdSoundTexts(new ArrayList<>(Arrays.asList(benRenBD)));

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_2phase_stu_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                planSportVoiceBean.setTimes(timesLit);
            }
        }
        // Phase 3 repeats through addCircleData with a different count for each day: Monday 15,
        // Wednesday 20, Friday 15 and Saturday 25.
        if (orderId == 3) {
            if (planName.contains("周一")) {
                planSportVoiceBean.setWeekOrder(3);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_mon_bd);
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 15, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_mon_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 15, planSportVoiceBean, 2);
            }
            if (planName.contains("周三")) {
                planSportVoiceBean.setWeekOrder(3);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_wed_bd);
                // Wednesday's count of 20 appears in both the texts call and the times call.
                // Changing one count without the other would misalign the two lists.
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 20, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_wed_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 20, planSportVoiceBean, 2);
            }
            if (planName.contains("周五")) {
                planSportVoiceBean.setWeekOrder(3);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_tur_bd);
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 15, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_tur_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 15, planSportVoiceBean, 2);
            }
            if (planName.contains("周六")) {
                planSportVoiceBean.setWeekOrder(3);
                String[] benRenBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_stu_bd);
                // Saturday has the largest count, 25. A 2-entry array yields 50 text entries plus
                // the closing entries, and 50 Integers for the times.
                addCircleData(new ArrayList<>(Arrays.asList(benRenBD)), 25, planSportVoiceBean, 1);

                String[] benRenTimes = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_3phase_stu_bd_times);
                ArrayList<Integer> timesLit = new ArrayList<>();
                for (String time : benRenTimes) {
                    timesLit.add(Integer.parseInt(time));
                }
                addCircleData(timesLit, 25, planSportVoiceBean, 2);
            }
        }
    }

    //type 1：重复播报文本并追加公共结束语；其他：重复播报时间
    private static <T> void addCircleData(ArrayList<T> originData, int nums, PlanSportVoiceBean planSportVoiceBean, int type) {
        // A raw ArrayList, because it holds Strings when type is 1 and Integers otherwise. It is
        // passed to the bean's setter without any element type check.
        ArrayList resultData = new ArrayList<>();
        // Appends the whole source list nums times in sequence, so source [a, b] with nums 3 gives
        // [a, b, a, b, a, b]. When nums is zero or negative the loop does not run, and the result
        // is empty apart from any closing entries.
        for (int i = 0; i < nums; i++) {
            resultData.addAll(originData);
        }
        // Callers pass 1 for texts and 2 for times. Any value other than 1 is treated as times.
        if (type == 1) {
            // The shared closing array is appended once, after all repetitions. It is therefore
            // added to every repeated marathon text list, whatever the phase or day.
            String[] endBD = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.marathon_phase_public_end_bd);
            resultData.addAll(new ArrayList(Arrays.asList(endBD)));
            planSportVoiceBean.setBdSoundTexts(resultData);
        } else {
            // No closing entries are added here. For marathon phases 1 and 3, the times list is
            // shorter than the texts list by the length of the closing array.
            planSportVoiceBean.setTimes(resultData);
        }
    }
}
