package standin.server;

import static standin.server.AppData.escape;
import static standin.server.AppData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Part of the stand-in server (see StandInServer): the app's heart rate paths. Readings are kept in AppData.readings under the keys of the app's
 * HeartRateItem (id, userId, recordDate, heartRate, breathingRate, appType, timestamp, updateDate,
 * shortUrl, percent, userName); the app sends both rates as text, they are kept as integers.
 * /hr/add stores a user's reading (the app's id, or a new one), /hr/offline/share one without a
 * user; both answer the stored reading with its share data: percent is the share of the other
 * stored readings with a lower heart rate, shortUrl the page /hr/share?id=ID. /hr/list pages
 * through a user's readings, newest first (updateTime: only those updated later, in ms);
 * /hr/delete removes a user's reading.
 */
final class HeartRateApi {

    private HeartRateApi() {
    }

    static void register(StandInServer server) {
        AppData app = server.app();
        server.route("/hr/add", call -> AppData.ok(call, store(app, call, call.jsonObject())));
        server.route("/hr/offline/share", call -> {
            JsonObject body = call.jsonObject();
            body.remove("id");
            body.remove("userId");
            AppData.ok(call, store(app, call, body));
        });
        server.route("/hr/list", call -> {
            JsonObject body = call.jsonObject();
            String userId = text(body, "userId");
            int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 50;
            long updateTime = body.has("updateTime") ? body.get("updateTime").getAsLong() : 0;
            List<JsonObject> mine = new ArrayList<>();
            synchronized (app) {
                for (JsonObject reading : app.readings.values()) {
                    if (userId.equals(text(reading, "userId")) && millis(text(reading, "updateDate")) > updateTime) {
                        mine.add(reading.deepCopy());
                    }
                }
            }
            mine.sort((a, b) -> text(b, "recordDate").compareTo(text(a, "recordDate")));
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i >= 0 && i < mine.size() && i < pageNum * pageSize; i++) {
                list.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", mine.size());
            data.addProperty("pages", (mine.size() + pageSize - 1) / pageSize);
            AppData.ok(call, data);
        });
        server.route("/hr/delete", call -> {
            JsonObject body = call.jsonObject();
            String id = text(body, "id");
            boolean removed;
            synchronized (app) {
                JsonObject reading = app.readings.get(id);
                removed = reading != null && text(body, "userId").equals(text(reading, "userId"));
                if (removed) {
                    app.readings.remove(id);
                }
            }
            if (removed) {
                AppData.ok(call, null);
            } else {
                AppData.reply(call, 404, "no such reading", null);
            }
        });
        server.route("/hr/share", call -> {
            JsonObject reading;
            synchronized (app) {
                reading = app.readings.get(call.param("id"));
                reading = reading == null ? null : reading.deepCopy();
            }
            String page = reading == null
                    ? "<html><body><p>No such reading.</p></body></html>"
                    : "<html><head><meta charset=\"UTF-8\"><title>Heart rate</title></head><body>"
                    + "<h1>" + (reading.has("userName") ? escape(text(reading, "userName")) : "Heart rate") + "</h1>"
                    + "<p>Heart rate: " + reading.get("heartRate").getAsInt() + " per minute</p>"
                    + "<p>Breathing rate: " + reading.get("breathingRate").getAsInt() + " per minute</p>"
                    + "<p>Above " + text(reading, "percent") + "% of readings</p>"
                    + "<p>" + escape(text(reading, "recordDate")) + "</p></body></html>";
            call.send(reading == null ? 404 : 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Stores the posted reading under its id (a new one when it has none) and returns a copy. */
    private static JsonObject store(AppData app, Call call, JsonObject body) {
        Date now = new Date();
        String id = text(body, "id").isEmpty() ? UUID.randomUUID().toString() : text(body, "id");
        String userId = text(body, "userId");
        JsonObject reading = new JsonObject();
        reading.addProperty("id", id);
        if (!userId.isEmpty()) {
            reading.addProperty("userId", userId);
        }
        reading.addProperty("recordDate", text(body, "recordDate").isEmpty() ? format(now) : text(body, "recordDate"));
        int heartRate = body.get("heartRate").getAsInt();
        reading.addProperty("heartRate", heartRate);
        reading.addProperty("breathingRate", body.get("breathingRate").getAsInt());
        reading.addProperty("appType", text(body, "appType"));
        reading.addProperty("timestamp", now.getTime());
        reading.addProperty("updateDate", format(now));
        reading.addProperty("shortUrl", call.baseUrl() + "/hr/share?id=" + id);
        synchronized (app) {
            int others = 0;
            int lower = 0;
            for (JsonObject other : app.readings.values()) {
                if (!id.equals(text(other, "id"))) {
                    others++;
                    lower += other.get("heartRate").getAsInt() < heartRate ? 1 : 0;
                }
            }
            reading.addProperty("percent", String.valueOf(others == 0 ? 0 : lower * 100 / others));
            JsonObject user = app.users.get(userId);
            if (user != null && user.has("userName")) {
                reading.addProperty("userName", user.get("userName").getAsString());
            }
            app.readings.put(id, reading);
            return reading.deepCopy();
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
