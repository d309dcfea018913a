/* Stand-in API server (see StubServer): orders and samples — place an order for a product (product_type 1),
 * against an offer (2) or for a want's reward (3), request a sample and its order, list them for the buyer and
 * the seller, details, cancel, ship with a waybill and confirm receipt. Also address/index (the buyer's shipping
 * addresses), which the order screens read.
 * Order status (goods_status): -2 unpaid, 0 paid / waiting to be shipped, 2 shipped (waybill), 1 received,
 * -1 cancelled. Payment (PayApi) moves an order from -2 to 0; an order with nothing to pay online (a sample
 * whose freight is collected on delivery) starts at 0. */
package stubserver;

import static stubserver.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class OrderApi {

    /** Unit codes the app sends and shows: 1米 2平方英尺 3码 4张 5卷 6千克 7平方米 8本. */
    private static final String[] UNITS = {"", "米", "平方英尺", "码", "张", "卷", "千克", "平方米", "本"};

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static String plain(double d) {
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }

    static String unitText(String code) {
        int i = (int) number(code);
        return i > 0 && i < UNITS.length ? UNITS[i] : code;
    }

    /** The user's address with that id, or null. */
    static JsonObject addressOf(JsonObject user, String id) {
        JsonObject a = Store.get("addresses", id);
        return a != null && str(a, "user_id").equals(str(user, "id")) ? a : null;
    }

    static JsonObject easemob(String userId) {
        JsonObject u = Store.get("users", userId);
        return Store.obj("user_id", str(u, "easemob"), "avatar", str(u, "avatar"), "nickname", str(u, "nickname"));
    }

    static String statusText(JsonObject order) {
        switch (str(order, "status")) {
            case "-2": return "待付款";
            case "-1": return "已取消";
            case "0": return "sample".equals(str(order, "kind")) ? "等待寄样" : "待发货";
            case "2": return "已发货";
            case "1": return "交易完成";
            default: return "";
        }
    }

    /** A new order of the signed-in buyer; fills its address and number. */
    static JsonObject newOrder(JsonObject buyer, String sellerId, JsonObject address, String kind) {
        JsonObject o = Store.obj("kind", kind, "buyer_id", str(buyer, "id"), "seller_id", sellerId,
                "created_at", Store.now(), "logistics_num", "", "logistics_remark", "", "logistics_time", "");
        if (address != null) {
            for (String k : new String[]{"contacts", "province", "city", "address"}) o.addProperty(k, str(address, k));
            o.addProperty("contact_details", str(address, "mobile"));
            o.addProperty("user_address_id", str(address, "id"));
        }
        Store.insert("orders", o);
        o.addProperty("goods_sn", Store.now() + str(o, "id"));
        return o;
    }

    /** An order as the lists and the detail screens read it (the union of their shapes, all strings). */
    static JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "product_type", "product_id", "goods_sn", "amount", "contacts", "contact_details",
                "created_at", "remark", "pay_type", "logistics_num", "logistics_remark", "logistics_time", "fee", "quantity", "goods_state"}) {
            v.addProperty(k, str(o, k));
        }
        v.addProperty("goods_id", str(o, "product_id"));
        v.addProperty("contact_detail", str(o, "contact_details"));
        v.addProperty("title", str(o, "title"));
        v.addProperty("goods_status", str(o, "status"));
        v.addProperty("goods_status_text", statusText(o));
        v.addProperty("fee_type", number(str(o, "fee")) > 0 ? "1" : "2");
        JsonObject buyer = Store.get("users", str(o, "buyer_id"));
        JsonObject seller = Store.get("users", str(o, "seller_id"));
        v.addProperty("receiver_user_id", str(o, "buyer_id"));
        v.addProperty("receiver_nick_name", str(buyer, "nickname"));
        v.addProperty("saler_user_id", str(o, "seller_id"));
        v.addProperty("saler_nick_name", str(seller, "nickname"));
        v.addProperty("merchant_name", str(seller, "nickname"));
        v.add("user_address", Store.obj("province", str(o, "province"), "city", str(o, "city"), "address", str(o, "address")));
        String unit = unitText(str(o, "unit"));
        v.add("goods_details", Store.obj("title", str(o, "title"), "price", str(o, "price"), "quantity", str(o, "quantity"),
                "charge_unit", unit, "pic", str(o, "pic"), "remark", str(o, "remark")));
        v.add("simple_details", Store.obj("title", str(o, "title"), "price", str(o, "price"), "unit", unit,
                "want_id", str(o, "want_id").isEmpty() ? "0" : str(o, "want_id"), "pic", str(o, "pic"), "remark", str(o, "remark")));
        v.add("easemob_saler_user", easemob(str(o, "seller_id")));
        v.add("easemob_receiver_user", easemob(str(o, "buyer_id")));
        return v;
    }

    /** One page of the user's orders of a kind, newest first, as buyer or as seller. */
    static JsonObject list(StubServer.Req req, String kind, String role) {
        JsonObject user = req.user();
        if (user == null) return StubServer.notLoggedIn();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : Store.all("orders")) {
            if (kind.equals(str(o, "kind")) && str(o, role).equals(str(user, "id"))) items.add(view(o));
        }
        Collections.reverse(items);
        return Store.page(items, req.getInt("page", 1));
    }

    static void register() {
        StubServer.route("orders/add", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            String type = req.get("product_type");
            if ("3".equals(type)) {
                // the reward a want's owner pays for it
                JsonObject want = Store.get("wants", req.get("product_id"));
                if (want == null || !str(want, "user_id").equals(str(user, "id"))) return StubServer.fail(1, "需求不存在");
                JsonObject o = newOrder(user, "", null, "reward");
                for (String k : new String[]{"title", "pic"}) o.addProperty(k, str(want, k));
                o.addProperty("product_type", "3");
                o.addProperty("product_id", str(want, "id"));
                o.addProperty("want_id", str(want, "id"));
                o.addProperty("quantity", "1");
                o.addProperty("price", money(number(str(want, "reward"))));
                o.addProperty("amount", money(number(str(want, "reward"))));
                o.addProperty("fee", "0");
                o.addProperty("pay_type", "0");
                o.addProperty("remark", req.get("remark"));
                o.addProperty("status", "-2");
                JsonObject r = StubServer.ok();
                r.addProperty("id", str(o, "id"));
                return r;
            }
            JsonObject goods = null, offer = null, want = null;
            if ("1".equals(type)) {
                goods = Store.get("goods", req.get("product_id"));
                if (goods == null) return StubServer.fail(1, "商品不存在");
            } else if ("2".equals(type)) {
                offer = Store.get("offers", req.get("product_id"));
                if (offer == null) return StubServer.fail(1, "报价不存在");
                want = Store.get("wants", str(offer, "want_id"));
            } else {
                return StubServer.fail(1, "订单类型错误");
            }
            double quantity = number(req.get("quantity"));
            if (quantity <= 0) return StubServer.fail(2, "请输入购买数量");
            JsonObject address = addressOf(user, req.get("user_address_id"));
            if (address == null) return StubServer.fail(3, "请选择收货地址");
            // pay_type 1: freight is paid on delivery, so none is charged with the order; the fee is kept as a
            // whole number
            long fee = "1".equals(req.get("pay_type")) ? 0 : Math.round(number(req.get("fee")));
            double price;
            JsonObject o;
            if (goods != null) {
                price = number(str(goods, "market_price").isEmpty() ? str(goods, "price") : str(goods, "market_price"));
                o = newOrder(user, str(goods, "user_id"), address, "goods");
                for (String k : new String[]{"title", "pic", "unit"}) o.addProperty(k, str(goods, k));
                o.addProperty("catalogs_id", req.get("catalogs_id"));
            } else {
                price = number(str(offer, "price"));
                o = newOrder(user, str(offer, "user_id"), address, "goods");
                o.addProperty("title", want != null ? str(want, "title") : str(offer, "title"));
                o.addProperty("pic", want != null ? str(want, "pic") : "");
                o.addProperty("unit", req.get("charge_unit").isEmpty() ? str(offer, "unit") : req.get("charge_unit"));
                o.addProperty("want_id", str(offer, "want_id"));
                o.addProperty("goods_state", req.get("goods_state"));
            }
            o.addProperty("product_type", type);
            o.addProperty("product_id", req.get("product_id"));
            o.addProperty("quantity", plain(quantity));
            o.addProperty("price", money(price));
            o.addProperty("fee", String.valueOf(fee));
            o.addProperty("amount", money(price * quantity + fee));
            o.addProperty("pay_type", "1".equals(req.get("pay_type")) ? "1" : "0");
            o.addProperty("remark", req.get("remark"));
            o.addProperty("status", "-2");
            JsonObject r = StubServer.ok();
            r.addProperty("id", str(o, "id"));
            return r;
        });
        StubServer.route("samples/add", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject sample = Store.obj("user_id", str(user, "id"), "stype", req.get("stype"), "freight", String.valueOf(Math.round(number(req.get("freight")))),
                    "remark", req.get("remark"), "created_at", Store.now());
            if ("1".equals(req.get("stype"))) {
                JsonObject goods = Store.get("goods", req.get("object_id"));
                if (goods == null) return StubServer.fail(1, "商品不存在");
                for (String k : new String[]{"title", "pic", "unit"}) sample.addProperty(k, str(goods, k));
                sample.addProperty("price", str(goods, "market_price").isEmpty() ? str(goods, "price") : str(goods, "market_price"));
                sample.addProperty("seller_id", str(goods, "user_id"));
                sample.addProperty("object_id", str(goods, "id"));
            } else {
                // SamplingUI names the offer in object_id, GetSampleUI in offer_id (object_id is then its want)
                String offerId = req.get("offer_id").isEmpty() || "0".equals(req.get("offer_id")) ? req.get("object_id") : req.get("offer_id");
                JsonObject offer = Store.get("offers", offerId);
                if (offer == null) return StubServer.fail(1, "报价不存在");
                JsonObject want = Store.get("wants", str(offer, "want_id"));
                sample.addProperty("title", want != null ? str(want, "title") : str(offer, "title"));
                sample.addProperty("pic", want != null ? str(want, "pic") : "");
                sample.addProperty("unit", str(offer, "unit"));
                sample.addProperty("price", str(offer, "price"));
                sample.addProperty("seller_id", str(offer, "user_id"));
                sample.addProperty("object_id", str(offer, "id"));
                sample.addProperty("want_id", str(offer, "want_id"));
            }
            // GetSampleUI names the address user_address_id, SamplingUI receiver_address_id
            String addressId = req.get("user_address_id");
            JsonObject address = addressOf(user, addressId.isEmpty() ? req.get("receiver_address_id") : addressId);
            if (address == null) return StubServer.fail(3, "请选择收货地址");
            sample.addProperty("user_address_id", str(address, "id"));
            Store.insert("samples", sample);
            JsonObject r = StubServer.ok();
            JsonObject s = new JsonObject();
            s.addProperty("sample_id", Integer.parseInt(str(sample, "id")));
            r.add("sample", s);
            return r;
        });
        StubServer.route("samples/addorder", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject sample = Store.get("samples", req.get("sample_id"));
            if (sample == null || !str(sample, "user_id").equals(str(user, "id"))) return StubServer.fail(1, "取样不存在");
            if (!str(sample, "order_id").isEmpty()) return StubServer.fail(2, "订单已生成");
            double freight = number(str(sample, "freight"));
            // pay_type 0: the freight is paid now (the order waits for payment); 1: collected on delivery
            boolean prepaid = "0".equals(req.get("pay_type"));
            JsonObject o = newOrder(user, str(sample, "seller_id"), addressOf(user, str(sample, "user_address_id")), "sample");
            for (String k : new String[]{"title", "pic", "unit", "price", "want_id"}) o.addProperty(k, str(sample, k));
            o.addProperty("product_type", str(sample, "stype"));
            o.addProperty("product_id", str(sample, "object_id"));
            o.addProperty("sample_id", str(sample, "id"));
            o.addProperty("quantity", "1");
            o.addProperty("fee", prepaid ? str(sample, "freight") : "0");
            o.addProperty("amount", money(freight));
            o.addProperty("pay_type", prepaid ? "0" : "1");
            o.addProperty("remark", req.get("remark").isEmpty() ? str(sample, "remark") : req.get("remark"));
            o.addProperty("status", prepaid && freight > 0 ? "-2" : "0");
            sample.addProperty("order_id", str(o, "id"));
            JsonObject r = StubServer.ok();
            r.addProperty("id", Integer.parseInt(str(o, "id")));
            r.addProperty("status", Integer.parseInt(str(o, "status")));
            r.addProperty("pay_type", prepaid ? 0 : 1);
            r.addProperty("remark", str(o, "remark"));
            r.addProperty("product_type", str(o, "product_type"));
            r.addProperty("order_name", str(o, "title"));
            r.addProperty("created_at", Store.now());
            return r;
        });
        StubServer.route("orders/samplereceive", req -> list(req, "sample", "buyer_id"));
        StubServer.route("orders/receive", req -> list(req, "goods", "buyer_id"));
        StubServer.route("orders/samplesend", req -> list(req, "sample", "seller_id"));
        StubServer.route("orders/send", req -> list(req, "goods", "seller_id"));
        StubServer.route("orders/details", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject o = Store.get("orders", req.get("id"));
            if (o == null || !(str(o, "buyer_id").equals(str(user, "id")) || str(o, "seller_id").equals(str(user, "id")))) {
                return StubServer.fail(1, "订单不存在");
            }
            JsonObject r = StubServer.ok();
            for (java.util.Map.Entry<String, JsonElement> e : view(o).entrySet()) r.add(e.getKey(), e.getValue());
            return r;
        });
        StubServer.route("orders/updateorderstatus", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject o = Store.get("orders", req.get("id"));
            boolean buyer = o != null && str(o, "buyer_id").equals(str(user, "id"));
            boolean seller = o != null && str(o, "seller_id").equals(str(user, "id"));
            if (!buyer && !seller) return StubServer.fail(1, "订单不存在");
            String status = str(o, "status");
            if ("-1".equals(req.get("status"))) {
                if (!status.equals("-2") && !status.equals("0") && !status.equals("2")) return StubServer.fail(2, "订单不能取消");
            } else if ("1".equals(req.get("status"))) {
                if (!buyer) return StubServer.fail(3, "只有买家可以确认收货");
                if (!status.equals("2")) return StubServer.fail(4, "订单尚未发货");
            } else {
                return StubServer.fail(5, "状态错误");
            }
            o.addProperty("status", req.get("status"));
            return StubServer.ok();
        });
        StubServer.route("orders/sendgoods", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject o = Store.get("orders", req.get("order_id"));
            if (o == null || !str(o, "seller_id").equals(str(user, "id"))) return StubServer.fail(1, "订单不存在");
            if (!"0".equals(str(o, "status"))) return StubServer.fail(2, "-2".equals(str(o, "status")) ? "订单未付款" : "订单不能发货");
            if (req.get("logistics_num").trim().isEmpty()) return StubServer.fail(3, "请填写物流单号");
            o.addProperty("logistics_num", req.get("logistics_num").trim());
            o.addProperty("logistics_remark", req.get("logistics_remark"));
            o.addProperty("logistics_time", String.valueOf(Store.now()));
            o.addProperty("status", "2");
            JsonObject r = StubServer.ok();
            r.addProperty("message", "发货成功");
            return r;
        });
    }
}
