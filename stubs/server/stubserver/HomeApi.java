/* Stand-in API server (see StubServer): device activation, the home screen's data, the catalogue (categories,
 * their lines, products), brands/shops with their goods and merchant details, product details, share texts and
 * the small web pages (show/*) that the app's web screens load; the pages call the app's JS bridge "android". */
package stubserver;

import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {

    /** A list of strings kept as a JSON array or as comma-separated text. */
    static JsonArray strings(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        for (String s : str(o, key).split(",")) if (!s.trim().isEmpty()) a.add(s.trim());
        return a;
    }

    /** Whether the user has a live favourite of this type (1 goods, 2 wants, 3 shops) on the object. */
    static boolean favorited(JsonObject user, String type, String objectId) {
        if (user == null) return false;
        for (JsonObject f : Store.all("favorites")) {
            if (str(f, "user_id").equals(str(user, "id")) && str(f, "type").equals(type) && str(f, "object_id").equals(objectId)
                    && (str(f, "deleted_at").isEmpty() || str(f, "deleted_at").equals("0"))) return true;
        }
        return false;
    }

    /** The chat account of a shop's owner as the app reads it. */
    static JsonObject easemobUser(JsonObject brand) {
        JsonObject owner = brand == null ? null : Store.get("users", str(brand, "user_id"));
        if (owner == null) return null;
        return Store.obj("user_id", str(owner, "easemob"), "avatar", str(owner, "avatar"), "nickname", str(owner, "nickname"));
    }

    /** A product as the lists show it (brands/goods, categorys/goods, Search/index type 1, search/goods). */
    static JsonObject goodsRow(JsonObject g) {
        return Store.obj("id", str(g, "id"), "title", str(g, "title"), "pic", str(g, "pic"), "category_name", str(g, "category"),
                "price", str(g, "market_price"), "price_market", str(g, "market_price"));
    }

    /** A shop as the lists show it (brands/index, Search/index type 3). */
    static JsonObject brandRow(JsonObject b) {
        int quantity = 0;
        for (JsonObject g : Store.all("goods")) if (str(g, "brand_id").equals(str(b, "id"))) quantity++;
        String merchant = str(b, "merchant_id").isEmpty() ? str(b, "id") : str(b, "merchant_id");
        return Store.obj("id", str(b, "id"), "title", str(b, "title"), "pic", str(b, "logo"), "goods_quantity", String.valueOf(quantity),
                "merchant_id", merchant);
    }

    static JsonObject page(List<JsonObject> rows, StubServer.Req req) {
        return Store.page(rows, req.getInt("page", 1));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static String html(String title, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** One product line of a web page: its title opens the product, its shop name opens the shop. */
    static void goodsItem(StringBuilder sb, JsonObject g, String productType) {
        JsonObject b = Store.get("brands", str(g, "brand_id"));
        sb.append("<li><a href=\"javascript:android.productDetail('").append(esc(str(g, "id"))).append("')\">")
                .append(esc(str(g, "title"))).append("</a> ").append(esc(str(g, "market_price"))).append("元");
        if (b != null) {
            sb.append(" <a href=\"javascript:android.indexShop('").append(esc(str(b, "id"))).append("','")
                    .append(esc(str(b, "title"))).append("','").append(esc(productType)).append("')\">")
                    .append(esc(str(b, "title"))).append("</a>");
        }
        sb.append("</li>");
    }

    static JsonObject category(String title) {
        for (JsonObject c : Store.all("categorys")) if (str(c, "title").equals(title)) return c;
        return null;
    }

    /** Shops with their owners, their products and the categories' lines, once. */
    static void seed() {
        if (!Store.all("brands").isEmpty()) return;
        String[][] shops = {
                {"13800000001", "鑫达皮革", "真皮、头层牛皮", "广东省广州市白云区皮具城1号"},
                {"13800000002", "华美超纤", "超纤皮、人造革", "浙江省温州市鹿城区2号"}};
        List<JsonObject> brands = new ArrayList<>();
        for (String[] s : shops) {
            JsonObject owner = Store.insert("users", Store.obj("login_name", s[0], "pwd", "shop123", "nickname", s[1],
                    "avatar", "http://img.example/avatar/" + s[0] + ".png", "created_at", Store.now()));
            // the chat account is named by the login name, as for registered users (LoginUI logs in to chat with it)
            owner.addProperty("easemob", s[0]);
            JsonObject b = Store.insert("brands", Store.obj("title", s[1], "logo", "http://img.example/brand/" + s[0] + ".png",
                    "user_id", str(owner, "id"), "businesslicensearea", s[2], "description", s[1] + "，专营" + s[2] + "。",
                    "address", s[3], "created_at", Store.now() - 86400L * 365));
            brands.add(b);
        }
        String[][] lines = {{"人造革", "PU革"}, {"人造革", "PVC革"}, {"真皮", "牛皮"}, {"真皮", "羊皮"}, {"超纤", "超纤革"}};
        for (String[] l : lines) {
            JsonObject c = category(l[0]);
            if (c != null) Store.insert("textures", Store.obj("category_id", str(c, "id"), "title", l[1],
                    "pic", "http://img.example/line/" + l[1] + ".png"));
        }
        // title, category, line, shop, price, product type of the home web sections
        String[][] goods = {
                {"头层牛皮荔枝纹", "真皮", "牛皮", "0", "85", "newProduct"},
                {"二层牛皮磨砂", "真皮", "牛皮", "0", "45", "oldProduct"},
                {"山羊皮服装革", "真皮", "羊皮", "0", "120", "directProduct"},
                {"超纤仿真皮", "超纤", "超纤革", "1", "38", "newProduct"},
                {"PU沙发革", "人造革", "PU革", "1", "22", "directProduct"},
                {"PVC箱包革", "人造革", "PVC革", "1", "15", "oldProduct"}};
        for (String[] g : goods) {
            JsonObject c = category(g[1]);
            String line = "";
            for (JsonObject t : Store.all("textures")) if (str(t, "title").equals(g[2])) line = str(t, "id");
            JsonObject b = brands.get(Integer.parseInt(g[3]));
            String pic = "http://img.example/goods/" + g[0] + ".png";
            JsonObject o = Store.obj("title", g[0], "pic", pic, "market_price", g[4], "price", g[4], "unit", "1",
                    "category", g[1], "category_id", c == null ? "" : str(c, "id"), "catalog_id", line, "brand_id", str(b, "id"),
                    "user_id", str(b, "user_id"), "goods_details", "厚度1.2mm，幅宽1.4米", "vipUrl", "", "product_type", g[5],
                    "created_at", Store.now());
            JsonArray albums = new JsonArray();
            albums.add(pic);
            albums.add("http://img.example/goods/" + g[0] + "-2.png");
            o.add("albums", albums);
            JsonArray colors = new JsonArray();
            colors.add(Store.obj("catalog_text", "黑色", "goods_album", pic));
            colors.add(Store.obj("catalog_text", "棕色", "goods_album", pic));
            o.add("colors", colors);
            Store.insert("goods", o);
        }
    }

    static void register() {
        seed();
        // A new device gets a session id (not signed in).
        StubServer.route("users/active", req -> {
            JsonObject o = StubServer.ok();
            o.addProperty("sid", Store.newSession(""));
            return o;
        });
        StubServer.route("homes/index", req -> {
            JsonObject o = StubServer.ok();
            o.addProperty("host", "http://img.example/");
            JsonArray banner = new JsonArray();
            for (JsonObject b : Store.all("banners")) banner.add(b);
            o.add("banner", banner);
            JsonArray categorys = new JsonArray();
            for (JsonObject c : Store.all("categorys")) categorys.add(c);
            o.add("categorys", categorys);
            return o;
        });
        // The lines (textures) of a category.
        StubServer.route("catalogs/texture", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : Store.all("textures")) {
                if (req.get("id").isEmpty() || str(t, "category_id").equals(req.get("id"))) {
                    list.add(Store.obj("id", str(t, "id"), "title", str(t, "title"), "pic", str(t, "pic")));
                }
            }
            JsonObject o = StubServer.ok();
            o.add("list", list);
            return o;
        });
        // The products of a category, or of one of its lines.
        StubServer.route("categorys/goods", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : Store.all("goods")) {
                if (str(g, "category_id").equals(req.get("id"))
                        && (req.get("catalog_id").isEmpty() || str(g, "catalog_id").equals(req.get("catalog_id")))) {
                    rows.add(goodsRow(g));
                }
            }
            return page(rows, req);
        });
        StubServer.route("brands/index", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : Store.all("brands")) rows.add(brandRow(b));
            return page(rows, req);
        });
        StubServer.route("brands/goods", req -> {
            JsonObject brand = Store.get("brands", req.get("brand_id"));
            if (brand == null) return StubServer.fail(1, "店铺不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : Store.all("goods")) if (str(g, "brand_id").equals(req.get("brand_id"))) rows.add(goodsRow(g));
            JsonObject o = page(rows, req);
            o.addProperty("is_favorited", favorited(req.user(), "3", req.get("brand_id")));
            o.add("easemob_user", easemobUser(brand));
            return o;
        });
        // A merchant is the shop record itself: found by its merchant id or by the shop's id.
        StubServer.route("merchants/details", req -> {
            JsonObject brand = null;
            for (JsonObject b : Store.all("brands")) {
                if (str(b, "id").equals(req.get("brand_id")) || str(brandRow(b), "merchant_id").equals(req.get("id"))) brand = b;
            }
            if (brand == null) return StubServer.fail(1, "商家不存在");
            JsonObject o = StubServer.ok();
            o.addProperty("is_favorited", favorited(req.user(), "3", str(brand, "id")));
            o.add("details", Store.obj("title", str(brand, "title"), "created_at", str(brand, "created_at"),
                    "businesslicensearea", str(brand, "businesslicensearea"), "description", str(brand, "description"),
                    "address", str(brand, "address")));
            o.add("easemob_user", easemobUser(brand));
            return o;
        });
        StubServer.route("goods/details", req -> {
            JsonObject g = Store.get("goods", req.get("id"));
            if (g == null) return StubServer.fail(1, "商品不存在");
            JsonObject brand = Store.get("brands", str(g, "brand_id"));
            JsonObject goods = Store.obj("id", str(g, "id"), "title", str(g, "title"), "pic", str(g, "pic"),
                    "market_price", str(g, "market_price"), "unit", str(g, "unit"), "category", str(g, "category"),
                    "goods_details", str(g, "goods_details"), "vipUrl", str(g, "vipUrl"));
            JsonArray albums = strings(g, "albums");
            if (albums.size() == 0 && !str(g, "pic").isEmpty()) albums.add(str(g, "pic"));
            goods.add("albums", albums);
            goods.add("bigalbums", g.has("bigalbums") ? strings(g, "bigalbums") : albums);
            goods.add("colors", g.has("colors") && g.get("colors").isJsonArray() ? g.get("colors") : new JsonArray());
            goods.add("brand", brand == null ? null : Store.obj("id", str(brand, "id"), "title", str(brand, "title"), "logo", str(brand, "logo")));
            JsonObject o = StubServer.ok();
            o.addProperty("is_favorited", favorited(req.user(), "1", str(g, "id")));
            o.add("easemob_user", easemobUser(brand));
            o.add("goods", goods);
            return o;
        });
        // The texts a product (xpgGoodsId) or a want (xpgWantsId) is shared with; code is a string here.
        StubServer.route("shareurl/urldetail", req -> {
            if (!req.get("xpgWantsId").isEmpty()) return WantsApi.share(req);
            JsonObject item = Store.get("goods", req.get("xpgGoodsId"));
            if (item == null) return Store.obj("code", "1", "message", "内容不存在", "error_url", "");
            JsonObject o = Store.obj("code", "0", "message", "成功", "error_url", "", "total_entries", "1", "total_page", "1", "current_page", "1");
            o.add("list", Store.obj("material_usage_text", str(item, "title"), "price", str(item, "market_price") + "元",
                    "remark", str(item, "goods_details")));
            return o;
        });
        // Home web sections (店铺 / 尾货 / 厂家直销): the products of a product type.
        StubServer.route("show/product", req -> {
            StringBuilder sb = new StringBuilder("<ul>");
            for (JsonObject g : Store.all("goods")) {
                if (req.get("productType").isEmpty() || str(g, "product_type").equals(req.get("productType"))) goodsItem(sb, g, req.get("productType"));
            }
            return html("产品", sb.append("</ul>"));
        });
        // A shop's page: its products.
        StubServer.route("show/indexshop", req -> {
            JsonObject b = Store.get("brands", req.get("brandId"));
            if (b == null) return html("店铺", new StringBuilder("<p>店铺不存在</p>"));
            StringBuilder sb = new StringBuilder("<p>" + esc(str(b, "description")) + "</p><ul>");
            for (JsonObject g : Store.all("goods")) {
                if (str(g, "brand_id").equals(str(b, "id")) && (req.get("productType").isEmpty() || str(g, "product_type").equals(req.get("productType")))) {
                    goodsItem(sb, g, req.get("productType"));
                }
            }
            return html(str(b, "title"), sb.append("</ul>"));
        });
        // A home banner's page (its url carries the banner's notice id).
        StubServer.route("show/notice", req -> {
            for (JsonObject b : Store.all("banners")) {
                if (str(b, "url").endsWith("notice?id=" + req.get("id"))) {
                    return html(str(b, "title"), new StringBuilder("<img src=\"http://img.example/" + esc(str(b, "code")) + "\">"));
                }
            }
            return html("系统消息", new StringBuilder("<p>消息不存在</p>"));
        });
    }
}
