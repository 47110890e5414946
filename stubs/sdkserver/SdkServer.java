/*
 * Stand-in for the SDK's own server, which can't be had here: accounts, login (by password, by a
 * saved token, or play now by device id), register, user name update and purchase verification,
 * kept in memory and served on 127.0.0.1:PORT, where the strings BASE_URL and IAP_VERIFY point.
 * The tests and the start command start it. Every token it issues stays valid, as a saved
 * credential must.
 */
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkServer {
    public static final int PORT = 18473;
    private static SdkServer running;

    private static final class User {
        final int id;
        final String createdAt = Instant.now().toString();
        String name;
        String password;
        boolean playNow;
        String updatedAt = createdAt;

        User(int id, String name, String password, boolean playNow) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.playNow = playNow;
        }
    }

    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** The purchases verified so far, each as its request's fields. */
    public final List<Map<String, Object>> purchases = new ArrayList<>();

    /** Starts the server once in this process and returns it. */
    public static synchronized SdkServer start() throws IOException {
        if (running == null) {
            SdkServer server = new SdkServer();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> in = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            User caller = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
            switch (exchange.getRequestURI().getPath()) {
                case "/login": answer = issue(login(in)); break;
                case "/register": answer = issue(register(in)); break;
                case "/update_username": answer = issue(rename(caller, in)); break;
                case "/iap/verify": answer = verify(caller, in); break;
                default: throw new Refused(404, "Not found");
            }
        } catch (Refused e) {
            status = e.status;
            answer = Map.of("message", e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private User login(Map<String, Object> in) {
        String token = text(in, "token");
        if (token != null) {
            User user = tokens.get(token);
            if (user == null || !user.name.equals(text(in, "username"))) {
                throw new Refused(401, "Your session has expired, please log in again");
            }
            return user;
        }
        if (Boolean.TRUE.equals(in.get("is_play_now"))) {
            String device = required(in, "device_uid");
            User guest = users.get(device);
            return guest != null && guest.playNow ? guest : create(device, null, true);
        }
        User user = users.get(required(in, "username"));
        if (user == null || !required(in, "password").equals(user.password)) {
            throw new Refused(401, "Wrong user name or password");
        }
        return user;
    }

    private User register(Map<String, Object> in) {
        return create(required(in, "username"), required(in, "password"), false);
    }

    private User rename(User caller, Map<String, Object> in) {
        if (caller == null || !caller.playNow) {
            throw new Refused(403, "Only a play-now account can set a user name");
        }
        String name = required(in, "username");
        String password = required(in, "password");
        if (users.containsKey(name)) {
            throw new Refused(409, "User name already taken");
        }
        users.remove(caller.name);
        caller.name = name;
        caller.password = password;
        caller.playNow = false;
        caller.updatedAt = Instant.now().toString();
        users.put(name, caller);
        return caller;
    }

    private Map<String, Object> verify(User caller, Map<String, Object> in) {
        if (caller == null) {
            throw new Refused(401, "Your session has expired, please log in again");
        }
        String purchaseToken = required(in, "purchase_token");
        if (purchases.stream().anyMatch(p -> purchaseToken.equals(p.get("purchase_token")))) {
            throw new Refused(409, "Purchase already verified");
        }
        Map<String, Object> purchase = new HashMap<>(in);
        purchase.put("user_id", caller.id);
        purchases.add(purchase);
        return Map.of("message", "OK");
    }

    private User create(String name, String password, boolean playNow) {
        if (users.containsKey(name)) {
            throw new Refused(409, "User name already taken");
        }
        User user = new User(users.size() + 1, name, password, playNow);
        users.put(name, user);
        return user;
    }

    private Map<String, Object> issue(User user) {
        String token = new BigInteger(160, random).toString(32);
        tokens.put(token, user);
        Map<String, Object> data = new HashMap<>();
        data.put("access_token", token);
        data.put("user_id", user.id);
        data.put("created_at", user.createdAt);
        data.put("updated_at", user.updatedAt);
        data.put("is_play_now", user.playNow);
        return Map.of("data", data);
    }

    private static String text(Map<String, Object> in, String key) {
        Object value = in == null ? null : in.get(key);
        return value == null ? null : value.toString();
    }

    private static String required(Map<String, Object> in, String key) {
        String value = text(in, key);
        if (value == null || value.isEmpty()) {
            throw new Refused(400, key.replace('_', ' ') + " must not be empty");
        }
        return value;
    }
}
