/*
 * Stand-in for the servers the sources talk to (stand-in, not the real services): the connect
 * library's API host (api-v1.app.example, see ConnectApi) and, as their areas add them, the app's
 * hosts (www.pulseapp.example, www.healthapp.example, www.heartsync.example,
 * www.vitals-service.example). One plain Java program (com.sun.net.httpserver + Gson, no Android
 * API) with real state kept in memory.
 *
 * Pointing clients at it: set the JVM system property server.url to baseUrl() (for example
 * http://127.0.0.1:8080); the connect library's Connector and the app's HTTP layer then replace
 * the scheme://host[:port] of every URL whose host ends in ".example" with it.
 *
 * Routes: keyed on the request path alone (the paths of all hosts are distinct); a path may be
 * routed once. Each area has its own class with a static register(StandInServer) that calls
 * route(path, handler) for its paths and keeps that area's state; add a line for it in
 * registerAreas() below. A Handler gets a Call (the request's params, JSON body, Host header and
 * caller's address; the answer writers). Handlers may run at the same time on several threads:
 * each area guards its own state. URLs the server hands out are built from the Host header
 * (Call.baseUrl()), so they point back at it.
 *
 * Data files: under stubs/resources/standin/ (a resource root, so on the class path as
 * /standin/NAME), read with data(NAME) when an area registers, i.e. at every start:
 *   connect-versions.json  the connect library's versions (/version/get/latest)
 *   products.json          the maker's products (/series/list, /series/detail)
 *   versions.json          the apps' newest versions (/hr/app/{finger,face}/getLastVersion)
 *   messages.json          the app's messages, reports and articles (/msg/*, report and article pages)
 *
 * Run: main(port) (default 8080) prints the base URL; see README "Stand-in server".
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class StandInServer {

    /** Answers one request routed to its path. */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    /** Each area's routes; the app's areas add their XxxApi.register(server) lines here. */
    private static void registerAreas(StandInServer server) {
        ConnectApi.register(server);
        AccountApi.register(server);
        SeriesApi.register(server);
        VersionApi.register(server);
        MessageApi.register(server);
        FeedbackApi.register(server);
        AppPageApi.register(server);
        HeartRateApi.register(server);
    }

    /** State the app's areas share (accounts, readings). */
    private final AppData app = new AppData();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final AtomicLong requests = new AtomicLong();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
    }

    /** Starts the server with every area's routes on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        registerAreas(server);
        server.http.start();
        return server;
    }

    /** For example http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Routes a path (e.g. "/user/add") to a handler; a path routed twice is an error. */
    public void route(String path, Handler handler) {
        if (routes.putIfAbsent(path, handler) != null) {
            throw new IllegalStateException("path routed twice: " + path);
        }
    }

    public AppData app() {
        return app;
    }

    /** Requests received so far, routed or not. */
    public long requestCount() {
        return requests.get();
    }

    /** Reads the data file stubs/resources/standin/NAME (JSON). */
    public static JsonElement data(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
        if (in == null) {
            throw new IllegalStateException("no data file standin/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Call call = new Call(exchange);
        try {
            Handler handler = routes.get(exchange.getRequestURI().getPath());
            if (handler == null) {
                call.answer(404, error("no route for " + exchange.getRequestURI().getPath()));
            } else {
                handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.answer(500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
