/*
 * Builds spoken workout announcements as lists of sound keys, made of whole phrases plus single
 * digits and Chinese unit words, and hands each list to SoundPoolVoice's speak. Distance is read
 * digit by digit after the decimal point, time is split into hours, minutes and seconds, and
 * calories are cut to an int. Whole-number parts go through parseDigitStr, which inserts the
 * thousand, hundred and ten units. Only the stop announcement is throttled, by isRepeatPlay, which
 * keeps a timestamp per type in a static map.
 */
package com.prinero.runway.util.voice;

import com.lib.common.log.LogUtils;
import com.lib.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayVoice {
    private static String TAG = "playVoice";
    public static final long PLAY_DELAY = 1000;
    /**
     * Holds the time of the last accepted play for each type, from System.currentTimeMillis. A
     * missing entry or 0 means the type has never played.
     */
    public static Map<VoiceType, Long> mVoicePlayTimeMap = new HashMap<>();

    private enum VoiceType {
        STOP, START, PAUSE, RESUME
    }

    /**
     * 播放运动训练方案描述
     */
    public static void sportsPlanDesc(List<String> planDescriptionList) {
        SoundPoolVoice.getInstance().speak(planDescriptionList);
    }

    /**
     * 运动里程
     *
     * @param km 公里数
     */
    public static void sportsKm(float km) {
        List<String> voiceData = new ArrayList<>();
        voiceData.add("你已经运动了");

        voiceData.addAll(getKmVoiceData(km));

        SoundPoolVoice.getInstance().speak(voiceData);
    }

    private static List<String> getKmVoiceData(float km) {
        List<String> voiceData = new ArrayList<>();

        String kmStr = String.valueOf(km);
        LogUtils.e(TAG, "kmStr: " + kmStr);
        // String.valueOf on a float: 3.5f gives "3.5", which splits into "3" and "5" and reads 3,
        // 点, 5, 公里. A whole value such as 12.0f still reads its ".0", giving 1, 十, 2, 点, 0, 公里.
        String[] splitKm = kmStr.split("\\.");
        LogUtils.e(TAG, "split: " + splitKm.length);
        //需要播放的整数部分
        voiceData.addAll(parseDigitStr(splitKm[0]));

        //需要播放的小数部分
        if (splitKm.length > 1) {
            voiceData.add("点");
            char[] chars = splitKm[1].toCharArray();
            for (char c : chars) {
                voiceData.add(String.valueOf(c));
            }

        }
        voiceData.add("公里");
        return voiceData;

    }


    /**
     * @param second 秒数
     */
    public static void sportsTime(int second) {
        List<String> voiceData = new ArrayList<>();
        voiceData.add("你已经运动了");

        voiceData.addAll(getTimeVoiceData(second));

        SoundPoolVoice.getInstance().speak(voiceData);
    }

    /**
     * 获取运动时间播放文字
     *
     * @param second 秒数
     */
    private static List<String> getTimeVoiceData(int second) {
        //封装秒数  如果大于一个小时， xxx 小时 xx 分钟 xx 秒

        int h = 0;
        int m = 0;
        int s = 0;
        // Zero or negative input leaves every part at 0, so only 0 秒 is read.
        if (second <= 0) {
            h = 0;
            m = 0;
            s = 0;
        } else {
            // Under an hour: 125 s gives m = 2 and s = 5, and h stays 0.
            if (second / 60 < 60) {
                // 不大于 60 分钟
                s = second % 60;
                m = second / 60;
            } else {
                //  大于60分钟
                m = second / 60;

                // Example 3725 s: m = 62 and h = 1, then m becomes 2 and s = 3725 - 3600 - 120 =
                // 5.
                h = m / 60;
                //最大 99小时 59分钟  59秒
                if (h > 99) {
                    //当前最大只编写到 xx 小时 xx 分钟 xx 秒
                    //保持一定的秒数不变，一直播放 xx 小时 xx 分钟 xx 秒，避免程序出现异常
                    h = 99;
                    s = 59;
                    m = 59;

                } else {

                    m = m % 60;


                    s = second - h * 60 * 60 - m * 60;
                }

            }
        }


        LogUtils.e(TAG, "sportsTime: h " + h);
        LogUtils.e(TAG, "sportsTime: m " + m);
        LogUtils.e(TAG, "sportsTime: s " + s);

        List<String> voiceData = new ArrayList<>();

        //封装小时播放的数据
        if (h != 0) {
            // A zero hour or minute part is skipped entirely, so 3605 s reads 1 小时 5 秒 with no
            // minutes.
            voiceData.addAll(parseDigitNumber(h));
            voiceData.add("小时");
        }

        //封装分钟播放的数据
        if (m != 0) {
            voiceData.addAll(parseDigitNumber(m));
            voiceData.add("分钟");
        }

        //封装秒播放的数据
        //0  - 59
        voiceData.addAll(parseDigitNumber(s));
        // Seconds are always spoken, even when they are 0, so 3600 s reads 1 小时 0 秒.
        voiceData.add("秒");

        return voiceData;
    }

    /**
     * 运动上报参数集合
     */
    public static void sportsAll(boolean isReportKm, float km, boolean isReportTime, int time, boolean isReportCal, float cal) {
        LogUtils.e(TAG, "==========> isReportKm=" + isReportKm + " km=" + km + " isReportTime=" + isReportTime + " time=" + time + " isReportCal=" + isReportCal + " cal=" + cal);
        List<String> voiceData = new ArrayList<>();
        voiceData.add("你已经运动了");
        // Each part after the first gets a joining word. 用时 comes before time only when distance
        // precedes it, and 消耗 comes before calories only when distance or time precedes them.
        // Calories alone read just the number and 千卡.
        if (isReportKm) {
            voiceData.addAll(getKmVoiceData(km));
            if (isReportTime) {
                voiceData.add("用时");
                voiceData.addAll(getTimeVoiceData(time));
                if (isReportCal) {
                    voiceData.add("消耗");
                    // The int cast truncates, so 45.9 kcal is read as 45.
                    voiceData.addAll(parseDigitNumber((int) cal));
                    voiceData.add("千卡");
                }
            } else {
                if (isReportCal) {
                    voiceData.add("消耗");
                    voiceData.addAll(parseDigitNumber((int) cal));
                    voiceData.add("千卡");
                }
            }
        } else {
            if (isReportTime) {
                voiceData.addAll(getTimeVoiceData(time));
                if (isReportCal) {
                    voiceData.add("消耗");
                    voiceData.addAll(parseDigitNumber((int) cal));
                    voiceData.add("千卡");
                }
            } else {
                if (isReportCal) {
                    voiceData.addAll(parseDigitNumber((int) cal));
                    voiceData.add("千卡");
                }
            }
        }

        LogUtils.e(TAG, "=============> " + JsonUtils.toJson(voiceData));
        SoundPoolVoice.getInstance().speak(voiceData);
    }


    /**
     * 拼接数字播放的文件
     *
     * @param number 要播放的数字
     */
    private static List<String> parseDigitNumber(int number) {
        List<String> voiceData = new ArrayList<>();
        //拿到数据的每个字符
        String s = String.valueOf(number);
        voiceData.addAll(parseDigitStr(s));

        return voiceData;
    }

    /**
     * 拼接 数字字符串成 音频数据集合
     * @param s 数字字符串
     */
    private static List<String> parseDigitStr(String s) {
        List<String> voiceData = new ArrayList<>();
        char[] chars = s.toCharArray();
        LogUtils.e(TAG, "chars: " + chars.length);

        // w is the place counted from the right, for example 1205 gives
        // "1","千","2","百","0","5". Digits above the thousands place add nothing.
        for (int i = 0; i < chars.length; i++) {
            int w = chars.length - i;
            LogUtils.e(TAG, "sportsTime:w " + w);

            //根据数字的位数 转换成单位
            if (w == 4) {
                // 2000 reads 2, 千, because every lower zero is dropped.
                voiceData.add(String.valueOf(chars[i]));
                voiceData.add("千");
            } else if (w == 3 || w == 2) {
                //只有大于等于10 才会 出现 十 这个数字
                if (chars[i] != '0') {
                    voiceData.add(String.valueOf(chars[i]));
                    // 10 reads 1, 十 and 15 reads 1, 十, 5, with the leading 1 kept.
                    voiceData.add(w == 3 ? "百" : "十");
                } else if (chars[i + 1] != '0') {
                    // A zero in the hundreds or tens place is spoken only when the next digit is
                    // nonzero. So 105 reads 1, 百, 0, 5, 100 reads 1, 百, and 1005 reads 1, 千, 0, 5.
                    // chars[i + 1] always exists here because w is at least 2.
                    voiceData.add(String.valueOf(chars[i]));
                }
            } else if (w == 1) {

                //当前数字就是个位数 的0 如 :  120 ,但是当数字本身就是 0 的时候 ，就添加 ，其余的单个为0 数字不拼接
                LogUtils.e(TAG, "chars[i]: " + chars[i]);
                if (chars[i] != '0') {
                    voiceData.add(String.valueOf(chars[i]));
                } else {
                    // A units zero is spoken only when the number is 0 itself, so 0 reads 0 but
                    // 120 ends at 2, 十.
                    if (chars.length == 1) {
                        voiceData.add(String.valueOf(chars[i]));
                    }
                }
            }
        }
        return voiceData;
    }


    public static void resumeSports() {
        SoundPoolVoice.getInstance().speak("继续运动");
    }

    public static void pauseSports() {
        SoundPoolVoice.getInstance().speak("暂停运动");
    }

    public static void stopSports() {
        // Only stop is throttled. A second stop within PLAY_DELAY (1000 ms) of the last accepted
        // one is dropped.
        if (isRepeatPlay(VoiceType.STOP)) {
            return;
        }
        SoundPoolVoice.getInstance().speak("结束运动");
    }


    public static void startSports() {
        SoundPoolVoice.getInstance().speak("开始运动");
    }

    public static void countDownTime(String text) {
        LogUtils.e(TAG, "======================> countDownTime=" + text);
        SoundPoolVoice.getInstance().speak(text);
    }

    public static boolean isRepeatPlay(VoiceType voiceType) {
        Long aLong = mVoicePlayTimeMap.get(voiceType);
        // A missing entry or 0 counts as never played, so the call stores the current time and
        // allows playback.
        if (aLong == null || aLong == 0) {
            //不存在 播放过
            mVoicePlayTimeMap.put(voiceType, System.currentTimeMillis());
            return false;
        } else {
            // The window runs from the last accepted play, not the last attempt, because a
            // rejected call leaves the stored time unchanged. With plays at 0 and 600 ms, the
            // second is dropped, and a call at 1001 ms plays again.
            if (aLong + PLAY_DELAY > System.currentTimeMillis()) {

                LogUtils.e(TAG, "===============> 重复播放");
                return true;
            } else {
                mVoicePlayTimeMap.put(voiceType, System.currentTimeMillis());
                return false;
            }
        }
    }
}
