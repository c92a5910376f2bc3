/*
 * Sends HTTP requests from the test JVM past the app, the way a web page loads itself or posts a
 * form. get and post both go through send. It writes a form, when given, as a UTF-8 url-encoded
 * body and returns the response body read as UTF-8.
 */
package com.prinero.runway.content;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What a web page does on its own: load a URL, send a form. */
public final class Http {

    private Http() {
    }

    public static String get(String url) throws Exception {
        return send("GET", url, null);
    }

    public static String post(String url, String form) throws Exception {
        return send("POST", url, form);
    }

    private static String send(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the response code sends the request. Statuses of 400 and above are read from the
        // error stream, so their bodies come back as text rather than an exception.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
