/*
 * Stand-in for the Xiaomi servers: the model list (miot-spec.org/miot-spec-v2/instances) and the
 * watch-face store (watch-appstore.iot.mi.com/api/watchface/prize/tabs and .../by_tab). Answers are
 * computed from stubs/data/xiaomi.json: filtered by model and tab_id, paged by page (1-based) and
 * size. An unknown model or tab gets the store's error reply (HTTP 200, code != 200, err_msg).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class XiaomiStoreRoutes {
    private XiaomiStoreRoutes() {
    }

    static void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonObject data = LocalServer.data("xiaomi.json");
        if (path.equals("miot-spec.org/miot-spec-v2/instances")) {
            List<Object> instances = new ArrayList<>();
            data.getAsJsonArray("instances").forEach(model -> instances.add(LocalServer.obj("status", "released", "model", model.getAsString(), "version", 1)));
            LocalServer.json(exchange, 200, LocalServer.obj("instances", instances));
            return;
        }
        boolean tabs = path.equals("watch-appstore.iot.mi.com/api/watchface/prize/tabs");
        if (!tabs && !path.equals("watch-appstore.iot.mi.com/api/watchface/prize/by_tab")) {
            LocalServer.notFound(exchange);
            return;
        }
        JsonObject store = data.getAsJsonObject("stores").getAsJsonObject(String.valueOf(params.get("model")));
        int tabIndex = store == null ? -1 : LocalServer.number(params, "tab_id", 0) - store.get("firstTab").getAsInt();
        if (store == null || (!tabs && (tabIndex < 0 || tabIndex >= store.get("tabs").getAsInt()))) {
            JsonObject error = data.getAsJsonObject("error");
            LocalServer.json(exchange, 200, LocalServer.obj("code", error.get("code").getAsInt(),
                    "err_msg", error.get(store == null ? "model" : "tab").getAsString(), "sys_time", System.currentTimeMillis()));
            return;
        }
        int page = store.has("pagesIgnored") ? 1 : LocalServer.number(params, "page", 1);
        int size = LocalServer.number(params, "size", 10);
        Object reply;
        if (tabs) {
            List<Object> list = new ArrayList<>();
            int[] range = LocalServer.page(store.get("tabs").getAsInt(), page, size);
            for (int i = range[0]; i < range[1]; i++) {
                list.add(tab(data, store, i, 0, data.get("preview").getAsInt()));
            }
            reply = list;
        } else {
            reply = tab(data, store, tabIndex, page, size);
        }
        LocalServer.json(exchange, 200, LocalServer.obj("code", 200, "err_msg", "", "msg", "success", "sys_time", System.currentTimeMillis(), "data", reply));
    }

    /** Tab i of a store with its faces: the first `size` ones for page 0, else that page. */
    private static Object tab(JsonObject data, JsonObject store, int i, int page, int size) {
        JsonArray names = data.getAsJsonArray("tabNames");
        JsonArray counts = store.getAsJsonArray("faces");
        int tabId = store.get("firstTab").getAsInt() + i;
        String name = names.get(i % names.size()).getAsString() + (i < names.size() ? "" : " " + (i / names.size() + 1));
        int count = counts.get(i % counts.size()).getAsInt();
        int[] range = page == 0 ? new int[]{0, Math.min(count, size)} : LocalServer.page(count, page, size);
        List<Object> faces = new ArrayList<>();
        for (int j = range[0]; j < range[1]; j++) {
            String id = String.valueOf(tabId * 100 + j + 1);
            faces.add(LocalServer.obj("id", id, "display_name", name + " " + (j + 1), "app_type", 1,
                    "icon", LocalServer.url("/static/img/xm-" + id + ".png"),
                    "aod_icon", j % 2 == 0 ? LocalServer.url("/static/img/xm-aod-" + id + ".png") : "",
                    "config_file", LocalServer.url("/static/face/xm-" + id + ".bin"), "file_size", LocalServer.FACE_SIZE,
                    "package_name", "face.xm" + id, "version_code", "1", "version_name", "1.0"));
        }
        return LocalServer.obj("tab_id", tabId, "tab_name", name, "tab_type", 1, "type", 1, "style", 1,
                "banner", LocalServer.url("/static/img/xm-tab-" + tabId + ".png"), "list", faces);
    }
}
