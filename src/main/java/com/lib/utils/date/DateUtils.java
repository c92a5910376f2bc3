package com.lib.utils.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期工具
 */
public class DateUtils {

    /**
     * 常用的日期格式，按下标选用
     */
    public static final String[] PARSEPATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd",
            "yyyy.MM.dd",
            "HH:mm:ss",
            "HH:mm"};

    /**
     * 按格式解析日期，解析失败或参数为空时返回 null
     */
    public static Date parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 时间戳转日期字符串。Server timestamps come in seconds; a value below 10^11 is taken as
     * seconds and anything larger as milliseconds, so both 1546272000 and 1546272000000 give the
     * same date.
     */
    public static String timeStamp2Date(long timeStamp, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = PARSEPATTERNS[0];
        }
        long millis = timeStamp < 100000000000L ? timeStamp * 1000L : timeStamp;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
