package com.prinero.runway.util.http;

import android.net.Uri;

import java.util.Map;

/**
 * Builds page and socket URLs with query parameters.
 */
public class UrlUtls {

    /**
     * url with every entry of params appended as an encoded query parameter, after any query the
     * url already has. Null values are sent as "". For example ("ws://h/ws", {user_id=5}) gives
     * "ws://h/ws?user_id=5".
     */
    public static String getUrlByParams(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey()))
                    .append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }
}
