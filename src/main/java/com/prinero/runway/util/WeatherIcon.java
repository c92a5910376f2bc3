/*
 * Maps weather-condition text to the drawable resource used as its icon. Several condition strings
 * share one icon, so the table is many-to-one. Callers fetch the table through map() and look up a
 * condition by its exact text.
 */
package com.prinero.runway.util;

import android.util.ArrayMap;

import com.prinero.runway.R;

import java.util.Map;

public class WeatherIcon {

    /**
     * One static table shared by every caller. ArrayMap is not synchronized, so concurrent calls
     * to map() must be kept to one thread.
     */
    private  static Map<String,Integer> map = new ArrayMap<>();

    /**
     * Refills the table on every call and then returns it. Each put replaces the value under an
     * existing key, so repeated calls keep the size fixed. The same live instance is returned each
     * time, so a caller that edits it changes what later callers see, until the next map() call
     * restores these entries.
     */
    public static Map<String,Integer> map(){
        addWeather();
        return map;
    }

    /**
     * Keys must match the incoming condition text exactly. Text with no key here makes get() on
     * the returned map yield null, so callers have to handle a missing icon themselves.
     */
    private static void addWeather() {

        map.put("晴",R.mipmap.qing);
        map.put("热",R.mipmap.qing);
        map.put("冷",R.mipmap.qing);
        map.put("未知",R.mipmap.qing);
        map.put("少云",R.mipmap.duoy);
        map.put("晴间多云",R.mipmap.duoy);
        map.put("多云",R.mipmap.duoy);
        map.put("阴",R.mipmap.yin);
        map.put("有风",R.mipmap.feng);
        map.put("平静",R.mipmap.feng);
        map.put("微风",R.mipmap.feng);
        map.put("和风",R.mipmap.feng);
        map.put("清风",R.mipmap.feng);
        map.put("强风/劲风",R.mipmap.feng);
        map.put("疾风",R.mipmap.feng);
        map.put("大风",R.mipmap.feng);
        map.put("烈风",R.mipmap.feng);
        map.put("风暴",R.mipmap.feng);
        map.put("狂爆风",R.mipmap.feng);
        map.put("飓风",R.mipmap.feng);
        map.put("热带风暴",R.mipmap.feng);
        map.put("阵雨",R.mipmap.zhenyu);
        map.put("雷阵雨",R.mipmap.zhenyu);
        map.put("雷阵雨并伴有冰雹",R.mipmap.zhenyu);
        map.put("强阵雨",R.mipmap.zhenyu);
        map.put("强雷阵雨",R.mipmap.zhenyu);
        map.put("小雨",R.mipmap.xiaoyu);
        map.put("毛毛雨/细雨",R.mipmap.xiaoyu);
        map.put("小雨-中雨",R.mipmap.xiaoyu);
        map.put("中雨",R.mipmap.zhongy);
        map.put("雨",R.mipmap.zhongy);
        map.put("中雨-大雨",R.mipmap.zhongy);
        map.put("大雨",R.mipmap.day);
        map.put("暴雨",R.mipmap.day);
        map.put("大暴雨",R.mipmap.day);
        map.put("特大暴雨",R.mipmap.day);
        map.put("大雨-暴雨",R.mipmap.day);
        map.put("暴雨-大暴雨",R.mipmap.day);
        map.put("大暴雨-特大暴雨",R.mipmap.day);
        map.put("雨雪天气",R.mipmap.yujiax);
        map.put("雨夹雪",R.mipmap.yujiax);
        map.put("阵雨夹雪",R.mipmap.yujiax);
        map.put("冻雨",R.mipmap.yujiax);
        map.put("小雪",R.mipmap.xiaox);
        map.put("小雪-中雪",R.mipmap.xiaox);
        map.put("雪",R.mipmap.zhongx);
        map.put("中雪",R.mipmap.zhongx);
        map.put("阵雪",R.mipmap.zhenxue);
        map.put("大雪",R.mipmap.dax);
        map.put("中雪-大雪",R.mipmap.dax);
        map.put("暴雪",R.mipmap.baoxue);
        map.put("大雪-暴雪",R.mipmap.baoxue);
        map.put("浮尘",R.mipmap.feng);
        map.put("扬沙",R.mipmap.feng);
        map.put("沙尘暴",R.mipmap.feng);
        map.put("强沙尘暴",R.mipmap.feng);
        map.put("龙卷风",R.mipmap.feng);
        map.put("雾",R.mipmap.wu);
        map.put("浓雾",R.mipmap.wu);
        map.put("强浓雾",R.mipmap.wu);
        map.put("轻雾",R.mipmap.wu);
        map.put("大雾",R.mipmap.wu);
        map.put("特强浓雾",R.mipmap.wu);
        map.put("霾",R.mipmap.mai);
        map.put("中度霾",R.mipmap.mai);
        map.put("重度霾",R.mipmap.mai);
        map.put("严重霾",R.mipmap.mai);
    }
}
