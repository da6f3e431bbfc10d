/*
 * Stand-in for the app's server (the one API/ApiInterface talks to): a small HTTP server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver and Gson. Users and profiles live in memory;
 * the yoga list and its media come from the files beside this class (yogadata.json, media/).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints (paths as in ApiInterface):
 * POST /login (form email, first_name, last_name, social_id, image, device_token): creates or
 * updates the user found by social_id, else by email, and answers {"data":{...}} from the stored
 * user. POST /userdata (form email, gender, birthday, weight, height, step_goal, heart_point_goal):
 * stores the profile of a logged-in user, {"status":true,"message":...}; 404 for an unknown email.
 * GET /yogadata: the data file, with "/media/..." paths turned into URLs of this server.
 * GET /media/NAME: a file from the media folder; "Range: bytes=N-" gets 206 and the file from N on.
 * Settings: api.port (main only, default 8089), api.data.dir (default stubs/stubserver, relative to
 * the working directory).
 */
public class AppServer implements HttpHandler {

    private static final String[] LOGIN_FIELDS = {"email", "first_name", "last_name", "social_id", "image", "device_token"};
    private static final String[] PROFILE_FIELDS = {"gender", "birthday", "weight", "height", "step_goal", "heart_point_goal"};

    private final Gson gson = new Gson();
    private final File dataDir;
    // One map per user: the login fields plus, once sent, the profile fields.
    private final List<Map<String, String>> users = new ArrayList<>();
    private HttpServer server;

    private AppServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port); read the port with
     * getAddress().getPort() and end it with stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        AppServer appServer = new AppServer(new File(System.getProperty("api.data.dir", "stubs/stubserver")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", appServer);
        appServer.server = server;
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(System.getProperty("api.port", "8089")));
        System.out.println("App server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/login")) {
                login(exchange);
            } else if (path.equals("/userdata")) {
                userdata(exchange);
            } else if (path.equals("/yogadata")) {
                sendJson(exchange, 200, readDataFile("yogadata.json"));
            } else if (path.startsWith("/media/")) {
                media(exchange, path.substring("/media/".length()));
            } else {
                sendStatus(exchange, 404, false, "No such endpoint: " + method + " " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendStatus(exchange, 500, false, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String socialId = form.get("social_id");
        String email = form.get("email");
        JsonObject data = new JsonObject();
        synchronized (users) {
            Map<String, String> user = isEmpty(socialId) ? null : findUser("social_id", socialId);
            if (user == null && !isEmpty(email)) {
                user = findUser("email", email);
            }
            if (user == null) {
                user = new HashMap<>();
                users.add(user);
            }
            for (String field : LOGIN_FIELDS) {
                if (form.containsKey(field)) {
                    user.put(field, form.get(field));
                }
            }
            for (String field : new String[]{"first_name", "last_name", "email", "social_id", "image"}) {
                data.addProperty(field, user.get(field));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        sendJson(exchange, 200, reply);
    }

    private void userdata(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String email = form.get("email");
        synchronized (users) {
            Map<String, String> user = isEmpty(email) ? null : findUser("email", email);
            if (user == null) {
                sendStatus(exchange, 404, false, "No user with email " + email);
                return;
            }
            for (String field : PROFILE_FIELDS) {
                if (form.containsKey(field)) {
                    user.put(field, form.get(field));
                }
            }
        }
        sendStatus(exchange, 200, true, "Profile saved for " + email);
    }

    private void media(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "media"), name);
        if (!file.isFile()) {
            sendStatus(exchange, 404, false, "No such file: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = readAll(in);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-")) {
            send(exchange, 200, type, bytes);
            return;
        }
        int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        send(exchange, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
    }

    /** The user whose field equals value (emails ignore case), or null. */
    private Map<String, String> findUser(String field, String value) {
        for (Map<String, String> user : users) {
            String stored = user.get(field);
            if (stored != null && (field.equals("email") ? stored.equalsIgnoreCase(value) : stored.equals(value))) {
                return user;
            }
        }
        return null;
    }

    private JsonElement readDataFile(String name) throws IOException {
        JsonElement json;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, name)), StandardCharsets.UTF_8)) {
            json = new JsonParser().parse(reader);
        }
        return withMediaUrls(json, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Turns every string that starts with "/media/" into a URL on this server. */
    private JsonElement withMediaUrls(JsonElement json, String base) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                entry.setValue(withMediaUrls(entry.getValue(), base));
            }
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withMediaUrls(array.get(i), base));
            }
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("/media/")) {
            return new JsonPrimitive(base + json.getAsString().substring(1));
        }
        return json;
    }

    /** Reads an application/x-www-form-urlencoded body. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    private void sendStatus(HttpExchange exchange, int code, boolean status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        sendJson(exchange, code, reply);
    }

    private void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
