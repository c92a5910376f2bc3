/*
 * Checks that PlanBDDataHelper and PlanVoiceDataHelper fill a PlanSportVoiceBean from the plan-day
 * name alone. The first test checks that every known day has positive stage minutes and one spoken
 * text more than it has stages; the second checks that each stage's group of three strings repeats
 * that stage's minutes and gives a positive number after them.
 */
package com.prinero.runway.plan;

import com.prinero.runway.AppRunner;
import com.prinero.runway.bean.PlanSportVoiceBean;
import com.prinero.runway.util.PlanVoiceDataHelper;
import com.prinero.runway.util.bdvoice.PlanBDDataHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The plan voice data as the plan workout reads it: the run screens speak text 0 at the start and
 * text k shortly before stage k ends, so each plan day needs one text more than it has stages.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanVoiceDataTest {

    @BeforeClass
    public static void backend() {
        AppRunner.backend(); // the hosts are read once per JVM, before the first app start
    }

    /**
     * The four week suffixes each plan name is combined with.
     */
    private static final String[] WEEKS = {"第一周", "第二周", "第三周", "第四周"};

    /**
     * The helper works from the name alone; no other field is set before the call.
     */
    private static PlanSportVoiceBean spoken(String name) {
        PlanSportVoiceBean bean = new PlanSportVoiceBean();
        bean.setPlanName(name);
        PlanBDDataHelper.setVoiceData(bean);
        return bean;
    }

    @Test
    public void everyPlanDayHasATextPerStageChangeAndTheStageMinutes() {
        // 5 plans × 4 weeks gives 20 names, and 3 full-marathon phases × 4 days gives 12 more, 32
        // in all.
        ArrayList<String> names = new ArrayList<>();
        for (String plan : new String[]{"改善健康", "提高体能", "减脂初级", "减脂中级", "减脂高级"}) {
            for (String week : WEEKS) names.add(plan + week);
        }
        for (String phase : new String[]{"第一阶段", "第二阶段", "第三阶段"}) {
            for (String day : new String[]{"周一", "周三", "周五", "周六"}) names.add("全马" + phase + day);
        }
        for (String name : names) {
            PlanSportVoiceBean bean = spoken(name);
            assertNotNull(name, bean.getTimes());
            assertTrue(name, bean.getTimes().size() > 1);
            // One text for the start plus one before the end of each stage; four stages need five
            // texts.
            assertEquals(name, bean.getTimes().size() + 1, bean.getBdSoundTexts().size());
            for (int minutes : bean.getTimes()) assertTrue(name, minutes > 0);
        }
        assertEquals("Improve health, week 1: training starts. Please walk briskly at 5 km/h for 5 minutes.", spoken("改善健康第一周").getBdSoundTexts().get(0));
    }

    @Test
    public void everyStageGroupNamesItsActionMinutesAndSpeed() {
        for (String plan : new String[]{"改善健康", "提高体能", "减脂初级", "减脂中级", "减脂高级"}) {
            for (String week : WEEKS) {
                PlanSportVoiceBean bean = new PlanSportVoiceBean();
                bean.setPlanName(plan + week);
                PlanVoiceDataHelper.setVoiceData(bean);
                ArrayList<ArrayList<String>> stages = bean.getSoundTextsList();
                // One group of strings per stage, in the same order as getTimes.
                assertEquals(plan + week, bean.getTimes().size(), stages.size());
                for (int k = 0; k < stages.size(); k++) {
                    ArrayList<String> stage = stages.get(k);
                    assertEquals(3, stage.size());
                    // Entry 1 of a group is that stage's minutes and must equal getTimes at the
                    // same index; entry 0 is not checked.
                    assertEquals(plan + week, (int) bean.getTimes().get(k), Integer.parseInt(stage.get(1)));
                    assertTrue(Double.parseDouble(stage.get(2)) > 0);
                }
            }
        }
    }
}
