// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Small JSON building/reading helpers shared by every route file. Values are converted the way
 * the app's Gson beans expect them: numbers stay numbers, strings stay strings, collections and
 * maps become arrays and objects, null members are left out of the output.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** Object from key/value pairs: o("id", 1, "name", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), v(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object it : items) {
            a.add(v(it));
        }
        return a;
    }

    static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        if (items != null) {
            for (Object it : items) {
                a.add(v(it));
            }
        }
        return a;
    }

    static JsonElement v(Object x) {
        if (x == null) {
            return JsonNull.INSTANCE;
        }
        if (x instanceof JsonElement) {
            return (JsonElement) x;
        }
        if (x instanceof Number) {
            return new JsonPrimitive((Number) x);
        }
        if (x instanceof Boolean) {
            return new JsonPrimitive((Boolean) x);
        }
        if (x instanceof Character || x instanceof CharSequence) {
            return new JsonPrimitive(x.toString());
        }
        if (x instanceof Collection) {
            return list((Collection<?>) x);
        }
        if (x instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) x).entrySet()) {
                o.add(String.valueOf(e.getKey()), v(e.getValue()));
            }
            return o;
        }
        if (x instanceof Object[]) {
            return a((Object[]) x);
        }
        return GSON.toJsonTree(x);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }

    // ---- reading ----

    static String s(JsonObject o, String k) {
        return s(o, k, "");
    }

    static String s(JsonObject o, String k, String def) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return def;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int def) {
        return (int) d(o, k, def);
    }

    static long l(JsonObject o, String k, long def) {
        String s = s(o, k, null);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static double d(JsonObject o, String k, double def) {
        String s = s(o, k, null);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            return o.getAsJsonArray(k);
        }
        return new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        if (o != null && o.has(k) && o.get(k).isJsonObject()) {
            return o.getAsJsonObject(k);
        }
        return new JsonObject();
    }

    // ---- formatting ----

    /** Two decimals, dot separator: 3.14159 -> "3.14". */
    static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Seconds as HH:mm:ss. */
    static String hms(long sec) {
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec % 3600) / 60, sec % 60);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
