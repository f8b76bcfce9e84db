/*
 * Stand-in for the app's API server, which can't be had here: the JDK's HTTP server on this
 * machine, answering the app's requests from stubs/seed.json and keeping what they change while it
 * runs. Every answer is {code, msg, info}, info a list of JSON objects.
 */
package server;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    private static final List<String> NEED_LOGIN = Arrays.asList("Shop.checkApply", "Shop.getAuthInfo", "Shop.setAuth", "upload");
    private static final String[] SHOP = {"name", "des", "thumb", "certificate", "license", "tel", "other"};
    public static JSONObject db;
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts anew from the seed data, stopping the server that this process runs already. */
    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            sServer.stop(0);
        }
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), UTF_8));
        FILES.clear();
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/", ApiServer::handle);
        sServer.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
        }
        byte[] out = path.startsWith("/files/") ? FILES.get(path.substring(7))
                : path.startsWith("/h5/") ? ("<h1>" + path.substring(4) + "</h1>").getBytes(UTF_8)
                : api(path.substring(5), q, ex).getBytes(UTF_8);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private static String api(String service, Map<String, String> q, HttpExchange ex) throws IOException {
        String files = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
        JSONObject user = find("users", "id", q.get("uid"));
        if (NEED_LOGIN.contains(service) && (user == null || !q.get("token").equals(user.getString("token")))) {
            return reply(700, "Your login has expired, please log in again");
        }
        int page = Integer.parseInt(q.getOrDefault("p", "1"));
        JSONObject shops = db.getJSONObject("shops");
        switch (service) {
            case "Login.userLogin":
                user = find("users", "phone", q.get("phone"));
                if (user == null || !user.getString("pwd").equals(q.get("pwd"))) {
                    return reply(1001, "Wrong phone or password");
                }
                user.put("token", UUID.randomUUID().toString());
                return reply(0, "", user.clone().fluentRemove("pwd"));
            case "Live.getLists":
                return reply(0, "", page(rooms(files), page));
            case "Home.getAnchorRand":
                List<Object> rooms = rooms(files).collect(Collectors.toList());
                Collections.shuffle(rooms);
                return reply(0, "", page(rooms.stream(), 1));
            case "Live.checkLive":
                return rooms(files).anyMatch(r -> r.get("uid").equals(q.get("liveuid"))) ? reply(0, "") : reply(1005, "The live has ended");
            case "Live.getContribute":
                String field = new String[]{"gift", "charm", "hero"}[Integer.parseInt(q.get("type")) - 1];
                return reply(0, "", all("users").sorted(Comparator.comparing(u -> -u.getIntValue(field)))
                        .map(u -> new JSONObject().fluentPut("name", u.get("name")).fluentPut("value", u.get(field))).toArray());
            case "Video.getCityVideos":
                return reply(0, "", page(videos(files).filter(v -> q.get("city").isEmpty() || v.get("city").equals(q.get("city"))), page));
            case "Video.checkVideo":
                return videos(files).anyMatch(v -> v.get("id").equals(q.get("videoid"))) ? reply(0, "") : reply(1006, "This video has been removed");
            case "Shop.checkApply":
                JSONObject shop = shops.getJSONObject(user.getString("id"));
                if (shop != null) {
                    return reply(0, "", new JSONObject().fluentPut("isshop", shop.get("status")));
                }
                boolean level = user.getIntValue("level") >= 3;
                boolean fans = user.getIntValue("fans") >= 100;
                return reply(0, "", new JSONObject().fluentPut("isshop", -1).fluentPut("isapply", level && fans ? 1 : 0)
                        .fluentPut("explain", db.get("explain")).fluentPut("list", new Object[]{
                                new JSONObject().fluentPut("name", "Level 3 or higher").fluentPut("isok", level ? 1 : 0),
                                new JSONObject().fluentPut("name", "100 fans or more").fluentPut("isok", fans ? 1 : 0)}));
            case "Shop.getAuthInfo":
                return reply(0, "", shops.getOrDefault(user.getString("id"), new JSONObject()));
            case "Shop.setAuth":
                shop = new JSONObject().fluentPut("status", 0);
                for (int i = 0; i < SHOP.length; i++) {
                    if (i < 5 && q.get(SHOP[i]).isEmpty()) {
                        return reply(1002, "Please fill in " + SHOP[i]);
                    }
                    shop.put(SHOP[i], q.get(SHOP[i]));
                }
                shops.put(user.getString("id"), shop);
                return reply(0, "Submitted, the shop is under review");
            case "upload":
                byte[] file = ex.getRequestBody().readAllBytes();
                if (file.length == 0) {
                    return reply(1007, "The file is empty");
                }
                FILES.put(q.get("name"), file);
                return reply(0, "", new JSONObject().fluentPut("url", files + q.get("name")));
            default:
                return reply(404, "No such request: " + service);
        }
    }

    private static Stream<JSONObject> all(String name) {
        return db.getJSONArray(name).stream().map(JSONObject.class::cast);
    }

    private static JSONObject find(String name, String key, String value) {
        return all(name).filter(o -> o.get(key).equals(value)).findFirst().orElse(null);
    }

    private static Stream<JSONObject> rooms(String files) {
        return all("lives").filter(r -> r.getIntValue("islive") == 1).map(r -> r.clone()
                .fluentPut("name", find("users", "id", r.getString("uid")).get("name")).fluentPut("avatar", files + "avatar_" + r.get("uid"))
                .fluentPut("thumb", files + "cover_" + r.get("uid")).fluentPut("pull", files + "live_" + r.get("uid") + ".mp4"));
    }

    private static Stream<JSONObject> videos(String files) {
        return all("videos").map(v -> v.clone().fluentPut("thumb", files + "video_" + v.get("id")).fluentPut("href", files + "video_" + v.get("id") + ".mp4"));
    }

    private static Object[] page(Stream<?> list, int page) {
        return list.skip((page - 1) * 4L).limit(4).toArray();
    }

    private static String reply(int code, String msg, Object... info) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("info", info).toJSONString();
    }
}
