/*
 * Fills a PlanSportVoiceBean with voice-prompt data, chosen only by substring matches on its plan
 * name. setVoiceData picks a plan category from keywords in the name, stores that category's type
 * code on the bean, and hands the bean to a private loader for that category. Each loader looks
 * for a week marker in the same name and records the week number. It then reads that week's prompt
 * groups from Android string-array resources into a list of string lists, and parses a separate
 * string array into integers. All results are written onto the bean passed in; nothing is returned
 * and the class keeps no state of its own.
 */
package com.prinero.runway.util;

import android.text.TextUtils;

import com.lib.common.host.HostHelper;
import com.lib.common.log.LogUtils;
import com.prinero.runway.R;
import com.prinero.runway.bean.PlanSportVoiceBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stateless static helper. The caller sets the plan name on a bean, calls setVoiceData, then reads
 * the type, week order, sound-text groups and integer times back from that same bean.
 */
public class PlanVoiceDataHelper {
    //计划类型
    /**
     * 改善健康
     */
    public static final int PLAN_VOICE_TYPE_IMPROVE_HEALTH = 11; 
    /**
     * 提高体能
     */
    public static final int PLAN_VOICE_TYPE_PHYSICAL_FITNESS = 31; 
    /**
     * 初级
     */
    public static final int PLAN_VOICE_TYPE_FAT_REDUCTION_LOW_LEVEL = 21; 
    /**
     * 中级
     */
    public static final int PLAN_VOICE_TYPE_FAT_REDUCTION_MIDDEL_LEVEL = 22;
    /**
     * 高级
     */
    public static final int PLAN_VOICE_TYPE_FAT_REDUCTION_HIGH_LEVEL = 23;
    /**
     * 全马
     */
    public static final int PLAN_VOICE_TYPE_MARATHON = 41;

    /**
     * 注意：这里的计划名要人为标准规定，不能出现两个同等级别的计划重复
     * 根据计划名设置计划类型及语音数据
     */
    public static void setVoiceData(PlanSportVoiceBean bean){
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so this one guard
        // keeps every later contains call in this method and the loaders from throwing on a null
        // name.
        if (bean == null || TextUtils.isEmpty(bean.getPlanName())){
            // This log line is the only signal for missing input; a name that is present but
            // matches no keyword falls through every check below and returns without logging
            // anything.
            LogUtils.e("==========无法获取当前计划语音");
            // Returning here leaves the bean exactly as the caller passed it, with no type, week
            // order, sound texts or times set.
            return;
        }
        // Every keyword check below runs on this one string, using exact, case-sensitive
        // String.contains, so a keyword counts wherever it appears in the name.
        String planName = bean.getPlanName();
        //改善健康
        if (planName.contains("改善健康")){
            // The category checks are separate if statements, not an else-if chain. A name
            // containing keywords of two categories runs both blocks in order, and the later
            // block's type code and loaded data are what stay on the bean.
            bean.setPlanType(PLAN_VOICE_TYPE_IMPROVE_HEALTH);
            // The type is stored before the loader runs, so a name with this keyword but no week
            // marker still ends up with this type code, yet gets no week order, sound texts or
            // times from this call.
            getImproveHealthData(bean);
        }
        //提高体能
        if (planName.contains("体能")){
            // Only this two-character keyword is needed, so any name that includes it reaches the
            // fitness loader, whatever surrounds it.
            bean.setPlanType(PLAN_VOICE_TYPE_PHYSICAL_FITNESS);
            // If the health keyword also matched above, this call overwrites the type. When a week
            // marker also matches, it replaces the week order, sound-text list and times the
            // health loader wrote.
            getPhysicalFitnessData(bean);
        }
        //减脂
        if (planName.contains("减脂")){
            // The level checks form an else-if chain, so at most one level wins per name and the
            // first level has priority: a name containing both the first- and second-level
            // keywords is handled as first level.
            if (planName.contains("初级")) {
                // Example: for a name such as 减脂初级第三周, the fat-reduction and first-level keywords
                // match, so type 21 is stored and the low-level loader then picks its third-week
                // resources.
                bean.setPlanType(PLAN_VOICE_TYPE_FAT_REDUCTION_LOW_LEVEL);
                getFatReductionLowData(bean);
            }else if (planName.contains("中级")){
                // Reached only when the first-level keyword is absent; a name such as 减脂中级第二周 ends
                // here with type 22, and the middle loader then sets week order 2.
                bean.setPlanType(PLAN_VOICE_TYPE_FAT_REDUCTION_MIDDEL_LEVEL);
                getFatReductionMiddleData(bean);
            }else if(planName.contains("高级")){
                // If the name has the fat-reduction keyword but none of the three level keywords,
                // no branch of this chain runs and this section writes nothing to the bean.
                bean.setPlanType(PLAN_VOICE_TYPE_FAT_REDUCTION_HIGH_LEVEL);
                getFatReductionHighData(bean);
            }
        }
        //全马：暂不处理
        if (planName.contains("全马")){
        }
    }

    /**
     * Loads improve-health voice data for the week markers found in the plan name. Each matching
     * week block sets the week order, builds one string list per prompt group from resource
     * arrays, and converts that week's times array to integers. Group counts differ: weeks one and
     * two load four groups each, week three seven, and week four ten.
     */
    private static void getImproveHealthData(PlanSportVoiceBean bean) {
        // The name is read again from the bean; setVoiceData has already checked it is non-null
        // and non-empty, which the contains calls below rely on.
        String planName = bean.getPlanName();
        // One outer list is created per call and shared by all four week blocks. If a name held
        // two week markers, both weeks' groups would be appended to this same list, while week
        // order and times would come from the later week.
        ArrayList<ArrayList<String>> soundTextsList = new ArrayList<>();
        ArrayList<String> soundTexts = new ArrayList<>();
        // The week markers are tested with independent if statements; a name that matches none of
        // them leaves week order, sound texts and times untouched on the bean.
        if (planName.contains("第一周")){
            // The week order is written before any resource is read, so if a later lookup or parse
            // throws, the bean keeps this new week order alongside whatever voice data it held
            // before.
            bean.setWeekOrder(1);
            // Each lookup goes through the context returned by
            // HostHelper.getInstance().getAppContext() and reads a compiled string-array resource;
            // the arrays are fetched in group order, first to fourth.
            String[] times1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_1);
            String[] times2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_2);
            String[] times3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_3);
            String[] times4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_4);
            // Arrays.asList gives a fixed-size view over the array, so each one is wrapped in a
            // new ArrayList to hand the bean resizable lists that are separate from the resource
            // arrays.
            ArrayList<String> list1 = new ArrayList<>(Arrays.asList(times1));
            ArrayList<String> list2 = new ArrayList<>(Arrays.asList(times2));
            ArrayList<String> list3 = new ArrayList<>(Arrays.asList(times3));
            ArrayList<String> list4 = new ArrayList<>(Arrays.asList(times4));
            // Insertion order defines group order: outer index 0 holds the first array's texts and
            // index 3 the fourth, matching the resource suffix minus one.
            soundTextsList.add(list1);
            soundTextsList.add(list2);
            soundTextsList.add(list3);
            soundTextsList.add(list4);
            // The bean receives this outer list object itself, so anything appended to
            // soundTextsList later in this call, such as by another matching week block, is
            // visible through the bean.
            bean.setSoundTextsList(soundTextsList);
            // The times resource is a string array, not an integer array, so every entry has to be
            // a plain decimal integer string for the loop below to convert it.
            String[] strings = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_1week_times);
            ArrayList<Integer> times = new ArrayList<>();
            // Integer.parseInt throws NumberFormatException on a blank entry, embedded spaces or a
            // decimal point. The exception leaves setVoiceData unhandled, after the week order and
            // sound texts are set but before times are replaced.
            for (String str :strings ){
                // Example: an array holding the strings 30, 60 and 90 becomes the integer list
                // [30, 60, 90], in the same order.
                times.add(Integer.parseInt(str));
            }
            // Times are always the last value each week block writes, after the week order and the
            // sound-text list.
            bean.setTimes(times);
        }
        // Second week repeats the first week's four-group shape, reading the 2week resource names,
        // and appends to the same outer list created at the top of the method.
        if (planName.contains("第二周")){
            bean.setWeekOrder(2);
            String[] times2_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_1);
            String[] times2_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_2);
            String[] times2_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_3);
            String[] times2_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_4);
            ArrayList<String> list2_1 = new ArrayList<>(Arrays.asList(times2_1));
            ArrayList<String> list2_2 = new ArrayList<>(Arrays.asList(times2_2));
            ArrayList<String> list2_3 = new ArrayList<>(Arrays.asList(times2_3));
            ArrayList<String> list2_4 = new ArrayList<>(Arrays.asList(times2_4));
            soundTextsList.add(list2_1);
            soundTextsList.add(list2_2);
            soundTextsList.add(list2_3);
            soundTextsList.add(list2_4);
            bean.setSoundTextsList(soundTextsList);
            // The times array for this week is read only after its sound-text groups are stored on
            // the bean.
            String[] times2s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_2week_times);
            ArrayList<Integer> times2 = new ArrayList<>();
            for (String str :times2s ){
                times2.add(Integer.parseInt(str));
            }
            bean.setTimes(times2);
        }
        // Third week of this plan loads seven prompt groups, so its entries fill outer indices 0
        // through 6 when no other week matched.
        if (planName.contains("第三周")){
            bean.setWeekOrder(3);
            String[] times3_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_1);
            String[] times3_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_2);
            String[] times3_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_3);
            String[] times3_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_4);
            String[] times3_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_5);
            String[] times3_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_6);
            String[] times3_7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_7);
            ArrayList<String> list3_1 = new ArrayList<>(Arrays.asList(times3_1));
            ArrayList<String> list3_2 = new ArrayList<>(Arrays.asList(times3_2));
            ArrayList<String> list3_3 = new ArrayList<>(Arrays.asList(times3_3));
            ArrayList<String> list3_4 = new ArrayList<>(Arrays.asList(times3_4));
            ArrayList<String> list3_5 = new ArrayList<>(Arrays.asList(times3_5));
            ArrayList<String> list3_6 = new ArrayList<>(Arrays.asList(times3_6));
            ArrayList<String> list3_7 = new ArrayList<>(Arrays.asList(times3_7));
            // Adds happen in suffix order 1 to 7, so a prompt group's outer index is its resource
            // suffix minus one.
            soundTextsList.add(list3_1);
            soundTextsList.add(list3_2);
            soundTextsList.add(list3_3);
            soundTextsList.add(list3_4);
            soundTextsList.add(list3_5);
            soundTextsList.add(list3_6);
            soundTextsList.add(list3_7);
            bean.setSoundTextsList(soundTextsList);
            // As in the other weeks, each string in this times array must parse as a decimal
            // integer, or the loop throws before setTimes runs.
            String[] times3s = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_3week_times);
            ArrayList<Integer> times3 = new ArrayList<>();
            for (String str :times3s ){
                times3.add(Integer.parseInt(str));
            }
            bean.setTimes(times3);
        }
        // Fourth week is the largest in this plan at ten groups; with no other week matched, the
        // tenth array ends up at outer index 9.
        if (planName.contains("第四周")){
            bean.setWeekOrder(4);
            String[] times4_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_1);
            String[] times4_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_2);
            String[] times4_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_3);
            String[] times4_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_4);
            String[] times4_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_5);
            String[] times4_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_6);
            String[] times4_7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_7);
            String[] times4_8 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_8);
            String[] times4_9 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_9);
            String[] times4_10 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_10);
            ArrayList<String> list4_1 = new ArrayList<>(Arrays.asList(times4_1));
            ArrayList<String> list4_2 = new ArrayList<>(Arrays.asList(times4_2));
            ArrayList<String> list4_3 = new ArrayList<>(Arrays.asList(times4_3));
            ArrayList<String> list4_4 = new ArrayList<>(Arrays.asList(times4_4));
            ArrayList<String> list4_5 = new ArrayList<>(Arrays.asList(times4_5));
            ArrayList<String> list4_6 = new ArrayList<>(Arrays.asList(times4_6));
            ArrayList<String> list4_7 = new ArrayList<>(Arrays.asList(times4_7));
            ArrayList<String> list4_8 = new ArrayList<>(Arrays.asList(times4_8));
            ArrayList<String> list4_9 = new ArrayList<>(Arrays.asList(times4_9));
            ArrayList<String> list4_10 = new ArrayList<>(Arrays.asList(times4_10));
            // The ten groups are added in suffix order; reordering these adds would change which
            // prompt texts sit at each index.
            soundTextsList.add(list4_1);
            soundTextsList.add(list4_2);
            soundTextsList.add(list4_3);
            soundTextsList.add(list4_4);
            soundTextsList.add(list4_5);
            soundTextsList.add(list4_6);
            soundTextsList.add(list4_7);
            soundTextsList.add(list4_8);
            soundTextsList.add(list4_9);
            soundTextsList.add(list4_10);
            bean.setSoundTextsList(soundTextsList);
            // This week's times come from their own resource array, independent of how many prompt
            // groups were loaded just above.
            String[] times4s = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.improve_health_4week_times);
            ArrayList<Integer> times4 = new ArrayList<>();
            for (String str :times4s ){
                times4.add(Integer.parseInt(str));
            }
            // After this, the bean holds week order 4, ten groups and this week's integer times,
            // assuming no other week marker matched earlier.
            bean.setTimes(times4);
        }
    }

    /**
     * Loads physical-fitness voice data, following the same week-by-week pattern with the
     * physical_fitness resource family. Week one loads nine groups, week two six, and weeks three
     * and four eight each.
     */
    private static void getPhysicalFitnessData(PlanSportVoiceBean bean) {
        // The name is read from the bean again; this loader relies on the null and empty check
        // already done in setVoiceData.
        String planName = bean.getPlanName();
        // Shared by every week block in this call, so two week markers in one name would leave
        // both weeks' groups in this single list.
        ArrayList<ArrayList<String>> soundTextsList = new ArrayList<>();
        ArrayList<String> soundTexts = new ArrayList<>();
        // Week markers are matched independently of the category keyword; the same name string
        // decides both the loader and the week.
        if (planName.contains("第一周")){
            // Week order is written first, so it changes even if a resource lookup or integer
            // parse later in this block fails.
            bean.setWeekOrder(1);
            // Nine arrays are read for this week, the most of any fitness week, in suffix order 1
            // to 9.
            String[] times1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_1);
            String[] times2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_2);
            String[] times3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_3);
            String[] times4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_4);
            String[] times5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_5);
            String[] times6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_6);
            String[] times7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_7);
            String[] times8 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_8);
            String[] times9 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_9);
            // Each array is copied into its own ArrayList so the bean's lists can be resized,
            // which the fixed-size Arrays.asList view does not allow.
            ArrayList<String> list1 = new ArrayList<>(Arrays.asList(times1));
            ArrayList<String> list2 = new ArrayList<>(Arrays.asList(times2));
            ArrayList<String> list3 = new ArrayList<>(Arrays.asList(times3));
            ArrayList<String> list4 = new ArrayList<>(Arrays.asList(times4));
            ArrayList<String> list5 = new ArrayList<>(Arrays.asList(times5));
            ArrayList<String> list6 = new ArrayList<>(Arrays.asList(times6));
            ArrayList<String> list7 = new ArrayList<>(Arrays.asList(times7));
            ArrayList<String> list8 = new ArrayList<>(Arrays.asList(times8));
            ArrayList<String> list9 = new ArrayList<>(Arrays.asList(times9));
            // Adding in suffix order puts the first group at outer index 0 and the ninth at index
            // 8.
            soundTextsList.add(list1);
            soundTextsList.add(list2);
            soundTextsList.add(list3);
            soundTextsList.add(list4);
            soundTextsList.add(list5);
            soundTextsList.add(list6);
            soundTextsList.add(list7);
            soundTextsList.add(list8);
            soundTextsList.add(list9);
            // The outer list is stored before the times are read, so a failing parse below still
            // leaves these nine groups on the bean.
            bean.setSoundTextsList(soundTextsList);
            // A string-array resource holds the times, so each entry must be converted with
            // parseInt before it is stored.
            String[] strings = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_1week_times);
            ArrayList<Integer> times = new ArrayList<>();
            // Each string is converted in array order; a value outside the int range, or any text
            // that is not a decimal integer, throws NumberFormatException.
            for (String str :strings ){
                times.add(Integer.parseInt(str));
            }
            // With only week one matched, the bean now holds week order 1, nine groups and this
            // week's integer times.
            bean.setTimes(times);
        }
        // Second week loads six groups, three fewer than week one, so its entries occupy outer
        // indices 0 through 5 when it is the only match.
        if (planName.contains("第二周")){
            bean.setWeekOrder(2);
            // Six lookups here, read in suffix order for week two of the fitness plan.
            String[] times2_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_1);
            String[] times2_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_2);
            String[] times2_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_3);
            String[] times2_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_4);
            String[] times2_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_5);
            String[] times2_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_6);

            ArrayList<String> list2_1 = new ArrayList<>(Arrays.asList(times2_1));
            ArrayList<String> list2_2 = new ArrayList<>(Arrays.asList(times2_2));
            ArrayList<String> list2_3 = new ArrayList<>(Arrays.asList(times2_3));
            ArrayList<String> list2_4 = new ArrayList<>(Arrays.asList(times2_4));
            ArrayList<String> list2_5 = new ArrayList<>(Arrays.asList(times2_5));
            ArrayList<String> list2_6 = new ArrayList<>(Arrays.asList(times2_6));

            // The blank lines around these steps do not change anything; the order of the adds
            // alone sets each group's index.
            soundTextsList.add(list2_1);
            soundTextsList.add(list2_2);
            soundTextsList.add(list2_3);
            soundTextsList.add(list2_4);
            soundTextsList.add(list2_5);
            soundTextsList.add(list2_6);
            bean.setSoundTextsList(soundTextsList);
            // The week-two times array is converted with the same parse loop used for every week
            // in this file.
            String[] times2s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_2week_times);
            ArrayList<Integer> times2 = new ArrayList<>();
            for (String str :times2s ){
                times2.add(Integer.parseInt(str));
            }
            bean.setTimes(times2);
        }
        // Third week loads eight groups, fetched in suffix order 1 to 8.
        if (planName.contains("第三周")){
            bean.setWeekOrder(3);
            String[] times3_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_1);
            String[] times3_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_2);
            String[] times3_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_3);
            String[] times3_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_4);
            String[] times3_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_5);
            String[] times3_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_6);
            String[] times3_7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_7);
            String[] times3_8 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_8);
            // Each of the eight arrays becomes an independent, resizable list before it is added
            // to the shared outer list.
            ArrayList<String> list3_1 = new ArrayList<>(Arrays.asList(times3_1));
            ArrayList<String> list3_2 = new ArrayList<>(Arrays.asList(times3_2));
            ArrayList<String> list3_3 = new ArrayList<>(Arrays.asList(times3_3));
            ArrayList<String> list3_4 = new ArrayList<>(Arrays.asList(times3_4));
            ArrayList<String> list3_5 = new ArrayList<>(Arrays.asList(times3_5));
            ArrayList<String> list3_6 = new ArrayList<>(Arrays.asList(times3_6));
            ArrayList<String> list3_7 = new ArrayList<>(Arrays.asList(times3_7));
            ArrayList<String> list3_8 = new ArrayList<>(Arrays.asList(times3_8));
            soundTextsList.add(list3_1);
            soundTextsList.add(list3_2);
            soundTextsList.add(list3_3);
            soundTextsList.add(list3_4);
            soundTextsList.add(list3_5);
            soundTextsList.add(list3_6);
            soundTextsList.add(list3_7);
            soundTextsList.add(list3_8);
            bean.setSoundTextsList(soundTextsList);
            // Times for week three are read after its groups are stored on the bean.
            String[] times3s = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_3week_times);
            ArrayList<Integer> times3 = new ArrayList<>();
            for (String str :times3s ){
                times3.add(Integer.parseInt(str));
            }
            bean.setTimes(times3);
        }
        // Fourth week also loads eight groups, so weeks three and four give the outer list the
        // same size when matched alone.
        if (planName.contains("第四周")){
            bean.setWeekOrder(4);
            String[] times4_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_1);
            String[] times4_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_2);
            String[] times4_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_3);
            String[] times4_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_4);
            String[] times4_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_5);
            String[] times4_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_6);
            String[] times4_7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_7);
            String[] times4_8 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_8);
            // Copying into ArrayList decouples the bean's lists from the arrays that
            // getStringArray returns.
            ArrayList<String> list4_1 = new ArrayList<>(Arrays.asList(times4_1));
            ArrayList<String> list4_2 = new ArrayList<>(Arrays.asList(times4_2));
            ArrayList<String> list4_3 = new ArrayList<>(Arrays.asList(times4_3));
            ArrayList<String> list4_4 = new ArrayList<>(Arrays.asList(times4_4));
            ArrayList<String> list4_5 = new ArrayList<>(Arrays.asList(times4_5));
            ArrayList<String> list4_6 = new ArrayList<>(Arrays.asList(times4_6));
            ArrayList<String> list4_7 = new ArrayList<>(Arrays.asList(times4_7));
            ArrayList<String> list4_8 = new ArrayList<>(Arrays.asList(times4_8));
            soundTextsList.add(list4_1);
            soundTextsList.add(list4_2);
            soundTextsList.add(list4_3);
            soundTextsList.add(list4_4);
            soundTextsList.add(list4_5);
            soundTextsList.add(list4_6);
            soundTextsList.add(list4_7);
            soundTextsList.add(list4_8);
            bean.setSoundTextsList(soundTextsList);
            // Last read of this loader; each string in it must parse as a decimal integer.
            String[] times4s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.physical_fitness_4week_times);
            ArrayList<Integer> times4 = new ArrayList<>();
            for (String str :times4s ){
                times4.add(Integer.parseInt(str));
            }
            // If the name matched no week marker, this loader changed nothing, leaving only the
            // type code that setVoiceData stored beforehand.
            bean.setTimes(times4);
        }
    }

    /**
     * Loads voice data for the first fat-reduction level. Unlike the health and fitness loaders,
     * every week here has the same six groups, so each week block fills outer indices 0 through 5
     * from the fat_reduction_low resources.
     */
    private static void getFatReductionLowData(PlanSportVoiceBean bean) {
        // Re-reads the name that setVoiceData already matched against the fat-reduction and
        // first-level keywords.
        String planName = bean.getPlanName();
        // One shared outer list per call; two week markers in a single name would give it twelve
        // groups, six from each week.
        ArrayList<ArrayList<String>> soundTextsList = new ArrayList<>();
        ArrayList<String> soundTexts = new ArrayList<>();
        // Example: for 减脂初级第一周, only this block matches, so week order becomes 1 and six groups
        // are loaded.
        if (planName.contains("第一周")){
            // Set before any lookup, so a failure below still leaves week order 1 on the bean.
            bean.setWeekOrder(1);
            // The six arrays are read in suffix order, which later becomes their outer index
            // order.
            String[] times1_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_1);
            String[] times1_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_2);
            String[] times1_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_3);
            String[] times1_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_4);
            String[] times1_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_5);
            String[] times1_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_6);
            // Each fixed-size Arrays.asList view is copied into a new ArrayList so it can be
            // resized.
            ArrayList<String> list1_1 = new ArrayList<>(Arrays.asList(times1_1));
            ArrayList<String> list1_2 = new ArrayList<>(Arrays.asList(times1_2));
            ArrayList<String> list1_3 = new ArrayList<>(Arrays.asList(times1_3));
            ArrayList<String> list1_4 = new ArrayList<>(Arrays.asList(times1_4));
            ArrayList<String> list1_5 = new ArrayList<>(Arrays.asList(times1_5));
            ArrayList<String> list1_6 = new ArrayList<>(Arrays.asList(times1_6));
            // Group n lands at outer index n minus 1, because the adds follow the suffix order.
            soundTextsList.add(list1_1);
            soundTextsList.add(list1_2);
            soundTextsList.add(list1_3);
            soundTextsList.add(list1_4);
            soundTextsList.add(list1_5);
            soundTextsList.add(list1_6);
            // Stored before the times are parsed, so a bad times entry leaves these groups on the
            // bean without matching times.
            bean.setSoundTextsList(soundTextsList);
            // Times for week one of this level are read from a string array and converted entry by
            // entry below.
            String[] strings = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_1week_times);
            ArrayList<Integer> times = new ArrayList<>();
            // Any entry that is not a decimal integer throws NumberFormatException here, and the
            // exception reaches the caller of setVoiceData.
            for (String str :strings ){
                times.add(Integer.parseInt(str));
            }
            bean.setTimes(times);
        }
        // Second week keeps the six-group shape and appends to the same outer list created at the
        // top of this method.
        if (planName.contains("第二周")){
            bean.setWeekOrder(2);
            String[] times2_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_1);
            String[] times2_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_2);
            String[] times2_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_3);
            String[] times2_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_4);
            String[] times2_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_5);
            String[] times2_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_6);
            // Same copy step as week one: six independent, resizable lists.
            ArrayList<String> list2_1 = new ArrayList<>(Arrays.asList(times2_1));
            ArrayList<String> list2_2 = new ArrayList<>(Arrays.asList(times2_2));
            ArrayList<String> list2_3 = new ArrayList<>(Arrays.asList(times2_3));
            ArrayList<String> list2_4 = new ArrayList<>(Arrays.asList(times2_4));
            ArrayList<String> list2_5 = new ArrayList<>(Arrays.asList(times2_5));
            ArrayList<String> list2_6 = new ArrayList<>(Arrays.asList(times2_6));
            soundTextsList.add(list2_1);
            soundTextsList.add(list2_2);
            soundTextsList.add(list2_3);
            soundTextsList.add(list2_4);
            soundTextsList.add(list2_5);
            soundTextsList.add(list2_6);
            bean.setSoundTextsList(soundTextsList);
            // Week two's times are parsed only after its groups are on the bean.
            String[] times2s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_2week_times);
            ArrayList<Integer> times2 = new ArrayList<>();
            for (String str :times2s ){
                times2.add(Integer.parseInt(str));
            }
            bean.setTimes(times2);
        }
        // Third week, again six groups, taken from the 3week resources of this level.
        if (planName.contains("第三周")){
            bean.setWeekOrder(3);
            String[] times3_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_1);
            String[] times3_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_2);
            String[] times3_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_3);
            String[] times3_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_4);
            String[] times3_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_5);
            String[] times3_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_6);
            ArrayList<String> list3_1 = new ArrayList<>(Arrays.asList(times3_1));
            ArrayList<String> list3_2 = new ArrayList<>(Arrays.asList(times3_2));
            ArrayList<String> list3_3 = new ArrayList<>(Arrays.asList(times3_3));
            ArrayList<String> list3_4 = new ArrayList<>(Arrays.asList(times3_4));
            ArrayList<String> list3_5 = new ArrayList<>(Arrays.asList(times3_5));
            ArrayList<String> list3_6 = new ArrayList<>(Arrays.asList(times3_6));
            soundTextsList.add(list3_1);
            soundTextsList.add(list3_2);
            soundTextsList.add(list3_3);
            soundTextsList.add(list3_4);
            soundTextsList.add(list3_5);
            soundTextsList.add(list3_6);
            bean.setSoundTextsList(soundTextsList);
            // Converted with the same parse loop; entry order is kept in the integer list.
            String[] times3s = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_3week_times);
            ArrayList<Integer> times3 = new ArrayList<>();
            for (String str :times3s ){
                times3.add(Integer.parseInt(str));
            }
            bean.setTimes(times3);
        }
        // Fourth and last week checked for this level; a name with no week marker skips all four
        // blocks.
        if (planName.contains("第四周")){
            bean.setWeekOrder(4);
            String[] times4_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_1);
            String[] times4_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_2);
            String[] times4_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_3);
            String[] times4_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_4);
            String[] times4_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_5);
            String[] times4_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_6);
            ArrayList<String> list4_1 = new ArrayList<>(Arrays.asList(times4_1));
            ArrayList<String> list4_2 = new ArrayList<>(Arrays.asList(times4_2));
            ArrayList<String> list4_3 = new ArrayList<>(Arrays.asList(times4_3));
            ArrayList<String> list4_4 = new ArrayList<>(Arrays.asList(times4_4));
            ArrayList<String> list4_5 = new ArrayList<>(Arrays.asList(times4_5));
            ArrayList<String> list4_6 = new ArrayList<>(Arrays.asList(times4_6));
            soundTextsList.add(list4_1);
            soundTextsList.add(list4_2);
            soundTextsList.add(list4_3);
            soundTextsList.add(list4_4);
            soundTextsList.add(list4_5);
            soundTextsList.add(list4_6);
            bean.setSoundTextsList(soundTextsList);
            // Each string here must be a decimal integer for the conversion to succeed.
            String[] times4s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_low_4week_times);
            ArrayList<Integer> times4 = new ArrayList<>();
            for (String str :times4s ){
                times4.add(Integer.parseInt(str));
            }
            // With only week four matched, the bean ends with week order 4, six groups and this
            // week's integer times.
            bean.setTimes(times4);
        }
    }

    /**
     * Loads voice data for the second fat-reduction level, using the fat_reduction_middle resource
     * family. Every week loads six prompt groups plus one times array, in the same order as the
     * other loaders.
     */
    private static void getFatReductionMiddleData(PlanSportVoiceBean bean) {
        // The name has already passed the fat-reduction keyword check and reached this level only
        // because the first-level keyword was absent.
        String planName = bean.getPlanName();
        // Shared across the week blocks of this call, so the groups of every matched week
        // accumulate here in match order.
        ArrayList<ArrayList<String>> soundTextsList = new ArrayList<>();
        ArrayList<String> soundTexts = new ArrayList<>();
        // Example: for 减脂中级第一周, this block alone runs, giving week order 1 and six groups.
        if (planName.contains("第一周")){
            // Written before any resource read, so the week order changes even if a later step
            // throws.
            bean.setWeekOrder(1);
            // The six arrays for this week are fetched in suffix order 1 to 6.
            String[] times1_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_1);
            String[] times1_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_2);
            String[] times1_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_3);
            String[] times1_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_4);
            String[] times1_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_5);
            String[] times1_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_6);
            // Wrapping in ArrayList gives lists that can grow, unlike the fixed-size Arrays.asList
            // view.
            ArrayList<String> list1_1 = new ArrayList<>(Arrays.asList(times1_1));
            ArrayList<String> list1_2 = new ArrayList<>(Arrays.asList(times1_2));
            ArrayList<String> list1_3 = new ArrayList<>(Arrays.asList(times1_3));
            ArrayList<String> list1_4 = new ArrayList<>(Arrays.asList(times1_4));
            ArrayList<String> list1_5 = new ArrayList<>(Arrays.asList(times1_5));
            ArrayList<String> list1_6 = new ArrayList<>(Arrays.asList(times1_6));
            // Adds in suffix order keep group n at outer index n minus 1.
            soundTextsList.add(list1_1);
            soundTextsList.add(list1_2);
            soundTextsList.add(list1_3);
            soundTextsList.add(list1_4);
            soundTextsList.add(list1_5);
            soundTextsList.add(list1_6);
            // The list is stored now, and again after later blocks if they add more groups,
            // because the bean holds this same list object.
            bean.setSoundTextsList(soundTextsList);
            // This week's times are a string array and are converted to integers below.
            String[] strings = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_1week_times);
            ArrayList<Integer> times = new ArrayList<>();
            // parseInt runs on each entry in order and throws on any value that is not a decimal
            // integer.
            for (String str :strings ){
                times.add(Integer.parseInt(str));
            }
            bean.setTimes(times);
        }
        // Second week: same six-group layout, read from the 2week resources of this level.
        if (planName.contains("第二周")){
            bean.setWeekOrder(2);
            String[] times2_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_1);
            String[] times2_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_2);
            String[] times2_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_3);
            String[] times2_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_4);
            String[] times2_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_5);
            String[] times2_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_6);
            ArrayList<String> list2_1 = new ArrayList<>(Arrays.asList(times2_1));
            ArrayList<String> list2_2 = new ArrayList<>(Arrays.asList(times2_2));
            ArrayList<String> list2_3 = new ArrayList<>(Arrays.asList(times2_3));
            ArrayList<String> list2_4 = new ArrayList<>(Arrays.asList(times2_4));
            ArrayList<String> list2_5 = new ArrayList<>(Arrays.asList(times2_5));
            ArrayList<String> list2_6 = new ArrayList<>(Arrays.asList(times2_6));
            soundTextsList.add(list2_1);
            soundTextsList.add(list2_2);
            soundTextsList.add(list2_3);
            soundTextsList.add(list2_4);
            soundTextsList.add(list2_5);
            soundTextsList.add(list2_6);
            bean.setSoundTextsList(soundTextsList);
            // Times for week two, parsed by the same loop pattern.
            String[] times2s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_2week_times);
            ArrayList<Integer> times2 = new ArrayList<>();
            for (String str :times2s ){
                times2.add(Integer.parseInt(str));
            }
            bean.setTimes(times2);
        }
        // Third week keeps the six-group layout of this level.
        if (planName.contains("第三周")){
            bean.setWeekOrder(3);
            String[] times3_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_1);
            String[] times3_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_2);
            String[] times3_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_3);
            String[] times3_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_4);
            String[] times3_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_5);
            String[] times3_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_6);
            ArrayList<String> list3_1 = new ArrayList<>(Arrays.asList(times3_1));
            ArrayList<String> list3_2 = new ArrayList<>(Arrays.asList(times3_2));
            ArrayList<String> list3_3 = new ArrayList<>(Arrays.asList(times3_3));
            ArrayList<String> list3_4 = new ArrayList<>(Arrays.asList(times3_4));
            ArrayList<String> list3_5 = new ArrayList<>(Arrays.asList(times3_5));
            ArrayList<String> list3_6 = new ArrayList<>(Arrays.asList(times3_6));
            soundTextsList.add(list3_1);
            soundTextsList.add(list3_2);
            soundTextsList.add(list3_3);
            soundTextsList.add(list3_4);
            soundTextsList.add(list3_5);
            soundTextsList.add(list3_6);
            bean.setSoundTextsList(soundTextsList);
            // Each entry must parse as an int, or the bean keeps week three's groups without its
            // times.
            String[] times3s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_3week_times);
            ArrayList<Integer> times3 = new ArrayList<>();
            for (String str :times3s ){
                times3.add(Integer.parseInt(str));
            }
            bean.setTimes(times3);
        }
        // Fourth week; if no week marker matched, the bean keeps only type 22 from setVoiceData.
        if (planName.contains("第四周")){
            bean.setWeekOrder(4);
            String[] times4_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_1);
            String[] times4_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_2);
            String[] times4_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_3);
            String[] times4_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_4);
            String[] times4_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_5);
            String[] times4_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_6);
            ArrayList<String> list4_1 = new ArrayList<>(Arrays.asList(times4_1));
            ArrayList<String> list4_2 = new ArrayList<>(Arrays.asList(times4_2));
            ArrayList<String> list4_3 = new ArrayList<>(Arrays.asList(times4_3));
            ArrayList<String> list4_4 = new ArrayList<>(Arrays.asList(times4_4));
            ArrayList<String> list4_5 = new ArrayList<>(Arrays.asList(times4_5));
            ArrayList<String> list4_6 = new ArrayList<>(Arrays.asList(times4_6));
            soundTextsList.add(list4_1);
            soundTextsList.add(list4_2);
            soundTextsList.add(list4_3);
            soundTextsList.add(list4_4);
            soundTextsList.add(list4_5);
            soundTextsList.add(list4_6);
            bean.setSoundTextsList(soundTextsList);
            // Final resource read for this level; its conversion follows the same rule as the
            // other weeks.
            String[] times4s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_middle_4week_times);
            ArrayList<Integer> times4 = new ArrayList<>();
            for (String str :times4s ){
                times4.add(Integer.parseInt(str));
            }
            bean.setTimes(times4);
        }
    }

    /**
     * Loads voice data for the third fat-reduction level from the fat_reduction_high resources.
     * Weeks one and two load six groups, week three ten, and week four eight.
     */
    private static void getFatReductionHighData(PlanSportVoiceBean bean) {
        // Reached only when neither the first- nor the second-level keyword is in the name,
        // because of the else-if order in setVoiceData.
        String planName = bean.getPlanName();
        // One outer list for the whole call, shared by the week blocks below.
        ArrayList<ArrayList<String>> soundTextsList = new ArrayList<>();
        ArrayList<String> soundTexts = new ArrayList<>();
        // Example: for 减脂高级第一周, this block runs, setting week order 1 and loading six groups.
        if (planName.contains("第一周")){
            // The week order is set first and stays even if a later resource read or parse throws.
            bean.setWeekOrder(1);
            // Six arrays for this week, read in suffix order.
            String[] times1_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_1);
            String[] times1_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_2);
            String[] times1_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_3);
            String[] times1_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_4);
            String[] times1_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_5);
            String[] times1_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_6);
            // Independent, resizable copies of each resource array are made before adding them.
            ArrayList<String> list1_1 = new ArrayList<>(Arrays.asList(times1_1));
            ArrayList<String> list1_2 = new ArrayList<>(Arrays.asList(times1_2));
            ArrayList<String> list1_3 = new ArrayList<>(Arrays.asList(times1_3));
            ArrayList<String> list1_4 = new ArrayList<>(Arrays.asList(times1_4));
            ArrayList<String> list1_5 = new ArrayList<>(Arrays.asList(times1_5));
            ArrayList<String> list1_6 = new ArrayList<>(Arrays.asList(times1_6));
            // The outer index of each group follows the order of these adds, first group at index
            // 0.
            soundTextsList.add(list1_1);
            soundTextsList.add(list1_2);
            soundTextsList.add(list1_3);
            soundTextsList.add(list1_4);
            soundTextsList.add(list1_5);
            soundTextsList.add(list1_6);
            // The bean gets the list now; later blocks in this call that append to it change what
            // the bean holds.
            bean.setSoundTextsList(soundTextsList);
            // Week one's times are read as strings and converted to integers below.
            String[] strings = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_1week_times);
            ArrayList<Integer> times = new ArrayList<>();
            // Conversion keeps array order; a non-numeric entry throws NumberFormatException out
            // of setVoiceData.
            for (String str :strings ){
                times.add(Integer.parseInt(str));
            }
            bean.setTimes(times);
        }
        // Second week keeps the six-group layout.
        if (planName.contains("第二周")){
            bean.setWeekOrder(2);
            String[] times2_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_1);
            String[] times2_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_2);
            String[] times2_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_3);
            String[] times2_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_4);
            String[] times2_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_5);
            String[] times2_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_6);
            ArrayList<String> list2_1 = new ArrayList<>(Arrays.asList(times2_1));
            ArrayList<String> list2_2 = new ArrayList<>(Arrays.asList(times2_2));
            ArrayList<String> list2_3 = new ArrayList<>(Arrays.asList(times2_3));
            ArrayList<String> list2_4 = new ArrayList<>(Arrays.asList(times2_4));
            ArrayList<String> list2_5 = new ArrayList<>(Arrays.asList(times2_5));
            ArrayList<String> list2_6 = new ArrayList<>(Arrays.asList(times2_6));
            soundTextsList.add(list2_1);
            soundTextsList.add(list2_2);
            soundTextsList.add(list2_3);
            soundTextsList.add(list2_4);
            soundTextsList.add(list2_5);
            soundTextsList.add(list2_6);
            bean.setSoundTextsList(soundTextsList);
            // Times for week two, converted in the same way.
            String[] times2s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_2week_times);
            ArrayList<Integer> times2 = new ArrayList<>();
            for (String str :times2s ){
                times2.add(Integer.parseInt(str));
            }
            bean.setTimes(times2);
        }
        // Third week is the largest of this level at ten groups; alone, it fills outer indices 0
        // through 9.
        if (planName.contains("第三周")){
            bean.setWeekOrder(3);
            String[] times3_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_1);
            String[] times3_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_2);
            String[] times3_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_3);
            String[] times3_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_4);
            String[] times3_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_5);
            String[] times3_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_6);
            String[] times3_7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_7);
            String[] times3_8 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_8);
            String[] times3_9 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_9);
            String[] times3_10 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_10);
            // Ten separate ArrayList copies, one per resource array, so each group can be resized
            // on its own.
            ArrayList<String> list3_1 = new ArrayList<>(Arrays.asList(times3_1));
            ArrayList<String> list3_2 = new ArrayList<>(Arrays.asList(times3_2));
            ArrayList<String> list3_3 = new ArrayList<>(Arrays.asList(times3_3));
            ArrayList<String> list3_4 = new ArrayList<>(Arrays.asList(times3_4));
            ArrayList<String> list3_5 = new ArrayList<>(Arrays.asList(times3_5));
            ArrayList<String> list3_6 = new ArrayList<>(Arrays.asList(times3_6));
            ArrayList<String> list3_7 = new ArrayList<>(Arrays.asList(times3_7));
            ArrayList<String> list3_8 = new ArrayList<>(Arrays.asList(times3_8));
            ArrayList<String> list3_9 = new ArrayList<>(Arrays.asList(times3_9));
            ArrayList<String> list3_10 = new ArrayList<>(Arrays.asList(times3_10));
            // Group 10 must be added last for the outer index to match suffix minus one.
            soundTextsList.add(list3_1);
            soundTextsList.add(list3_2);
            soundTextsList.add(list3_3);
            soundTextsList.add(list3_4);
            soundTextsList.add(list3_5);
            soundTextsList.add(list3_6);
            soundTextsList.add(list3_7);
            soundTextsList.add(list3_8);
            soundTextsList.add(list3_9);
            soundTextsList.add(list3_10);
            bean.setSoundTextsList(soundTextsList);
            // Week three's times are parsed only after all ten groups are stored.
            String[] times3s = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_3week_times);
            ArrayList<Integer> times3 = new ArrayList<>();
            for (String str :times3s ){
                times3.add(Integer.parseInt(str));
            }
            bean.setTimes(times3);
        }
        // Fourth week loads eight groups, two fewer than week three.
        if (planName.contains("第四周")){
            bean.setWeekOrder(4);
            String[] times4_1 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_1);
            String[] times4_2 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_2);
            String[] times4_3 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_3);
            String[] times4_4 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_4);
            String[] times4_5 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_5);
            String[] times4_6 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_6);
            String[] times4_7 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_7);
            String[] times4_8 = HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_8);
            ArrayList<String> list4_1 = new ArrayList<>(Arrays.asList(times4_1));
            ArrayList<String> list4_2 = new ArrayList<>(Arrays.asList(times4_2));
            ArrayList<String> list4_3 = new ArrayList<>(Arrays.asList(times4_3));
            ArrayList<String> list4_4 = new ArrayList<>(Arrays.asList(times4_4));
            ArrayList<String> list4_5 = new ArrayList<>(Arrays.asList(times4_5));
            ArrayList<String> list4_6 = new ArrayList<>(Arrays.asList(times4_6));
            ArrayList<String> list4_7 = new ArrayList<>(Arrays.asList(times4_7));
            ArrayList<String> list4_8 = new ArrayList<>(Arrays.asList(times4_8));
            soundTextsList.add(list4_1);
            soundTextsList.add(list4_2);
            soundTextsList.add(list4_3);
            soundTextsList.add(list4_4);
            soundTextsList.add(list4_5);
            soundTextsList.add(list4_6);
            soundTextsList.add(list4_7);
            soundTextsList.add(list4_8);
            bean.setSoundTextsList(soundTextsList);
            // Last resource read in this file; every entry must be a decimal integer string.
            String[] times4s =  HostHelper.getInstance().getAppContext().getResources().getStringArray(R.array.fat_reduction_high_4week_times);
            ArrayList<Integer> times4 = new ArrayList<>();
            for (String str :times4s ){
                times4.add(Integer.parseInt(str));
            }
            // With only week four matched, the bean ends with type 23, week order 4, eight groups
            // and this week's integer times.
            bean.setTimes(times4);
        }
    }
}
