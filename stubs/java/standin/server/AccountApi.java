package standin.server;

import static standin.server.AppData.text;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;

/**
 * The app's account paths. /user/login_log records each start: 200 for an empty user id or a
 * known user, 401 for a user id this server does not know (the app then clears its login).
 * Accounts (app.users) are found by mobile number (areaCode + mobileNumber), e-mail or WeChat id.
 * /user/verify_code issues a six-digit code for a mobile number or an e-mail; the server sends no
 * SMS or e-mail, so it writes the code to its log (and app.codes). A code is used once.
 */
final class AccountApi {

    private static final Random RANDOM = new Random();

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
        server.route("/user/verify_code", call -> {
            String account = account(call.jsonObject());
            if (account.isEmpty()) {
                AppData.reply(call, 400, "no mobile number or e-mail", null);
                return;
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (app) {
                app.codes.put(account, code);
            }
            System.out.println("verification code for " + account + ": " + code);
            AppData.ok(call, null);
        });
        // {areaCode, mobileNumber, verifyCode} (a new number makes a new account), {email, password}
        // or {wechat, wechatName} (a new WeChat id makes a new account).
        server.route("/user/login", call -> {
            JsonObject body = call.jsonObject();
            synchronized (app) {
                JsonObject user;
                if (body.has("email")) {
                    user = find(app, "email", text(body, "email"));
                    if (user == null || !text(body, "password").equals(text(user, "password"))) {
                        AppData.reply(call, 401, "wrong e-mail or password", null);
                        return;
                    }
                } else if (body.has("wechat")) {
                    user = find(app, "wechat", text(body, "wechat"));
                    if (user == null) {
                        user = newUser(app, text(body, "wechatName"));
                        user.addProperty("wechat", text(body, "wechat"));
                    }
                } else {
                    if (!useCode(app, body)) {
                        AppData.reply(call, 400, "wrong verification code", null);
                        return;
                    }
                    user = find(app, "mobile", account(body));
                    if (user == null) {
                        user = newUser(app, text(body, "mobileNumber"));
                        user.addProperty("areaCode", text(body, "areaCode"));
                        user.addProperty("mobileNumber", text(body, "mobileNumber"));
                    }
                }
                AppData.ok(call, profile(user));
            }
        });
        // {email, verifyCode, password}
        server.route("/user/register", call -> {
            JsonObject body = call.jsonObject();
            synchronized (app) {
                if (!useCode(app, body)) {
                    AppData.reply(call, 400, "wrong verification code", null);
                } else if (find(app, "email", text(body, "email")) != null) {
                    AppData.reply(call, 409, "e-mail already registered", null);
                } else {
                    String email = text(body, "email");
                    JsonObject user = newUser(app, email.substring(0, Math.max(0, email.indexOf('@'))));
                    user.addProperty("email", email);
                    user.addProperty("password", text(body, "password"));
                    AppData.ok(call, profile(user));
                }
            }
        });
        // {email, verifyCode, password}
        server.route("/user/password/reset", call -> {
            JsonObject body = call.jsonObject();
            synchronized (app) {
                JsonObject user = find(app, "email", text(body, "email"));
                if (!useCode(app, body)) {
                    AppData.reply(call, 400, "wrong verification code", null);
                } else if (user == null) {
                    AppData.reply(call, 404, "no account with this e-mail", null);
                } else {
                    user.addProperty("password", text(body, "password"));
                    AppData.ok(call, null);
                }
            }
        });
        // {userId, areaCode, mobileNumber, verifyCode}
        server.route("/user/bind_mobile", call -> {
            JsonObject body = call.jsonObject();
            synchronized (app) {
                JsonObject user = app.users.get(text(body, "userId"));
                JsonObject holder = find(app, "mobile", account(body));
                if (!useCode(app, body)) {
                    AppData.reply(call, 400, "wrong verification code", null);
                } else if (user == null) {
                    AppData.reply(call, 404, "unknown user", null);
                } else if (holder != null && holder != user) {
                    AppData.reply(call, 409, "mobile number bound to another account", null);
                } else {
                    user.addProperty("areaCode", text(body, "areaCode"));
                    user.addProperty("mobileNumber", text(body, "mobileNumber"));
                    AppData.ok(call, profile(user));
                }
            }
        });
        // {userId}
        server.route("/user/info", call -> {
            synchronized (app) {
                JsonObject user = app.users.get(text(call.jsonObject(), "userId"));
                if (user == null) {
                    AppData.reply(call, 404, "unknown user", null);
                } else {
                    AppData.ok(call, profile(user));
                }
            }
        });
        // {userId, userName and/or wechat}
        server.route("/user/update", call -> {
            JsonObject body = call.jsonObject();
            synchronized (app) {
                JsonObject user = app.users.get(text(body, "userId"));
                if (user == null) {
                    AppData.reply(call, 404, "unknown user", null);
                    return;
                }
                for (String key : new String[]{"userName", "wechat"}) {
                    if (body.has(key)) {
                        user.addProperty(key, text(body, key));
                    }
                }
                AppData.ok(call, profile(user));
            }
        });
        // {userId, avatar: the image's bytes in base64}; the profile's avatar is then a URL of
        // GET /user/avatar?userId=..., which answers the bytes.
        server.route("/user/avatar/upload", call -> {
            JsonObject body = call.jsonObject();
            synchronized (app) {
                JsonObject user = app.users.get(text(body, "userId"));
                if (user == null) {
                    AppData.reply(call, 404, "unknown user", null);
                    return;
                }
                user.addProperty("avatarData", text(body, "avatar"));
                user.addProperty("avatar", call.baseUrl() + "/user/avatar?userId=" + text(body, "userId")
                        + "&v=" + RANDOM.nextInt(1000000));
                AppData.ok(call, profile(user));
            }
        });
        server.route("/user/avatar", call -> {
            String data;
            synchronized (app) {
                JsonObject user = app.users.get(call.param("userId"));
                data = user == null ? "" : text(user, "avatarData");
            }
            if (data.isEmpty()) {
                call.send(404, "text/plain", new byte[0]);
            } else {
                call.send(200, "application/octet-stream", Base64.getDecoder().decode(data));
            }
        });
    }

    /** The account a code is for: areaCode + mobileNumber, or else the e-mail ("" when neither). */
    private static String account(JsonObject o) {
        return o.has("mobileNumber") ? text(o, "areaCode") + text(o, "mobileNumber") : text(o, "email");
    }

    /** Whether body.verifyCode is the code issued for body's account; a matching code is used up. */
    private static boolean useCode(AppData app, JsonObject body) {
        String account = account(body);
        String code = app.codes.get(account);
        if (code == null || !code.equals(text(body, "verifyCode"))) {
            return false;
        }
        app.codes.remove(account);
        return true;
    }

    /** The user whose key ("mobile" = areaCode + mobileNumber) is value, or null. */
    private static JsonObject find(AppData app, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject user : app.users.values()) {
            String own = "mobile".equals(key) ? (user.has("mobileNumber") ? account(user) : "") : text(user, key);
            if (value.equals(own)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject newUser(AppData app, String userName) {
        String userId = "u" + (app.users.size() + 1);
        while (app.users.containsKey(userId)) {
            userId += "0";
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userName", userName);
        app.users.put(userId, user);
        return user;
    }

    /** What the app sees of an account: all but the password, the avatar's bytes and the login log. */
    private static JsonObject profile(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("avatarData");
        data.remove("lastLogin");
        return data;
    }
}
