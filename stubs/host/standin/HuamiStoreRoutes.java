/*
 * Stand-in for the Huami servers: the sign-in service (account.huami.com/v2/client/login, a plain
 * stand-in with one test account) and the watch-face store under
 * api-mifit-cn2.huami.com/market/devices/{id}/watch/ (homepage, ranking/week, ranking/total,
 * category-apps/{categoryId}). Answers are computed from stubs/data/huami.json, paged by page and
 * per_page. Store requests without the signed-in apptoken header get HTTP 401; an unknown device
 * id or category has no data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Serves the sign-in route by comparing phone and password with the data file's account, and
 * answers every store route from face lists built per category. Each face id is deviceId*10000 +
 * categoryId*100 + k + 1, so device 7, category 3, third face gives 70303. "Newest" is all
 * categories' faces in reverse, and the week ranking is the first week entries of that. The
 * homepage shows the first six faces of each category, and ranking entries are copies carrying a
 * rank that counts from the start of the whole list. Page counts round up: 45 faces at 20 per page
 * give 3.
 */
final class HuamiStoreRoutes {
    private HuamiStoreRoutes() {
    }

    static void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonObject data = LocalServer.data("huami.json");
        JsonObject account = data.getAsJsonObject("account");
        if (path.equals("account.huami.com/v2/client/login")) {
            login(exchange, account, params);
            return;
        }
        String[] parts = path.split("/");
        // api-mifit-cn2.huami.com / market / devices / {id} / watch / (homepage | ranking/{kind} | category-apps/{id})
        if (parts.length < 6 || !parts[1].equals("market") || !parts[2].equals("devices") || !parts[4].equals("watch")) {
            LocalServer.notFound(exchange);
            return;
        }
        if (!account.get("app_token").getAsString().equals(exchange.getRequestHeaders().getFirst("apptoken"))) {
            LocalServer.json(exchange, 401, LocalServer.obj("code", "0102", "message", "invalid app token"));
            return;
        }
        String what = path.substring(path.indexOf("/watch/") + "/watch/".length());
        JsonObject device = data.getAsJsonObject("devices").getAsJsonObject(parts[3]);
        boolean zh = "CN".equals(params.get("user_country"));
        int page = LocalServer.number(params, "page", 1);
        int perPage = LocalServer.number(params, "per_page", 20);
        JsonArray categories = device == null ? new JsonArray() : device.getAsJsonArray("categories");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement category : categories) {
            all.addAll(faces(data, parts[3], category.getAsJsonObject(), zh));
        }
        List<Map<String, Object>> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        List<Map<String, Object>> week = newest.subList(0, device == null ? 0 : Math.min(all.size(), device.get("week").getAsInt()));
        if (what.equals("homepage")) {
            List<Object> sections = new ArrayList<>();
            for (JsonElement category : categories) {
                List<Map<String, Object>> faces = faces(data, parts[3], category.getAsJsonObject(), zh);
                sections.add(category(category.getAsJsonObject(), zh, faces, 1, 6));
            }
            LocalServer.json(exchange, 200, LocalServer.obj("total", all.size(), "new_count", all.size(),
                    "new", slice(newest, page, perPage),
                    "ranking", List.of(LocalServer.obj("type", "week", "data", ranked(week, 1, 6))),
                    "categories", sections));
        } else if (what.equals("ranking/total") || what.equals("ranking/week")) {
            List<Map<String, Object>> list = what.endsWith("total") ? all : week;
            LocalServer.json(exchange, 200, LocalServer.obj("data", ranked(list, page, perPage), "total_page", pages(list.size(), perPage)));
        } else if (what.startsWith("category-apps/")) {
            String id = what.substring("category-apps/".length());
            JsonObject found = null;
            for (JsonElement category : categories) {
                if (category.getAsJsonObject().get("id").getAsString().equals(id)) {
                    found = category.getAsJsonObject();
                }
            }
            LocalServer.json(exchange, 200, found == null
                    ? LocalServer.obj("data", List.of(), "page", page, "per_page", perPage, "total_page", 0)
                    : category(found, zh, faces(data, parts[3], found, zh), page, perPage));
        } else {
            LocalServer.notFound(exchange);
        }
    }

    /** Form fields (or query) phone and password; the reply has HmTokenBean's shape. */
    private static void login(HttpExchange exchange, JsonObject account, Map<String, String> params) throws IOException {
        if (!account.get("phone").getAsString().equals(params.get("phone")) || !account.get("password").getAsString().equals(params.get("password"))) {
            LocalServer.json(exchange, 401, LocalServer.obj("result", "error", "error_code", "0117", "message", "wrong phone or password"));
            return;
        }
        String userId = account.get("user_id").getAsString();
        LocalServer.json(exchange, 200, LocalServer.obj("result", "ok",
                "token_info", LocalServer.obj("user_id", userId, "app_token", account.get("app_token").getAsString(),
                        "login_token", "login-" + userId, "ttl", 864000, "app_ttl", 86400),
                "regist_info", LocalServer.obj("country_code", "CN", "region", "1", "is_new_user", 0, "regist_date", 1600000000000L),
                "thirdparty_info", LocalServer.obj("nickname", account.get("nickname").getAsString(), "third_id", userId,
                        "icon", LocalServer.url("/static/img/hm-user-" + userId + ".png"), "email", "")));
    }

    /** The faces of one category of a device (NewBean's fields, without rank). */
    private static List<Map<String, Object>> faces(JsonObject data, String deviceId, JsonObject category, boolean zh) {
        JsonArray publishers = data.getAsJsonArray("publishers");
        int categoryId = category.get("id").getAsInt();
        List<Map<String, Object>> faces = new ArrayList<>();
        for (int k = 0; k < category.get("faces").getAsInt(); k++) {
            int id = Integer.parseInt(deviceId) * 10000 + categoryId * 100 + k + 1;
            faces.add(LocalServer.obj("id", id, "name", category.get(zh ? "zh" : "en").getAsString() + " " + (k + 1),
                    "image", LocalServer.url("/static/img/hm-" + id + ".png"),
                    "download_url", LocalServer.url("/static/face/hm-" + id + ".bin"), "size", LocalServer.FACE_SIZE,
                    "price", 0, "is_free", true, "is_purchased", false, "currency_code", "CNY", "version", "1.0", "customizable", false,
                    "publisher", LocalServer.obj("id", k % publishers.size() + 1, "name", publishers.get(k % publishers.size()).getAsString()),
                    "metas", LocalServer.obj("device_image", LocalServer.url("/static/img/hm-device-" + deviceId + ".png"), "gif", "")));
        }
        return faces;
    }

    private static Map<String, Object> category(JsonObject category, boolean zh, List<Map<String, Object>> faces, int page, int perPage) {
        return LocalServer.obj("category", category.get(zh ? "zh" : "en").getAsString(), "category_id", category.get("id").getAsInt(),
                "data", slice(faces, page, perPage), "page", page, "per_page", perPage, "total_page", pages(faces.size(), perPage));
    }

    private static List<Map<String, Object>> slice(List<Map<String, Object>> list, int page, int perPage) {
        int[] range = LocalServer.page(list.size(), page, perPage);
        return list.subList(range[0], range[1]);
    }

    /** One page of a ranking, each entry a copy carrying its rank. */
    private static List<Object> ranked(List<Map<String, Object>> list, int page, int perPage) {
        int[] range = LocalServer.page(list.size(), page, perPage);
        List<Object> ranked = new ArrayList<>();
        for (int i = range[0]; i < range[1]; i++) {
            Map<String, Object> entry = LocalServer.obj("rank", i + 1);
            entry.putAll(list.get(i));
            ranked.add(entry);
        }
        return ranked;
    }

    private static int pages(int total, int perPage) {
        return (total + Math.max(perPage, 1) - 1) / Math.max(perPage, 1);
    }
}
