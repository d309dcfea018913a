/* Stand-in API server (see StubServer): offers on wants — make an offer (with photos), offers sent and received,
 * delete, details; and a read of the user's profile (Users/profile) that OfferUI checks for a payment account. */
package stubserver;

import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class OfferApi {

    /** goods_state as the app shows it: 1 in stock (现货), 2 to order (预定). */
    static String goodsState(String code) {
        return "1".equals(code) ? "现货" : "2".equals(code) ? "预定" : code;
    }

    /** The offers a user sent (mine) or received on his wants, newest first. */
    static List<JsonObject> offersOf(String userId, boolean received) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.all("offers")) {
            if (userId.equals(str(o, received ? "want_user_id" : "user_id"))) out.add(0, o);
        }
        return out;
    }

    /** A row of the offer lists: the want's title and picture, the other side's name. */
    static JsonObject listRow(JsonObject offer, boolean received) {
        JsonObject want = Store.get("wants", str(offer, "want_id"));
        JsonObject other = Store.get("users", str(offer, received ? "user_id" : "want_user_id"));
        JsonObject row = Store.obj("id", str(offer, "id"), "want_id", str(offer, "want_id"),
                "want_user_id", str(offer, "want_user_id"), "title", str(want, "title"), "pic", str(want, "pic"),
                "price", str(offer, "price"), "goods_state", goodsState(str(offer, "goods_state")),
                "created_at", offer.get("created_at").getAsLong());
        if (other != null) row.addProperty("user_name", str(other, "nickname"));
        return row;
    }

    /** One offer as offers/details shows it (WantsApi answers offers/details). */
    static JsonObject detail(JsonObject offer) {
        JsonObject want = Store.get("wants", str(offer, "want_id"));
        JsonObject user = Store.get("users", str(offer, "user_id"));
        JsonObject d = Store.obj("id", str(offer, "id"), "want_id", str(offer, "want_id"),
                "want_user_id", str(offer, "want_user_id"), "user_id", str(offer, "user_id"),
                "user_name", str(user, "nickname"), "title", str(want, "title"), "want_pic", str(want, "pic"),
                "price", str(offer, "price"), "unit", str(offer, "unit"), "freight", str(offer, "freight"),
                "goods_state", goodsState(str(offer, "goods_state")), "ip2address", str(offer, "ip2address"),
                "remark", str(offer, "remark"), "contacts", str(user, "nickname"),
                "contact_details", str(user, "login_name"), "created_at", str(offer, "created_at"));
        d.add("offer_albums", offer.get("offer_albums"));
        d.add("offer_albums_small", offer.get("offer_albums"));
        d.add("easemob_user", Store.obj("avatar", str(user, "avatar"), "nickname", str(user, "nickname"),
                "user_id", str(user, "easemob")));
        return d;
    }

    static void register() {
        StubServer.route("offers/add", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject want = Store.get("wants", req.get("want_id"));
            if (want == null) return StubServer.fail(1, "需求不存在");
            if (str(want, "user_id").equals(str(user, "id"))) return StubServer.fail(2, "不能对自己的需求报价");
            if (req.get("price").isEmpty()) return StubServer.fail(3, "请输入报价");
            JsonArray albums = new JsonArray();
            for (byte[] photo : new TreeMap<>(req.files).values()) albums.add(Files.store(photo));
            JsonObject offer = Store.obj("want_id", req.get("want_id"), "want_user_id", str(want, "user_id"),
                    "user_id", str(user, "id"), "price", req.get("price"), "unit", req.get("unit"),
                    "goods_state", req.get("goods_state"), "remark", req.get("remark"), "w", req.get("w"),
                    "h", req.get("h"), "type", req.get("type"), "created_at", Store.now());
            offer.add("offer_albums", albums);
            Store.insert("offers", offer);
            JsonObject o = StubServer.ok();
            o.addProperty("id", str(offer, "id"));
            return o;
        });
        StubServer.route("users/offer", req -> offerList(req, false));
        StubServer.route("users/offerreceive", req -> offerList(req, true));
        StubServer.route("offers/delete", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject offer = Store.get("offers", req.get("id"));
            if (offer == null) return StubServer.fail(1, "报价不存在");
            String me = str(user, "id");
            if (!me.equals(str(offer, "user_id")) && !me.equals(str(offer, "want_user_id"))) {
                return StubServer.fail(4, "无权删除该报价");
            }
            Store.table("offers").remove(req.get("id"));
            JsonObject o = StubServer.ok();
            o.addProperty("message", "删除成功");
            return o;
        });
    }

    static JsonObject offerList(StubServer.Req req, boolean received) {
        JsonObject user = req.user();
        if (user == null) return StubServer.notLoggedIn();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject offer : offersOf(str(user, "id"), received)) rows.add(listRow(offer, received));
        return Store.page(rows, req.getInt("page", 1));
    }
}
