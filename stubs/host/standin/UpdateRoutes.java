/*
 * Stand-in for the app's update servers (update.example/app/update.json, checked at start, and
 * updates.example/update.json, checked from Help). The document comes from stubs/data/update.json;
 * the server fills in url (a small package on itself) and fileSize.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class UpdateRoutes {
    /** The bytes served as the update package. */
    static final byte[] PACKAGE = "PK\3\4 update package stand-in\n".repeat(64).getBytes(StandardCharsets.ISO_8859_1);

    private UpdateRoutes() {
    }

    static void handle(HttpExchange exchange, String path) throws IOException {
        if (!path.equals("update.example/app/update.json") && !path.equals("updates.example/update.json")) {
            LocalServer.notFound(exchange);
            return;
        }
        JsonObject document = LocalServer.data("update.json");
        document.addProperty("url", LocalServer.url("/static/app/update-" + LocalServer.number(document, "versionCode", 0) + ".apk"));
        document.addProperty("fileSize", PACKAGE.length);
        LocalServer.json(exchange, 200, document);
    }
}
