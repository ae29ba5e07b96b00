package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The maker's products (data file products.json). /series/list answers data.list; with
 * removePrefix 1 the icon paths stay relative, otherwise they are made absolute on this server.
 * /series/detail ({"id":...}) answers one product with absolute logo, APK and photo URLs and the
 * APK's fileSize in bytes. The logos, photos and APKs are served (see Files).
 */
final class SeriesApi {

    private SeriesApi() {
    }

    static void register(StandInServer server) {
        JsonArray products = StandInServer.data("products.json").getAsJsonArray();
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            Files.png(server, "/" + product.get("iconPath").getAsString(), 96, 96);
            for (JsonElement photo : product.getAsJsonArray("photos")) {
                Files.png(server, "/" + photo.getAsString(), 180, 320);
            }
            String apk = product.get("appMainPath").getAsString();
            if (!apk.isEmpty()) {
                product.addProperty("fileSize", Files.apk(server, "/" + apk, product.get("apkSize").getAsInt()));
            }
        }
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
        server.route("/series/detail", call -> {
            JsonObject found = AppData.find(products, call.param("id"));
            if (found == null) {
                AppData.reply(call, 404, "no such product", null);
                return;
            }
            JsonObject product = found.deepCopy();
            String base = call.baseUrl() + "/";
            product.addProperty("iconPath", base + product.get("iconPath").getAsString());
            String apk = product.get("appMainPath").getAsString();
            product.addProperty("appMainPath", apk.isEmpty() ? "" : base + apk);
            JsonArray photos = new JsonArray();
            for (JsonElement photo : product.getAsJsonArray("photos")) {
                photos.add(base + photo.getAsString());
            }
            product.add("photos", photos);
            AppData.ok(call, product);
        });
    }
}
