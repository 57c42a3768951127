package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game's server, on this machine: GET /settings serves settings.json, and
 * GET /redeem?code=C checks C against codes.txt (both in this folder), each code good once a run.
 */
public class GameServer {
    /** The port of the app's game_server string. */
    private static final int PORT = 8765;
    private static final Path DIR = Paths.get("stubs", "gameserver");
    private static final Set<String> used = new HashSet<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/settings", exchange -> answer(exchange, Files.readString(DIR.resolve("settings.json"))));
        server.createContext("/redeem", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String code = query == null ? "" : URLDecoder.decode(query.replaceFirst("^code=", ""), StandardCharsets.UTF_8);
            answer(exchange, redeem(code));
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static synchronized String redeem(String code) throws IOException {
        int result = 1;
        String message = "兑换码无效";
        if (Files.readAllLines(DIR.resolve("codes.txt")).contains(code)) {
            result = used.add(code) ? 0 : 2;
            message = result == 0 ? "兑换成功，获得礼包" : "兑换码已使用";
        }
        try {
            return new JSONObject().put("result", result).put("message", message).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
