/* Stand-in API server (see StubServer): device activation and the home screen's data. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class HomeApi {

    static void register() {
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
    }
}
