/* Stand-in API server (see StubServer): search — products, wants and shops whose text holds the keyword, and the
 * hot words (the keywords searched most, per type: 1 products, 2 wants, 3 shops). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.str;

class SearchApi {

    static boolean matches(JsonObject o, String keyword, String... keys) {
        for (String k : keys) if (str(o, k).contains(keyword)) return true;
        return false;
    }

    static List<JsonObject> goods(String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : Store.all("goods")) if (matches(g, keyword, "title", "category", "goods_details")) rows.add(HomeApi.goodsRow(g));
        return rows;
    }

    static void register() {
        if (Store.all("searches").isEmpty()) {
            Store.insert("searches", Store.obj("keyword", "牛皮", "type", "1"));
            Store.insert("searches", Store.obj("keyword", "超纤", "type", "3"));
        }
        StubServer.route("search/hotsearch", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonObject s : Store.all("searches")) {
                if (req.get("type").isEmpty() || str(s, "type").equals(req.get("type"))) {
                    counts.merge(str(s, "keyword"), 1, Integer::sum);
                    types.put(str(s, "keyword"), str(s, "type"));
                }
            }
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray hot = new JsonArray();
            for (String w : words.subList(0, Math.min(9, words.size()))) hot.add(Store.obj("keyword", w, "type", types.get(w)));
            JsonObject o = StubServer.ok();
            o.add("hot_word", hot);
            return o;
        });
        StubServer.route("search/index", req -> {
            String keyword = req.get("keyword").trim();
            String type = req.get("type");
            if (keyword.isEmpty()) return StubServer.fail(1, "请输入要搜索的关键字");
            if (req.getInt("page", 1) <= 1) Store.insert("searches", Store.obj("keyword", keyword, "type", type));
            List<JsonObject> rows = new ArrayList<>();
            if (type.equals("1")) {
                rows = goods(keyword);
            } else if (type.equals("2")) {
                for (JsonObject w : Store.all("wants")) {
                    if (matches(w, keyword, "title", "remark", "category")) {
                        JsonObject row = w.deepCopy();
                        int offers = 0;
                        for (JsonObject f : Store.all("offers")) if (str(f, "want_id").equals(str(w, "id"))) offers++;
                        row.addProperty("offers_num", String.valueOf(offers));
                        rows.add(row);
                    }
                }
            } else if (type.equals("3")) {
                for (JsonObject b : Store.all("brands")) if (matches(b, keyword, "title", "businesslicensearea")) rows.add(HomeApi.brandRow(b));
            }
            return HomeApi.page(rows, req);
        });
        StubServer.route("search/goods", req -> HomeApi.page(goods(req.get("keyword").trim()), req));
    }
}
