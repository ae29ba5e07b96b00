package standin.server;

import static standin.server.AppData.escape;
import static standin.server.AppData.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's messages and the pages push messages open (data file messages.json: messages,
 * reports, articles). /msg/list answers data.list in file order; /msg/detail answers the message
 * and marks it read; /msg/unread_count counts the unread ones (data.unreadCount, as text). The report
 * and article view pages are HTML: the report of query id (the first report when there is no id)
 * and the article of query id.
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(StandInServer server) {
        JsonObject file = StandInServer.data("messages.json").getAsJsonObject();
        JsonArray messages = file.getAsJsonArray("messages");
        JsonArray reports = file.getAsJsonArray("reports");
        JsonArray articles = file.getAsJsonArray("articles");
        Set<String> read = new HashSet<>();
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("read").getAsBoolean()) {
                read.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        server.route("/msg/list", call -> {
            JsonArray list = new JsonArray();
            synchronized (read) {
                for (JsonElement e : messages) {
                    JsonObject message = e.getAsJsonObject().deepCopy();
                    message.addProperty("read", read.contains(message.get("id").getAsString()));
                    list.add(message);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            AppData.ok(call, data);
        });
        server.route("/msg/detail", call -> {
            JsonObject message = find(messages, call.param("messageId"));
            if (message == null) {
                AppData.reply(call, 404, "message not found", null);
                return;
            }
            message = message.deepCopy();
            synchronized (read) {
                read.add(message.get("id").getAsString());
            }
            message.addProperty("read", true);
            AppData.ok(call, message);
        });
        server.route("/msg/unread_count", call -> {
            int unread;
            synchronized (read) {
                unread = messages.size() - read.size();
            }
            JsonObject data = new JsonObject();
            data.addProperty("unreadCount", String.valueOf(unread));
            AppData.ok(call, data);
        });
        server.route("/pulFinger/report/view", call -> {
            String id = call.param("id");
            page(call, id == null && reports.size() > 0 ? reports.get(0).getAsJsonObject() : find(reports, id));
        });
        server.route("/pulFinger/knowledge/view", call -> page(call, find(articles, call.param("id"))));
    }

    /** The item's title and body as an HTML page, or a 404 page. */
    private static void page(Call call, JsonObject item) throws IOException {
        String title = item == null ? "Not found" : escape(item.get("title").getAsString());
        String body = item == null ? "" : "<p>" + escape(item.get("body").getAsString()) + "</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + body + "</body></html>";
        call.send(item == null ? 404 : 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
    }
}
