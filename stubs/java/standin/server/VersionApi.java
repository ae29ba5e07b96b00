package standin.server;

import com.google.gson.JsonObject;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The apps' newest published versions (data file versions.json, keyed by app: finger, face).
 * /hr/app/{app}/getLastVersion answers data {versionCode, versionName, description, downloadUrl};
 * the download URL points at this server, which serves the APK (see Files).
 */
final class VersionApi {

    private VersionApi() {
    }

    static void register(StandInServer server) {
        JsonObject versions = StandInServer.data("versions.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : versions.entrySet()) {
            JsonObject version = e.getValue().getAsJsonObject();
            String apk = version.get("apkPath").getAsString();
            Files.apk(server, "/" + apk, version.get("apkSize").getAsInt());
            server.route("/hr/app/" + e.getKey() + "/getLastVersion", call -> {
                JsonObject data = new JsonObject();
                data.add("versionCode", version.get("versionCode"));
                data.add("versionName", version.get("versionName"));
                data.add("description", version.get("description"));
                data.addProperty("downloadUrl", call.baseUrl() + "/" + apk);
                AppData.ok(call, data);
            });
        }
    }
}
