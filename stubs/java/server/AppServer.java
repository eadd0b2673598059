/*
 * Stand-in for the app's server, on this machine: it takes device/add posts, keeps each device by
 * its device_id and answers with what it kept. Run: java stubs/java/server/AppServer.java PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a local HTTP server that binds only to loopback and starts serving inside its constructor,
 * so it answers as soon as it is built. Each post to /device/add is read as form fields into a
 * map, which is stored under its device_id, replacing any earlier entry with that id.
 */
public class AppServer {
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    public final HttpServer http;

    public AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/device/add", this::addDevice);
        http.start();
    }

    private void addDevice(HttpExchange exchange) throws IOException {
        Map<String, String> device = new LinkedHashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            // The limit of 2 keeps any later '=' inside the value, and a field with no '=' is
            // dropped.
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                device.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        // A post without device_id is stored under the key "null".
        devices.put(String.valueOf(device.get("device_id")), device);
        // The fields come back in the order they arrived, e.g. {device_id=a1, token=t}.
        byte[] answer = device.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]));
    }
}
