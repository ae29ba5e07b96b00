package standin.server;

import com.google.gson.JsonObject;

/**
 * The app's account paths. /user/login_log records each start: 200 for an empty user id or a
 * known user, 401 for a user id this server does not know (the app then clears its login).
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer server) {
        AppData app = server.app();
        server.route("/user/login_log", call -> {
            JsonObject body = call.jsonObject();
            String userId = body.has("userId") ? body.get("userId").getAsString() : "";
            boolean known;
            synchronized (app) {
                known = userId.isEmpty() || app.users.containsKey(userId);
                if (known && !userId.isEmpty()) {
                    app.users.get(userId).add("lastLogin", body);
                }
            }
            if (known) {
                AppData.ok(call, null);
            } else {
                AppData.reply(call, 401, "unknown user", null);
            }
        });
    }
}
