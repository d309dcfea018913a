/* Stand-in API server (see StubServer): wants (purchase demands) — publish (ways 1 free, 2 reward, 3 entrusted,
 * 4 quick entrust; photos as multipart file0..fileN), the wants hall (index/search by material and use), details,
 * a user's own wants, delete; the owner's view of the offers on a want (offers/details, reading the "offers" table);
 * the red-packet activity shown after publishing; the share text and page of a want; and the order that pays a
 * reward want (orders/add, product_type 3 only). */
package stubserver;

import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class WantsApi {

    /** Unit codes as the app sends them (wants/add "unit"). */
    static final String[] UNITS = {"", "米", "平方英尺", "码", "张", "卷", "千克", "平方米", "本"};

    /** A number field of a record (records added through stub/insert hold strings, or nothing). */
    static double num(JsonObject o, String key, double def) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray albums(JsonObject w) {
        if (w.has("albums") && w.get("albums").isJsonArray()) return w.getAsJsonArray("albums");
        JsonArray a = new JsonArray();
        if (!str(w, "pic").isEmpty()) a.add(str(w, "pic"));
        return a;
    }

    static String unitText(String code) {
        try {
            return UNITS[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return code;
        }
    }

    static String dateText(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    static boolean owns(JsonObject user, JsonObject record) {
        return user != null && str(record, "user_id").equals(str(user, "id"));
    }

    /** Whether a comma-joined id list shares an id with the wanted ones ("" wants anything). */
    static boolean matches(String have, String wanted) {
        if (wanted.trim().isEmpty()) return true;
        List<String> ids = Arrays.asList(have.split(","));
        for (String id : wanted.split(",")) {
            if (ids.contains(id.trim())) return true;
        }
        return false;
    }

    static List<JsonObject> offersOf(String wantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.all("offers")) {
            if (str(o, "want_id").equals(wantId)) out.add(o);
        }
        return out;
    }

    static JsonObject easemobUser(String userId) {
        JsonObject u = Store.get("users", userId);
        return Store.obj("user_id", u == null ? "" : str(u, "easemob"), "nickname", u == null ? "" : str(u, "nickname"),
                "avatar", u == null ? "" : str(u, "avatar"));
    }

    /** A want as the lists read it (TradinConditionsListEntity, Wants). */
    static JsonObject listItem(JsonObject w) {
        long created = (long) num(w, "created_at", Store.now());
        String unit = unitText(str(w, "unit"));
        JsonObject o = Store.obj("id", str(w, "id"), "user_id", str(w, "user_id"), "title", str(w, "title"), "pic", str(w, "pic"),
                "remark", str(w, "remark"), "num", str(w, "num"), "unit", unit,
                "reward", num(w, "reward", 0) > 0 ? str(w, "reward") : "",
                "offers_num", offersOf(str(w, "id")).size(), "created_at", created,
                "create_at_text", dateText(created, "yyyy-MM-dd HH:mm"), "finished_at", (long) num(w, "finished_at", 0),
                "favorite_id", "", "num_unit", "0".equals(str(w, "num")) ? "找版" : str(w, "num") + unit,
                "category", category(w));
        return o;
    }

    static String category(JsonObject w) {
        String c = (str(w, "property_names") + " " + str(w, "surpose_names")).trim();
        return c.isEmpty() ? str(w, "category_names") : c;
    }

    /** The want's details in the shape of TransactionListEntity.details / TransactionMyListEntity.want_info. */
    static JsonObject details(JsonObject w) {
        JsonObject o = listItem(w);
        JsonObject owner = Store.get("users", str(w, "user_id"));
        o.addProperty("user_name", owner == null ? "" : str(owner, "nickname"));
        o.addProperty("created_at_text", str(o, "create_at_text"));
        o.addProperty("expired_at", (long) num(w, "expired_at", num(w, "created_at", Store.now()) + 30 * 86400));
        o.addProperty("contacts", str(w, "contacts"));
        o.addProperty("contact_details", str(w, "contact_details"));
        o.addProperty("ip2address", "本地");
        o.addProperty("type", str(w, "ways"));
        o.add("albums", albums(w));
        JsonArray users = new JsonArray();
        for (JsonObject offer : offersOf(str(w, "id"))) users.add(easemobUser(str(offer, "user_id")));
        o.add("offer_users", users);
        return o;
    }

    /** An offer row (TransactionMyListEntity.UserDetail, TransactionListEntity.MyOfferSetUser, OfferPriceGetDetailsEntity.Offer). */
    static JsonObject offerRow(JsonObject offer, JsonObject want) {
        JsonObject o = offer.deepCopy();
        JsonObject u = Store.get("users", str(offer, "user_id"));
        o.addProperty("user_name", u == null ? "" : str(u, "nickname"));
        o.addProperty("title", str(want, "title"));
        o.addProperty("want_user_id", str(want, "user_id"));
        o.addProperty("want_pic", str(want, "pic"));
        if (!o.has("ip2address")) o.addProperty("ip2address", "本地");
        o.addProperty("created_at", String.valueOf((long) num(offer, "created_at", Store.now())));
        if (!o.has("created_at_text")) {
            o.addProperty("created_at_text", dateText((long) num(o, "created_at", Store.now()), "yyyy-MM-dd HH:mm"));
        }
        if (!o.has("offer_albums")) o.add("offer_albums", offer.has("albums") ? offer.get("albums") : new JsonArray());
        if (!o.has("offer_albums_small")) o.add("offer_albums_small", o.get("offer_albums"));
        o.add("easemob_user", easemobUser(str(offer, "user_id")));
        return o;
    }

    static List<JsonObject> newestFirst(List<JsonObject> wants) {
        Collections.reverse(wants);
        return wants;
    }

    /** The hall's list: open wants, filtered by materials (category_ids or category) and uses (surpose_ids). */
    static JsonObject hall(StubServer.Req req) {
        String materials = req.get("category_ids").isEmpty() ? req.get("category") : req.get("category_ids");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : newestFirst(Store.all("wants"))) {
            if (matches(str(w, "property_ids"), materials) && matches(str(w, "surpose_ids"), req.get("surpose_ids"))) {
                items.add(listItem(w));
            }
        }
        return Store.page(items, req.getInt("page", 1));
    }

    static void register() {
        StubServer.route("wants/add", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            String ways = req.get("ways");
            if (!ways.matches("[1-4]")) return StubServer.fail(1, "发布方式不正确");
            if (req.get("remark").isEmpty() && req.files.isEmpty()) return StubServer.fail(2, "请选择图样或填写描述信息");
            double reward = 0;
            if ("2".equals(ways)) {
                try {
                    reward = Double.parseDouble(req.get("reward"));
                } catch (NumberFormatException e) {
                    reward = 0;
                }
                if (reward <= 0) return StubServer.fail(3, "请输入赏金");
            }
            JsonArray albums = new JsonArray();
            for (int i = 0; req.files.containsKey("file" + i); i++) albums.add(Files.store(req.files.get("file" + i)));
            String title = req.get("category_names");
            if (title.isEmpty()) title = req.get("surpose_names") + req.get("property_names");
            if (title.isEmpty()) title = "4".equals(ways) ? "委托找版" : req.get("remark");
            String num = req.get("num").isEmpty() ? "0" : req.get("num");
            JsonObject w = Store.obj("user_id", str(user, "id"), "title", title, "num", num, "unit", req.get("unit"),
                    "remark", req.get("remark"), "reward", String.valueOf(reward), "ways", ways,
                    "expired_at", req.get("expired_at").isEmpty() ? String.valueOf(Store.now() + 30 * 86400) : req.get("expired_at"), "created_at", Store.now(), "finished_at", "0",
                    "category_names", req.get("category_names"), "property_ids", req.get("property_ids"),
                    "property_names", req.get("property_names"), "surpose_ids", req.get("surpose_ids"),
                    "surpose_names", req.get("surpose_names"), "contacts", req.get("contacts"),
                    "contact_details", req.get("contact_details"),
                    "pic", albums.size() > 0 ? albums.get(0).getAsString() : "");
            w.add("albums", albums);
            Store.insert("wants", w);
            JsonObject o = StubServer.ok();
            o.addProperty("id", str(w, "id"));
            return o;
        });
        StubServer.route("wants/index", WantsApi::hall);
        StubServer.route("wants/search", WantsApi::hall);
        StubServer.route("wants/details", req -> {
            JsonObject w = Store.get("wants", req.get("id"));
            if (w == null) return StubServer.fail(404, "该需求不存在");
            JsonObject user = req.user();
            JsonObject o = StubServer.ok();
            JsonObject d = details(w);
            o.add("details", d);
            JsonObject wants = d.deepCopy();
            wants.addProperty("user_id", (int) num(w, "user_id", 0));
            wants.addProperty("num_unit", str(d, "num_unit"));
            wants.addProperty("created_at", String.valueOf((long) num(w, "created_at", Store.now())));
            o.add("wants", wants);
            JsonArray mine = new JsonArray();
            boolean favorited = false;
            if (user != null) {
                for (JsonObject offer : offersOf(str(w, "id"))) {
                    if (owns(user, offer)) mine.add(offerRow(offer, w));
                }
                for (JsonObject f : Store.all("favorites")) {
                    if (owns(user, f) && "2".equals(str(f, "type")) && str(w, "id").equals(str(f, "object_id"))) favorited = true;
                }
            }
            o.add("my_offers", mine);
            o.addProperty("is_favorited", String.valueOf(favorited));
            o.add("easemob_user", easemobUser(str(w, "user_id")));
            return o;
        });
        StubServer.route("wants/delete", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject w = Store.get("wants", req.get("id"));
            if (w == null || !owns(user, w)) return StubServer.fail(404, "该需求不存在");
            Store.table("wants").remove(req.get("id"));
            JsonObject o = StubServer.ok();
            o.addProperty("message", "删除成功");
            return o;
        });
        StubServer.route("users/wants", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject w : newestFirst(Store.all("wants"))) {
                if (!owns(user, w)) continue;
                JsonObject o = listItem(w);
                o.addProperty("reward", num(w, "reward", 0));
                o.addProperty("finish_at", (long) num(w, "finished_at", 0));
                items.add(o);
            }
            return Store.page(items, req.getInt("page", 1));
        });
        // The red-packet activity shown after publishing a want (type 1): the first activity record of that type.
        StubServer.route("activity/getactivity", req -> {
            JsonObject o = StubServer.ok();
            o.addProperty("code", "0");
            JsonObject list = Store.obj("isUse", "0", "url", "");
            for (JsonObject a : Store.all("activities")) {
                if (str(a, "type").equals(req.get("type"))) list = Store.obj("isUse", str(a, "isUse"), "url", str(a, "url"));
            }
            o.add("list", list);
            return o;
        });
        StubServer.route("shareurl/demandurl", req -> {
            JsonObject w = Store.get("wants", req.get("id"));
            if (w == null) return "<html><body><p>该需求不存在</p></body></html>";
            return "<html><body><h1>[采购皮革] " + esc(str(w, "title")) + "</h1><p>" + esc(details(w).get("num_unit").getAsString())
                    + "</p><p>" + esc(str(w, "remark")) + "</p></body></html>";
        });
        // The owner's view of a want with the offers on it (want_id), or one offer (id).
        StubServer.route("offers/details", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject o;
            if (!req.get("want_id").isEmpty()) {
                JsonObject w = Store.get("wants", req.get("want_id"));
                if (w == null || !owns(user, w)) return StubServer.fail(404, "该需求不存在");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject offer : offersOf(str(w, "id"))) rows.add(offerRow(offer, w));
                JsonObject users = Store.page(rows, req.getInt("page", 1));
                o = StubServer.ok();
                o.add("want_info", details(w));
                users.remove("code");
                users.remove("message");
                users.remove("error_url");
                o.add("users", users);
                o.add("easemob_user", easemobUser(str(w, "user_id")));
            } else {
                JsonObject offer = Store.get("offers", req.get("id"));
                JsonObject w = offer == null ? null : Store.get("wants", str(offer, "want_id"));
                if (w == null || !(owns(user, offer) || owns(user, w))) return StubServer.fail(404, "该报价不存在");
                o = StubServer.ok();
                o.add("offer", OfferApi.detail(offer));
            }
            return o;
        });
    }

    /** shareUrl/UrlDetail for a want (HomeApi answers the route): the share title and text. */
    static JsonObject share(StubServer.Req req) {
        JsonObject w = Store.get("wants", req.get("xpgWantsId"));
        if (w == null) return StubServer.fail(404, "该需求不存在");
        JsonObject o = StubServer.ok();
        o.addProperty("code", "0");
        String num = "0".equals(str(w, "num")) ? "找版" : "数量：" + str(w, "num") + unitText(str(w, "unit"));
        o.add("list", Store.obj("material_usage_text", "[采购皮革] " + str(w, "title"), "price", num, "remark", str(w, "remark")));
        return o;
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
