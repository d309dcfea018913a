/* Stand-in API server (see StubServer): the data, in memory: tables of JSON records keyed by id, sessions, seed data. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    private static final Map<String, Map<String, JsonObject>> TABLES = new ConcurrentHashMap<>();
    /** sid → user id ("" for a device not signed in) */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    /** The records of a table, in insertion order. */
    public static synchronized Map<String, JsonObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public static synchronized List<JsonObject> all(String name) {
        return new ArrayList<>(table(name).values());
    }

    /** Adds a record under a new numeric id (also set as its "id") and returns it. */
    public static synchronized JsonObject insert(String name, JsonObject record) {
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        record.addProperty("id", id);
        table(name).put(id, record);
        return record;
    }

    public static synchronized JsonObject get(String name, String id) {
        return table(name).get(id);
    }

    /** A record's value as text: "" when absent or null, JSON text for an array or object. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String newSession(String userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, userId);
        return sid;
    }

    public static void endSession(String sid) {
        SESSIONS.remove(sid);
    }

    public static boolean hasSession(String sid) {
        return sid != null && SESSIONS.containsKey(sid);
    }

    public static JsonObject userBySid(String sid) {
        String uid = sid == null ? null : SESSIONS.get(sid);
        return uid == null || uid.isEmpty() ? null : get("users", uid);
    }

    /** One page (1-based, 10 a page) of a list, with the paging keys the app reads. */
    public static JsonObject page(List<JsonObject> items, int page) {
        int size = 10;
        page = Math.max(page, 1);
        JsonObject o = StubServer.ok();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) list.add(items.get(i));
        o.add("list", list);
        o.addProperty("current_page", page);
        o.addProperty("total_page", (items.size() + size - 1) / size);
        o.addProperty("total_entries", items.size());
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** The catalogue the home screen shows: the three leather categories, 真皮 first as 1000, the id the app asks for. */
    static void seed() {
        insert("categorys", obj("title", "真皮"));
        insert("categorys", obj("title", "人造革"));
        insert("categorys", obj("title", "超纤"));
        insert("banners", obj("code", "banner/1.png", "url", "https://pro.api2.shopapp.example:8080/xpg/show/notice?id=1", "title", "新品上市"));
        insert("banners", obj("code", "banner/2.png", "url", "https://pro.api2.shopapp.example:8080/xpg/show/notice?id=2", "title", "品牌推荐"));
    }
}
