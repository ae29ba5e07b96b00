package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The maker's products (data file products.json). /series/list answers data.list; with
 * removePrefix 1 the icon paths stay relative, otherwise they are made absolute on this server.
 */
final class SeriesApi {

    private SeriesApi() {
    }

    static void register(StandInServer server) {
        JsonArray products = StandInServer.data("products.json").getAsJsonArray();
        server.route("/series/list", call -> {
            JsonObject request = call.jsonObject();
            boolean relative = request.has("removePrefix") && request.get("removePrefix").getAsInt() == 1;
            JsonArray list = new JsonArray();
            for (JsonElement e : products) {
                JsonObject product = e.getAsJsonObject().deepCopy();
                if (!relative) {
                    product.addProperty("iconPath", call.baseUrl() + "/" + product.get("iconPath").getAsString());
                }
                list.add(product);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            AppData.ok(call, data);
        });
    }
}
