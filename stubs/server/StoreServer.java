package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the store's server, which can't be had here: serves BaseApiService's three routes on
 * 127.0.0.1 with the stores of a JSON file, and keeps each device's last registration in memory.
 */
public class StoreServer {
    private final List<Map<String, String>> stores;
    private final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    /** The query of each device's last save_deviceInfo, by device_id. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    public StoreServer(String storesFile) throws IOException {
        try (FileReader reader = new FileReader(storesFile)) {
            stores = new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() {}.getType());
        }
        http.createContext("/index.php", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", 0);
        String route = query.get("route");
        if (route.equals("mobileapp/api/index/save_deviceInfo")) {
            devices.put(query.get("device_id"), query);
            reply.put("status", "success");
        } else if (route.equals("mobileapp/api/index/get_version_code")) {
            for (Map<String, String> store : stores) {
                if (store.get("store_id").equals(query.get("store_id"))) {
                    reply.put("status", 1);
                    reply.put("version_code", store.get("version_code"));
                }
            }
        } else if (route.equals("mobileapp/api/index")) {
            reply.put("status", 1);
            reply.put("data", stores);
        }
        byte[] body = new Gson().toJson(reply).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
