/* Stand-in API server (see StubServer): my shop — a user's shop is a "brands" record with user_id; the products
 * added to it are "goods" records with brand_id. Uploads (Iflytek/ossUpload) are kept by Files. Also serves the
 * shop manager's web page show/myShop, whose links call the app's JS bridge (window.android). */
package stubserver;

import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ShopApi {

    /** The goods form fields of MyShopUI (Goods/goodsAdd, Goods/goodsDetail). */
    static final String[] GOODS_FIELDS = {"product_pic", "send_position", "name_type", "material_product", "usage_product",
            "price_product", "unit_price", "type_product", "material_usage_text", "type_pic", "describe_detail", "num_stock",
            "unit_stock", "unit_model"};
    /** The shop form fields of EditShopInfoUI (Merchants/addMerchants, Merchants/getMerchantsDetail). */
    static final String[] SHOP_FIELDS = {"logo", "title", "material_product", "usage_product", "city", "province", "citName",
            "provinceName", "description", "address", "material_usage_text", "businessPic"};

    /** The user's shop, or null. */
    static JsonObject shopOf(JsonObject user) {
        for (JsonObject b : Store.all("brands")) {
            if (str(b, "user_id").equals(str(user, "id"))) return b;
        }
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static void register() {
        StubServer.route("merchants/getmerchants", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject o = StubServer.ok();
            o.add("list", Store.obj("brand_id", str(shopOf(user), "id")));
            return o;
        });
        StubServer.route("merchants/getmerchantsdetail", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject shop = Store.get("brands", req.get("merchants_id"));
            if (shop == null) return StubServer.fail(1, "店铺不存在");
            JsonObject list = Store.obj("id", str(shop, "id"));
            for (String k : SHOP_FIELDS) list.addProperty(k, str(shop, k));
            JsonObject o = StubServer.ok();
            o.add("list", list);
            return o;
        });
        // Creates the user's shop, or saves the changes to it.
        StubServer.route("merchants/addmerchants", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            if (req.get("title").trim().isEmpty()) return StubServer.fail(1, "店铺名称为空");
            JsonObject shop = shopOf(user);
            if (!req.get("merchants_id").isEmpty() && (shop == null || !str(shop, "id").equals(req.get("merchants_id")))) {
                return StubServer.fail(2, "不能修改别人的店铺");
            }
            if (shop == null) {
                shop = Store.insert("brands", Store.obj("user_id", str(user, "id"), "created_at", Store.now()));
            }
            for (String k : SHOP_FIELDS) shop.addProperty(k, req.get(k));
            JsonObject o = StubServer.ok();
            o.addProperty("message", "保存成功");
            o.add("list", Store.obj("brand_id", str(shop, "id")));
            return o;
        });
        StubServer.route("iflytek/ossupload", req -> {
            if (req.user() == null) return StubServer.notLoggedIn();
            byte[] file = req.files.get("talentfile");
            if (file == null || file.length == 0) return StubServer.fail(1, "请选择图片");
            String url = Files.store(file);
            JsonObject o = StubServer.ok();
            o.add("list", Store.obj("smallPic", url, "bigPic", url));
            return o;
        });
        StubServer.route("goods/goodsdetail", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject goods = Store.get("goods", req.get("goods_id"));
            if (goods == null) return StubServer.fail(1, "商品不存在");
            JsonObject list = Store.obj("goods_id", str(goods, "id"), "brand_id", str(goods, "brand_id"));
            for (String k : GOODS_FIELDS) list.addProperty(k, str(goods, k));
            JsonObject o = StubServer.ok();
            o.add("list", list);
            return o;
        });
        // Adds a product to the user's shop (goods_id empty) or saves the changes to one of its products.
        StubServer.route("goods/goodsadd", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject shop = shopOf(user);
            if (shop == null || !str(shop, "id").equals(req.get("brand_id"))) return StubServer.fail(1, "店铺不存在");
            if (req.get("name_type").trim().isEmpty()) return StubServer.fail(2, "名称及型号为空");
            JsonObject goods;
            if (req.get("goods_id").isEmpty()) {
                goods = Store.insert("goods", Store.obj("brand_id", str(shop, "id"), "user_id", str(user, "id"), "created_at", Store.now()));
            } else {
                goods = Store.get("goods", req.get("goods_id"));
                if (goods == null || !str(goods, "brand_id").equals(str(shop, "id"))) return StubServer.fail(3, "商品不存在");
            }
            for (String k : GOODS_FIELDS) goods.addProperty(k, req.get(k));
            // The fields the catalogue's screens read.
            JsonArray albums = new JsonArray();
            for (String pic : req.get("product_pic").split(",")) if (!pic.trim().isEmpty()) albums.add(pic.trim());
            goods.addProperty("title", req.get("name_type"));
            goods.addProperty("pic", albums.size() > 0 ? albums.get(0).getAsString() : "");
            goods.add("albums", albums);
            goods.add("bigalbums", albums.deepCopy());
            goods.addProperty("price", req.get("price_product"));
            goods.addProperty("market_price", req.get("price_product"));
            goods.addProperty("unit", req.get("unit_price"));
            goods.addProperty("category", req.get("material_usage_text"));
            goods.addProperty("goods_details", req.get("describe_detail"));
            JsonObject o = StubServer.ok();
            o.addProperty("message", "保存成功");
            return o;
        });
        // The shop manager's page: the user's shop and its products, with links to the JS bridge.
        StubServer.route("show/myshop", req -> {
            JsonObject user = req.user();
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>我的店铺</title></head><body>");
            JsonObject shop = user == null ? null : shopOf(user);
            if (user == null) {
                html.append("<p>请先登录</p>");
            } else if (shop == null) {
                html.append("<p>暂时没有你的店铺</p>");
            } else {
                String bid = esc(str(shop, "id"));
                html.append("<h1>").append(esc(str(shop, "title"))).append("</h1>")
                        .append("<a href=\"#\" onclick=\"android.shopDetail('").append(bid).append("')\">店铺信息</a><ul>");
                for (JsonObject g : Store.all("goods")) {
                    if (!str(g, "brand_id").equals(str(shop, "id"))) continue;
                    html.append("<li><img src=\"").append(esc(str(g, "pic"))).append("\" width=\"60\">")
                            .append(esc(str(g, "title"))).append(" ").append(esc(str(g, "price"))).append("元 ")
                            .append("<a href=\"#\" onclick=\"android.editDianPu('").append(esc(str(g, "id"))).append("','")
                            .append(bid).append("')\">编辑</a></li>");
                }
                html.append("</ul>");
            }
            return html.append("</body></html>").toString();
        });
    }
}
