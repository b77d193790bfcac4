/*
 * Stand-in for all the servers the app talks to: the update document, the Xiaomi model list and
 * watch-face store, the Huami watch-face store and sign-in, and the shop pages. One local HTTP
 * server (JDK com.sun.net.httpserver). The app's https://HOST/PATH?Q is fetched as
 * http://127.0.0.1:PORT/HOST/PATH?Q (see the versionchecklib stand-in), so the first path segment
 * names the original host. Answers are computed from the JSON data files in stubs/data (System
 * property facesearch.data overrides the folder; the files are read on each request).
 * The stand-in's own images and face files live under /static/.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class LocalServer {
    /** Size of every face file the stand-in serves. */
    static final int FACE_SIZE = 512;
    static final Gson GSON = new Gson();
    private static String base;

    private LocalServer() {
    }

    /**
     * Starts the server once per JVM (also across Robolectric sandboxes, through a System
     * property), points facesearch.server at it and returns its base URL http://127.0.0.1:PORT.
     */
    public static synchronized String start() {
        if (base == null) {
            String running = System.getProperty("standin.localServer");
            if (running == null) {
                try {
                    System.setProperty("java.awt.headless", "true");
                    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    server.createContext("/", LocalServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                        Thread thread = new Thread(runnable, "local-server");
                        thread.setDaemon(true);
                        return thread;
                    }));
                    server.start();
                    running = "http://127.0.0.1:" + server.getAddress().getPort();
                    System.setProperty("standin.localServer", running);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            base = running;
        }
        System.setProperty("facesearch.server", base);
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** An absolute URL on this server. */
    static String url(String path) {
        return base + path;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        String path = "/" + (parts.length > 1 ? parts[1] : "");
        try {
            Map<String, String> params = params(exchange);
            switch (parts[0]) {
                case "update.example":
                case "updates.example":
                    UpdateRoutes.handle(exchange, parts[0] + path);
                    break;
                case "miot-spec.org":
                case "watch-appstore.iot.mi.com":
                    XiaomiStoreRoutes.handle(exchange, parts[0] + path, params);
                    break;
                case "api-mifit-cn2.huami.com":
                case "account.huami.com":
                    HuamiStoreRoutes.handle(exchange, parts[0] + path, params);
                    break;
                case "shop.example":
                    ShopRoutes.handle(exchange, path, params);
                    break;
                case "static":
                    serveStatic(exchange, path);
                    break;
                default:
                    notFound(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(exchange, 500, obj("code", 500, "message", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** /static/img/KEY.png: a solid 64x64 PNG; /static/face/KEY.(face|bin): a face file; /static/app/NAME: the update package. */
    private static void serveStatic(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && name.endsWith(".png")) {
            send(exchange, 200, "image/png", png(name));
        } else if (path.startsWith("/face/") && name.contains(".")) {
            send(exchange, 200, "application/octet-stream", face(name.substring(0, name.lastIndexOf('.'))));
        } else if (path.startsWith("/app/")) {
            send(exchange, 200, "application/vnd.android.package-archive", UpdateRoutes.PACKAGE);
        } else {
            notFound(exchange);
        }
    }

    static byte[] png(String key) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** FACE_SIZE bytes: the "FaceFile" header, the key, then bytes computed from the key. */
    static byte[] face(String key) {
        byte[] bytes = new byte[FACE_SIZE];
        byte[] head = ("FaceFile" + key + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, Math.min(head.length, FACE_SIZE));
        for (int i = head.length; i < FACE_SIZE; i++) {
            bytes[i] = (byte) (i * 31 + key.hashCode());
        }
        return bytes;
    }

    /** A data file, with {base} and {host} replaced by this server's base URL and host:port. */
    static JsonObject data(String file) throws IOException {
        String folder = System.getProperty("facesearch.data", "stubs/data");
        String text = new String(Files.readAllBytes(Paths.get(folder, file)), StandardCharsets.UTF_8);
        text = text.replace("{base}", base).replace("{host}", base.substring("http://".length()));
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Query parameters and, for a POST, the form fields of the body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    static int number(Map<String, String> params, String name, int defaultValue) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    static int number(JsonObject object, String name, int defaultValue) {
        JsonElement element = object.get(name);
        return element == null ? defaultValue : element.getAsInt();
    }

    /** {from, to} of a 1-based page of the given size over total items. */
    static int[] page(int total, int page, int size) {
        int from = Math.min(total, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return new int[]{from, Math.min(total, from + Math.max(size, 1))};
    }

    /** A JSON object from name, value pairs. */
    static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void html(HttpExchange exchange, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        send(exchange, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    static void notFound(HttpExchange exchange) throws IOException {
        json(exchange, 404, obj("code", 404, "message", "not found: " + exchange.getRequestURI().getPath()));
    }
}
