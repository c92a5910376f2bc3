// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Catalogue data (ad, plans, courses, coaches, foods, goods, medals, products, labels ...) read
 * from seed.json next to this class. "{root}" in the file is replaced by the server's own
 * http://127.0.0.1:port, so every image and page URL points back at this server.
 */
final class Seed {

    final String root;
    final JsonObject data;

    Seed(String root) {
        this.root = root;
        String text = read("seed.json").replace("{root}", root);
        this.data = new JsonParser().parse(text).getAsJsonObject();
    }

    /** seed.json is copied onto the class path beside this class by the build. */
    private static String read(String name) {
        InputStream res = Seed.class.getResourceAsStream(name);
        if (res == null) {
            throw new IllegalStateException("seed data not found: " + name);
        }
        return readAll(res);
    }

    private static String readAll(InputStream stream) {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray list(String key) {
        return Json.arr(data, key);
    }

    JsonObject obj(String key) {
        return Json.obj(data, key);
    }

    /** Item of list key whose idField equals id, or null. */
    JsonObject find(String key, String idField, long id) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (Json.l(o, idField, Long.MIN_VALUE) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject find(String key, long id) {
        return find(key, "id", id);
    }
}
