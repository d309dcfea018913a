/* Stand-in API server (see StubServer): shipping addresses. Each user's addresses live in table "addresses"
 * (user_id, contacts, mobile, address, province, city, is_default "0"/"1"); at most one of them is the default.
 * Province and city names come from the app's own area list (src/main/assets/area.json, as CitiesActivity reads it). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class AddressApi {

    /** The user's address with this id, or null. */
    static JsonObject own(JsonObject user, String id) {
        JsonObject a = Store.get("addresses", id);
        return a != null && a.get("user_id").getAsString().equals(user.get("id").getAsString()) ? a : null;
    }

    static List<JsonObject> ofUser(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Store.all("addresses")) {
            if (a.get("user_id").getAsString().equals(user.get("id").getAsString())) list.add(a);
        }
        return list;
    }

    /** Name of the province (cityId null) or of the city in the app's area list; "" if unknown. */
    static String areaName(String provinceId, String cityId) throws Exception {
        File f = new File(System.getProperty("stub.dir", "stubs"), "../src/main/assets/area.json");
        for (JsonElement p : JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject po = p.getAsJsonObject();
            if (!po.get("id").getAsString().equals(provinceId)) continue;
            if (cityId == null) return po.get("name").getAsString();
            for (JsonElement c : po.getAsJsonArray("list")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(cityId)) return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** Checks and copies the fields of an add or update; returns an error answer or null. */
    static JsonObject fill(JsonObject a, StubServer.Req req, String name) {
        if (name.isEmpty()) return StubServer.fail(1, "请输入收货人");
        if (req.get("mobile").isEmpty()) return StubServer.fail(2, "请输入联系电话");
        if (req.get("address").isEmpty()) return StubServer.fail(3, "请输入详细地址");
        if (req.getInt("province", -1) < 0 || req.getInt("city", -1) < 0) return StubServer.fail(4, "请选择地址区域");
        a.addProperty("contacts", name);
        a.addProperty("mobile", req.get("mobile"));
        a.addProperty("address", req.get("address"));
        a.addProperty("province", req.get("province"));
        a.addProperty("city", req.get("city"));
        return null;
    }

    static void register() {
        StubServer.route("address/index", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : ofUser(user)) {
                list.add(Store.obj("id", a.get("id").getAsString(), "contacts", a.get("contacts").getAsString(),
                        "mobile", a.get("mobile").getAsString(), "address", a.get("address").getAsString(),
                        "province", a.get("province").getAsString(), "city", a.get("city").getAsString(),
                        "is_default", a.get("is_default").getAsString()));
            }
            return Store.page(list, req.getInt("page", 1));
        });
        StubServer.route("address/add", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject a = Store.obj("user_id", user.get("id").getAsString());
            JsonObject error = fill(a, req, req.get("receive_name"));
            if (error != null) return error;
            // the first address of a user is the default one
            a.addProperty("is_default", ofUser(user).isEmpty() ? "1" : "0");
            Store.insert("addresses", a);
            return StubServer.ok();
        });
        StubServer.route("useraddresses/edit", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject a = own(user, req.get("id"));
            if (a == null) return StubServer.fail(5, "地址不存在");
            JsonObject o = StubServer.ok();
            String province = a.get("province").getAsString(), city = a.get("city").getAsString();
            o.add("address", Store.obj("id", a.get("id").getAsString(), "consignee", a.get("contacts").getAsString(),
                    "mobile", a.get("mobile").getAsString(), "address", a.get("address").getAsString(),
                    "province", province, "city", city,
                    "provinceName", areaName(province, null), "cityName", areaName(province, city)));
            return o;
        });
        StubServer.route("useraddresses/update", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject a = own(user, req.get("id"));
            if (a == null) return StubServer.fail(5, "地址不存在");
            JsonObject error = fill(a, req, req.get("consignee"));
            return error != null ? error : StubServer.fail(0, "修改成功");
        });
        StubServer.route("useraddresses/addDefault", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject a = own(user, req.get("id"));
            if (a == null) return StubServer.fail(5, "地址不存在");
            for (JsonObject other : ofUser(user)) other.addProperty("is_default", "0");
            a.addProperty("is_default", "1");
            return StubServer.fail(0, "设置成功");
        });
        StubServer.route("useraddresses/delete", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject a = own(user, req.get("id"));
            if (a == null) return StubServer.fail(5, "地址不存在");
            Store.table("addresses").remove(a.get("id").getAsString());
            return StubServer.fail(0, "删除成功");
        });
    }
}
