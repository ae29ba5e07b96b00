package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State that the app's areas share, as JSON objects keyed by id, so each area reads and writes
 * the keys it needs: users (userId -> profile: mobileNumber, email, password, userName, ...) and
 * readings (id -> heart rate reading), the verification codes issued (account -> code: a mobile
 * number with its area code, or an e-mail) and the feedbacks (in the order received). Lock on this
 * object around every use.
 */
public final class AppData {
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> readings = new LinkedHashMap<>();
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();

    /** The app's answer: {"code":200,"msg":"success","data":...}. */
    public static void ok(Call call, Object data) throws IOException {
        reply(call, 200, "success", data);
    }

    /** An app answer with the code and msg given, and data where it is not null. */
    public static void reply(Call call, int code, String msg, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            body.add("data", (JsonElement) data);
        } else if (data != null) {
            body.add("data", Call.GSON.toJsonTree(data));
        }
        call.answer(body);
    }

    /** o's key as text, "" when it is absent or null. */
    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The item of items whose "id" is id, or null. */
    static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** text with &, < and > escaped for an HTML page. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
