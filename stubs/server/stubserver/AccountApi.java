/* Stand-in API server (see StubServer): accounts — SMS codes, register, log in, passwords, log out, profile,
 * avatar, push token, feedback, and the catalogue of materials and uses (Catalogs/indexMobile). The SMS gateway
 * is a plain stand-in: the server keeps the last code it sent to each phone, readable at stub/sms?login_name=. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {

    /** phone → last code sent */
    static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static JsonObject userByLogin(String loginName) {
        for (JsonObject u : Store.all("users")) {
            if (u.get("login_name").getAsString().equals(loginName)) return u;
        }
        return null;
    }

    /** The user record as the app reads it after logging in. */
    static JsonObject loginView(JsonObject user, String sid) {
        JsonObject u = Store.obj("sid", sid, "id", Integer.parseInt(user.get("id").getAsString()),
                "nickname", user.get("nickname").getAsString(), "avatar", user.get("avatar").getAsString());
        u.add("easemob_user", Store.obj("username", user.get("easemob").getAsString(), "password", user.get("pwd").getAsString(),
                "app_key", "stub-app-key", "client_id", "stub-client-id", "client_secret", "stub-client-secret"));
        return u;
    }

    /** The profile as Users/profile and Users/update answer it. */
    static JsonObject profileView(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"nickname", "avatar", "user_type", "company", "tel", "mobile", "weixin", "qq", "email", "alipay"}) {
            u.addProperty(k, user.has(k) ? user.get(k).getAsString() : "");
        }
        u.add("tags", user.has("tags") ? user.get("tags") : new JsonArray());
        u.add("custom_tags", user.has("custom_tags") ? user.get("custom_tags") : new JsonArray());
        return u;
    }

    /** "a,,b" → ["a","b"] */
    static JsonArray split(String list) {
        JsonArray a = new JsonArray();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) a.add(s.trim());
        return a;
    }

    static JsonObject catalog(String title, String type) {
        return Store.obj("title", title, "title_en", "", "parent_id", "0", "sort", "0", "is_locked", "0", "type", type,
                "is_showed", "1", "created_at", String.valueOf(Store.now()), "user_id", "0", "ico_url", "",
                "updated_at", "", "deleted_at", "");
    }

    static void register() {
        StubServer.route("users/getsms", req -> {
            String phone = req.get("login_name");
            if (!phone.matches("1\\d{10}")) return StubServer.fail(1, "手机号码格式不正确");
            boolean exists = userByLogin(phone) != null;
            // type 1 registers a new number, type 2 resets the password of an existing one
            if ("1".equals(req.get("type")) && exists) return StubServer.fail(2, "该手机号已注册");
            if ("2".equals(req.get("type")) && !exists) return StubServer.fail(3, "该手机号未注册");
            SMS.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return StubServer.ok();
        });
        StubServer.route("stub/sms", req -> {
            JsonObject o = StubServer.ok();
            o.addProperty("code_sent", SMS.getOrDefault(req.get("login_name"), ""));
            return o;
        });
        StubServer.route("users/register", req -> {
            String phone = req.get("login_name");
            if (userByLogin(phone) != null) return StubServer.fail(2, "该手机号已注册");
            if (req.get("code").isEmpty() || !req.get("code").equals(SMS.get(phone))) return StubServer.fail(4, "验证码错误");
            if (req.get("pwd").isEmpty()) return StubServer.fail(5, "请输入密码");
            SMS.remove(phone);
            JsonObject user = Store.insert("users", Store.obj("login_name", phone, "pwd", req.get("pwd"),
                    "nickname", phone, "avatar", "", "created_at", Store.now()));
            // the chat account is named by the login name (LoginUI logs in to chat with the typed name)
            user.addProperty("easemob", phone);
            JsonObject o = StubServer.ok();
            o.addProperty("sid", Store.newSession(user.get("id").getAsString()));
            return o;
        });
        StubServer.route("users/check", req -> userByLogin(req.get("login_name")) == null
                ? StubServer.ok() : StubServer.fail(2, "该手机号已注册"));
        StubServer.route("users/login", req -> {
            JsonObject user = userByLogin(req.get("login_name"));
            if (user == null || !user.get("pwd").getAsString().equals(req.get("pwd"))) return StubServer.fail(6, "账号或密码错误");
            JsonObject o = StubServer.ok();
            o.add("user", loginView(user, Store.newSession(user.get("id").getAsString())));
            return o;
        });
        StubServer.route("users/resetpwd", req -> {
            String phone = req.get("login_name");
            JsonObject user = userByLogin(phone);
            if (user == null) return StubServer.fail(3, "该手机号未注册");
            if (req.get("code").isEmpty() || !req.get("code").equals(SMS.get(phone))) return StubServer.fail(4, "验证码错误");
            if (req.get("pwd").isEmpty()) return StubServer.fail(5, "请输入密码");
            SMS.remove(phone);
            user.addProperty("pwd", req.get("pwd"));
            JsonObject o = StubServer.ok();
            o.addProperty("sid", Store.hasSession(req.get("sid")) ? req.get("sid") : Store.newSession(""));
            return o;
        });
        StubServer.route("users/changepwd", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            if (!user.get("pwd").getAsString().equals(req.get("oldpwd"))) return StubServer.fail(7, "原密码错误");
            if (req.get("pwd").isEmpty()) return StubServer.fail(5, "请输入密码");
            user.addProperty("pwd", req.get("pwd"));
            JsonObject o = StubServer.ok();
            o.addProperty("message", "密码修改成功");
            return o;
        });
        StubServer.route("users/exit", req -> {
            Store.endSession(req.get("sid"));
            return StubServer.ok();
        });
        StubServer.route("users/pushtoken", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            user.addProperty("push_token", req.get("push_token"));
            return StubServer.ok();
        });
        StubServer.route("users/profile", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            JsonObject o = StubServer.ok();
            o.add("user", profileView(user));
            return o;
        });
        StubServer.route("users/update", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            for (String k : new String[]{"nickname", "user_type", "company", "tel", "mobile", "weixin", "qq", "email", "alipay"}) {
                user.addProperty(k, req.get(k));
            }
            user.add("tags", split(req.get("surpose_ids") + "," + req.get("property_ids")));
            user.add("custom_tags", split(req.get("custom_tags")));
            JsonObject o = StubServer.ok();
            o.add("user", profileView(user));
            return o;
        });
        StubServer.route("users/updateavatar", req -> {
            JsonObject user = req.user();
            if (user == null) return StubServer.notLoggedIn();
            byte[] pic = null;
            for (int i = 0; req.files.containsKey("file" + i); i++) pic = req.files.get("file" + i);
            if (pic == null) return StubServer.fail(8, "请选择图片");
            user.addProperty("avatar", Files.store(pic));
            JsonObject o = StubServer.ok();
            o.add("user", profileView(user));
            return o;
        });
        StubServer.route("advices/add", req -> {
            if (req.get("content").isEmpty()) return StubServer.fail(9, "请填写您的反馈意见");
            JsonObject user = req.user();
            Store.insert("advices", Store.obj("user_id", user == null ? "" : user.get("id").getAsString(),
                    "content", req.get("content"), "contacts", req.get("contacts"), "created_at", Store.now()));
            JsonObject o = StubServer.ok();
            o.addProperty("message", "感谢您的反馈");
            return o;
        });
        // The catalogue: materials (type 1, caizhis) and uses (type 2, yongtus); the profile's tags and the
        // wants hall's chips are ids of these. The leather categories are materials under their own ids.
        if (Store.all("catalogs").isEmpty()) {
            for (JsonObject c : Store.all("categorys")) {
                JsonObject m = catalog(c.get("title").getAsString(), "1");
                m.add("id", c.get("id"));
                Store.table("catalogs").put(c.get("id").getAsString(), m);
            }
            for (String t : new String[]{"PU", "PVC"}) Store.insert("catalogs", catalog(t, "1"));
            for (String t : new String[]{"鞋材", "箱包", "服装", "家具", "汽车内饰"}) Store.insert("catalogs", catalog(t, "2"));
        }
        StubServer.route("catalogs/indexmobile", req -> {
            JsonArray caizhis = new JsonArray();
            JsonArray yongtus = new JsonArray();
            for (JsonObject c : Store.all("catalogs")) ("1".equals(c.get("type").getAsString()) ? caizhis : yongtus).add(c);
            JsonObject o = StubServer.ok();
            o.add("caizhis", caizhis);
            o.add("yongtus", yongtus);
            return o;
        });
    }
}
