// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One parsed request. Parameters are merged from the query string and the body, whatever the
 * body's declared type: the app's Stack B sends Gson JSON labelled x-www-form-urlencoded, Stack A
 * sends real form fields, JSON bodies (addSportPlanData, addWalkData) and one multipart upload.
 * Body values win over query values of the same name.
 */
final class Req {

    /** One multipart part. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String method;
    /** Raw request path, e.g. /api/app/phoneLogin. */
    final String path;
    /** The query string as it came, still encoded (a page may name another charset than UTF-8). */
    final String rawQuery;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();
    /** JSON body when the body was a JSON object (nested values kept). */
    JsonObject json;
    final byte[] body;

    Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method == null ? "GET" : method.toUpperCase(Locale.US);
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            this.headers.put(e.getKey().toLowerCase(Locale.US), e.getValue());
        }
        this.body = body == null ? new byte[0] : body;
        if (rawQuery != null && !rawQuery.isEmpty()) {
            parseForm(utf8(rawQuery));
        }
        parseBody();
    }

    // ---- parameters ----

    boolean has(String k) {
        return params.containsKey(k);
    }

    String str(String k) {
        return str(k, "");
    }

    String str(String k, String def) {
        String v = params.get(k);
        return v == null ? def : v;
    }

    int i(String k, int def) {
        return (int) l(k, def);
    }

    long l(String k, long def) {
        String v = params.get(k);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    double d(String k, double def) {
        String v = params.get(k);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page number, at least 1. */
    int page() {
        return Math.max(1, i("page", 1));
    }

    /** Page size from page_size / pageSize, default 20. */
    int pageSize() {
        int s = i("page_size", i("pageSize", 20));
        return s <= 0 ? 20 : s;
    }

    /** A body member that is an object/array (plan_array, walk_data), or parsed from the text value. */
    JsonElement jsonValue(String k) {
        if (json != null && json.has(k) && !json.get(k).isJsonPrimitive()) {
            return json.get(k);
        }
        String v = params.get(k);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        try {
            return new JsonParser().parse(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.US));
    }

    Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        for (Part p : parts) {
            if (p.fileName != null) {
                return p;
            }
        }
        return null;
    }

    // ---- parsing ----

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String ct = header("content-type");
        if (ct != null && ct.toLowerCase(Locale.US).startsWith("multipart/")) {
            parseMultipart(ct);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> m : json.entrySet()) {
                        JsonElement v = m.getValue();
                        if (v.isJsonNull()) {
                            continue;
                        }
                        params.put(m.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                    return;
                }
            } catch (RuntimeException ignore) {
                // not JSON after all: fall through to form decoding
            }
        }
        parseForm(text);
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    /** Un-encoded UTF-8 in a request line reaches us as ISO-8859-1 characters: read them back as UTF-8. */
    static String utf8(String s) {
        boolean high = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0xff) {
                return s;
            }
            high |= c >= 0x80;
        }
        return high ? new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : s;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Stack B's get(BaseReq) leaves values un-encoded; keep such text as it is.
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.US).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            // skip CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, dataStart, Math.max(0, dataEnd - dataStart));
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                Part part = new Part(name, fileName, type, data.toByteArray());
                parts.add(part);
                if (fileName == null) {
                    params.put(name, new String(part.data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        String marker = key + "=\"";
        int idx = -1;
        int from = 0;
        while (true) {
            idx = line.indexOf(marker, from);
            if (idx < 0) {
                return null;
            }
            // avoid matching "name" inside "filename"
            if (idx == 0 || !Character.isLetter(line.charAt(idx - 1))) {
                break;
            }
            from = idx + 1;
        }
        int end = line.indexOf('"', idx + marker.length());
        return end < 0 ? null : line.substring(idx + marker.length(), end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
