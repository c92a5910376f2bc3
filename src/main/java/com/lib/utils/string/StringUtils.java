package com.lib.utils.string;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 描述：字符串工具
 */
public class StringUtils {

    /**
     * Optional minus sign, digits, and an optional fractional part: "12", "-3", "1.5" pass, while
     * "", "1.", ".5" and "1e3" do not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /**
     * 是否是数字(整数或小数)
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return NUMBER_PATTERN.matcher(str.trim()).matches();
    }

    /**
     * 用分隔符拼接规格名，空项跳过。例如 ["红色", null, "XL"] 以 " " 拼接得 "红色 XL"
     */
    public static String joinSpecfications(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
