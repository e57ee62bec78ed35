/*
 * Stand-in for the invitation server (an outside service) that the app's InvitationApiClient calls: an HTTP server on
 * this machine that answers POST /invitation from a known client (HTTP Basic) with a JSON body holding a description
 * with a new endpoint id and an invitation token made from the request. An unknown client gets 401, a body without a
 * description 400. Run: main [port] [clientId:secret] (port 8099 and the app's placeholder credentials by default).
 */
package io.flutter.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.bouncycastle.util.encoders.Hex;

public final class InvitationServer {
    private final HttpServer server;
    private final String authorization;
    private final AtomicInteger endpoints = new AtomicInteger();

    public InvitationServer(int port, String client) throws IOException {
        authorization = "Basic " + Base64.getEncoder().encodeToString(client.getBytes(StandardCharsets.ISO_8859_1));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/invitation", this::invite);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        InvitationServer server = new InvitationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                args.length > 1 ? args[1] : "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET");
        System.out.println("Invitation server at " + server.baseUrl());
    }

    /** The URL to give taihoe.invitation.baseUrl. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void invite(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request;
        try {
            request = new Gson().fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            request = null;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{}");
        } else if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, "{\"error\":\"unknown client\"}");
        } else if (request == null || !request.has("description")) {
            answer(exchange, 400, "{\"error\":\"no description\"}");
        } else {
            int number = endpoints.incrementAndGet();
            Map<String, String> endpoint = new HashMap<>();
            endpoint.put("endpointId", String.valueOf(number));
            endpoint.put("token", token(body + number));
            answer(exchange, 200, new Gson().toJson(endpoint));
        }
    }

    private static String token(String request) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(request.getBytes(StandardCharsets.UTF_8));
            return Hex.toHexString(digest).toUpperCase();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
