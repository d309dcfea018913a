/* Stand-in API server (see StubServer): favourites — each user's favourite products (type 1), wants (type 2)
 * and shops (type 3) in the table "favorites" (user_id, type, object_id, created_at). */
package stubserver;

import static stubserver.Store.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class FavoriteApi {

    /** The user's favourite of this type and object, or null. */
    static JsonObject find(String userId, String type, String objectId) {
        for (JsonObject f : Store.all("favorites")) {
            if (f.get("user_id").getAsString().equals(userId) && f.get("type").getAsString().equals(type)
                    && f.get("object_id").getAsString().equals(objectId)) return f;
        }
        return null;
    }

    /** A favourite joined with its record, in the shape the tab's bean parses. */
    static JsonObject row(JsonObject fav, JsonObject rec) {
        String type = str(fav, "type");
        JsonObject o;
        if (type.equals("1")) {
            o = Store.obj("id", str(rec, "id"), "title", str(rec, "title"), "pic", str(rec, "pic"),
                    "category_name", str(rec, "category"), "price", str(rec, "price"), "price_market", str(rec, "market_price"));
        } else if (type.equals("2")) {
            o = rec.deepCopy();
            int offers = 0;
            for (JsonObject offer : Store.all("offers")) if (str(offer, "want_id").equals(str(rec, "id"))) offers++;
            o.addProperty("offers_num", String.valueOf(offers));
        } else {
            int goods = 0;
            for (JsonObject g : Store.all("goods")) if (str(g, "brand_id").equals(str(rec, "id"))) goods++;
            o = Store.obj("id", str(rec, "id"), "title", str(rec, "title"), "pic", str(rec, "logo"),
                    "merchant_id", str(rec, "id"), "goods_quantity", String.valueOf(goods));
        }
        o.addProperty("favorite_id", str(fav, "id"));
        return o;
    }

    static void register() {
        // A toggle: favourites the object, or takes back the user's favourite of it (deleted_at then set).
        StubServer.route("favorites/add", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            String type = req.get("type");
            String objectId = req.get("object_id");
            String table = type.equals("1") ? "goods" : type.equals("2") ? "wants" : type.equals("3") ? "brands" : null;
            if (table == null || Store.get(table, objectId) == null) return StubServer.fail(1, "收藏的内容不存在");
            JsonObject fav = find(str(user, "id"), type, objectId);
            JsonObject o;
            if (fav == null) {
                fav = Store.insert("favorites", Store.obj("user_id", str(user, "id"), "type", type,
                        "object_id", objectId, "created_at", Store.now()));
                o = StubServer.ok();
                o.addProperty("message", "收藏成功");
                o.addProperty("deleted_at", "0");
            } else {
                Store.table("favorites").remove(str(fav, "id"));
                o = StubServer.ok();
                o.addProperty("message", "取消收藏成功");
                o.addProperty("deleted_at", String.valueOf(Store.now()));
            }
            o.addProperty("id", str(fav, "id"));
            return o;
        });
        // The user's favourites of one type, newest first, joined with their products, wants or shops.
        StubServer.route("users/favorites", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            String type = req.get("type");
            String table = type.equals("1") ? "goods" : type.equals("2") ? "wants" : "brands";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Store.all("favorites")) {
                JsonObject rec = Store.get(table, str(f, "object_id"));
                if (str(f, "user_id").equals(str(user, "id")) && str(f, "type").equals(type) && rec != null) rows.add(row(f, rec));
            }
            Collections.reverse(rows);
            return Store.page(rows, req.getInt("page", 1));
        });
        // Removes the user's favourites by their ids (comma-joined).
        StubServer.route("favorites/delete", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            if (req.get("ids").isEmpty()) return StubServer.fail(1, "请选择要删除的收藏");
            List<String> ids = Arrays.asList(req.get("ids").split(","));
            for (JsonObject f : Store.all("favorites")) {
                if (ids.contains(str(f, "id")) && str(f, "user_id").equals(str(user, "id"))) Store.table("favorites").remove(str(f, "id"));
            }
            return StubServer.ok();
        });
    }
}
