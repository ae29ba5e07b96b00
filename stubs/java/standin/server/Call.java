/*
 * Part of the stand-in server (see StandInServer): one request and its answer. Reads the query
 * and the body (form-encoded or JSON), the Host header and the caller's address; writes a JSON
 * (or any other) answer.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {
    static final Gson GSON = new Gson();

    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonElement json;
    private boolean answered;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        String body = bytes.toString("UTF-8");

        readForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String trimmed = body.trim();
        if ((type != null && type.contains("json")) || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                json = new JsonParser().parse(trimmed.isEmpty() ? "null" : trimmed);
            } catch (JsonParseException e) {
                json = null;
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            readForm(body);
        }
    }

    private void readForm(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** A query or body parameter (a JSON body's top-level plain values, as text), or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The JSON body when it is an object, else an empty object. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The Host header as received (host[:port]). */
    public String host() {
        return exchange.getRequestHeaders().getFirst("Host");
    }

    /** The caller's IP address. */
    public String remoteAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** http://HOST from the Host header: the base of every URL the server hands out. */
    public String baseUrl() {
        return "http://" + host();
    }

    public HttpExchange exchange() {
        return exchange;
    }

    /** Answers 200 with value as JSON (a JsonElement, or any object Gson can write). */
    public void answer(Object value) throws IOException {
        answer(200, value);
    }

    public void answer(int status, Object value) throws IOException {
        String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        send(status, "application/json; charset=UTF-8", text.getBytes("UTF-8"));
    }

    /** Answers with raw bytes (a download, a page). */
    public void send(int status, String contentType, byte[] content) throws IOException {
        if (answered) {
            return;
        }
        answered = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, content.length == 0 || head ? -1 : content.length);
        if (head) {
            return;
        }
        OutputStream out = exchange.getResponseBody();
        out.write(content);
        out.close();
    }
}
