/*
 * Percent-encodes a url one character at a time. Printable ASCII is copied unchanged, so reserved
 * characters and existing % escapes survive. Every other character, including controls, DEL and
 * non-ASCII text, is UTF-8 encoded through URLEncoder.
 */
package com.lib.utils.url;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述：地址编码
 */
public class UrlCode {

    /**
     * URL 中的中文、空格等字符转成 %XX，保留地址结构字符(: / ? & = # % 等)。
     * For example "http://a.com/视频 1.mp4" becomes "http://a.com/%E8%A7%86%E9%A2%91%201.mp4".
     */
    public static String toUrlEncode(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Spaces are handled here because URLEncoder would turn them into "+".
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 0x20 && c < 0x7f) {
                sb.append(c);
            } else {
                String s = String.valueOf(c);
                // Both halves of a surrogate pair are encoded together, so an emoji becomes one
                // four-byte sequence such as %F0%9F%98%80.
                if (Character.isHighSurrogate(c) && i + 1 < url.length()
                        && Character.isLowSurrogate(url.charAt(i + 1))) {
                    s = url.substring(i, i + 2);
                    i++;
                }
                try {
                    sb.append(URLEncoder.encode(s, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }
}
