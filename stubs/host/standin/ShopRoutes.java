/*
 * Stand-in for the shop's web site (shop.example): the home page, one page per post, a sign-in
 * form, and file downloads: /download?post_id=N for anyone, /go?post_id=N only with the sign-in
 * cookie (403 without). Pages and files are computed from stubs/data/shop.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class ShopRoutes {
    private static final String COOKIE = "wordpress_logged_in_standin";

    private ShopRoutes() {
    }

    static void handle(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonObject data = LocalServer.data("shop.json");
        String title = data.get("title").getAsString();
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        // Any cookie named wordpress_logged_in_standin counts as a sign-in here, whatever its
        // value, even an empty one; WordPress itself accepts its logged_in cookie only after
        // checking the user name, expiry and hash signed inside it.
        boolean signedIn = cookie != null && cookie.contains(COOKIE + "=");
        String home = LocalServer.url("/shop.example/");
        JsonObject post = null;
        for (JsonElement element : data.getAsJsonArray("posts")) {
            String id = element.getAsJsonObject().get("id").getAsString();
            if (id.equals(params.get("post_id")) || path.equals("/post/" + id)) {
                post = element.getAsJsonObject();
            }
        }
        if (path.equals("/")) {
            StringBuilder body = new StringBuilder(signedIn
                    ? "<a class=\"rounded-circle d-flex align-items-center\" href=\"" + home + "wp-login.php?action=logout\">me</a>"
                    : "<a class=\"login-btn navbar-button ml-2\" href=\"" + home + "wp-login.php\">登录</a>");
            for (JsonElement element : data.getAsJsonArray("posts")) {
                JsonObject each = element.getAsJsonObject();
                body.append("<p><a href=\"").append(home).append("post/").append(each.get("id").getAsString()).append("\">")
                        .append(each.get("title").getAsString()).append("</a></p>");
            }
            LocalServer.html(exchange, 200, title, body.toString());
        } else if (path.startsWith("/post/") && post != null) {
            String id = post.get("id").getAsString();
            LocalServer.html(exchange, 200, post.get("title").getAsString() + "_" + title,
                    "<h1>" + post.get("title").getAsString() + "</h1><a href=\"" + home + "go?post_id=" + id + "\">立即下载</a>"
                            + " <a href=\"" + home + "download?post_id=" + id + "\">download</a>");
        } else if ((path.equals("/go") || path.equals("/download")) && post != null) {
            if (path.equals("/go") && !signedIn) {
                LocalServer.html(exchange, 403, "403", "<p>Sign in first.</p>");
                return;
            }
            String name = post.get("file").getAsString();
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "\"");
            LocalServer.send(exchange, 200, "application/octet-stream", LocalServer.face("shop-" + post.get("id").getAsString()));
        } else if (path.equals("/wp-login.php")) {
            // Here action=logout clears the cookie at once without any nonce, whereas WordPress,
            // given action=logout without a valid nonce, shows a page asking to confirm the logout
            // instead.
            if ("logout".equals(params.get("action"))) {
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
                redirect(exchange, home);
                return;
            }
            LocalServer.html(exchange, 200, "登录_" + title, "<form method=\"post\" action=\"" + home + "wp-admin/admin-ajax.php\">"
                    + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>登录</button></form>");
        } else if (path.equals("/wp-admin/admin-ajax.php")) {
            JsonObject account = data.getAsJsonObject("account");
            if (!account.get("username").getAsString().equals(params.get("username")) || !account.get("password").getAsString().equals(params.get("password"))) {
                LocalServer.html(exchange, 403, "登录_" + title, "<p>Wrong user name or password.</p>");
                return;
            }
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + params.get("username") + "; Path=/");
            redirect(exchange, home);
        } else {
            LocalServer.notFound(exchange);
        }
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        LocalServer.send(exchange, 302, "text/plain", new byte[0]);
    }
}
