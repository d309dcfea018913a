/* Stand-in API server (see StubServer): accounts — SMS codes, register, log in. The SMS gateway is a plain
 * stand-in: the server keeps the last code it sent to each phone, readable at stub/sms?login_name=. */
package stubserver;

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
            user.addProperty("easemob", "u" + user.get("id").getAsString());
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
    }
}
