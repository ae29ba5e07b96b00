/*
 * Part of the stand-in server (see StandInServer): the paths of the connect library's API host
 * (api-v1.app.example), as com.quanemex.connect.connector.ServerConnector posts them (form fields
 * in snake_case). Answers carry the camelCase keys its parsers read; an error answer is
 * {"errorCode":N,"errorMsg":"..."} with the codes of com.quanemex.connect.utils.ServerEnvironment.
 * State in memory: accounts with passwords, users under an account, devices, locations, weather
 * records, data rows (bph), weekly reports, suggestions; versions from the data file
 * connect-versions.json.
 */
package standin.server;

import static com.quanemex.connect.utils.ServerEnvironment.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ConnectApi {
    /** Data row change kinds (modifyType). */
    private static final int ADDED = 0, MODIFIED = 1, DELETED = 2;
    /** Report type of a weekly report. */
    private static final int WEEKLY = 1;

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    private final Map<String, JsonObject> weathers = new LinkedHashMap<>();
    private final Map<String, JsonObject> rows = new LinkedHashMap<>();
    private final Map<String, JsonObject> reports = new LinkedHashMap<>();
    private final Map<String, JsonObject> suggestions = new LinkedHashMap<>();
    private final JsonArray versions;
    private long lastId;

    private ConnectApi(JsonArray versions) {
        this.versions = versions;
    }

    public static void register(StandInServer server) {
        ConnectApi api = new ConnectApi(StandInServer.data("connect-versions.json").getAsJsonArray());
        api.route(server, "/login", api::login);
        api.route(server, "/register", api::register);
        api.route(server, "/user/add", api::userAdd);
        api.route(server, "/user/query", api::userQuery);
        api.route(server, "/user/modify", api::userModify);
        api.route(server, "/user/delete", api::userDelete);
        api.route(server, "/device/add", api::deviceAdd);
        api.route(server, "/device/delete", api::deviceDelete);
        api.route(server, "/location/add", api::locationAdd);
        api.route(server, "/location/get", c -> find(api.locations, need(c, "location_id"),
                SERVER_ERROR_LOCATION_NOT_EXIST, "location does not exist"));
        api.route(server, "/weather/add", api::weatherAdd);
        api.route(server, "/weather/get", c -> find(api.weathers, need(c, "weather_id"),
                SERVER_ERROR_WEATHER_NOT_EXIST, "weather does not exist"));
        api.route(server, "/suggestion/add", api::suggestionAdd);
        api.route(server, "/version/get/latest", api::versionLatest);
        api.route(server, "/data/add/bph", api::dataAdd);
        api.route(server, "/data/modify/bph", api::dataModify);
        api.route(server, "/data/query/bph", api::dataQuery);
        api.route(server, "/data/delete", api::dataDelete);
        api.route(server, "/report/add/weekly", api::reportWeekly);
        api.route(server, "/remote_info/check", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("address", c.remoteAddress());
            o.addProperty("host", c.host());
            return o;
        });
    }

    private interface Path {
        JsonObject answer(Call call);
    }

    /** An error answer. */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void route(StandInServer server, String path, Path p) {
        server.route(path, call -> {
            JsonObject result;
            synchronized (this) {
                try {
                    result = p.answer(call);
                } catch (Failure f) {
                    result = new JsonObject();
                    result.addProperty("errorCode", f.code);
                    result.addProperty("errorMsg", f.getMessage());
                }
            }
            call.answer(result);
        });
    }

    // --- accounts and users

    private JsonObject login(Call c) {
        String email = need(c, "email_address");
        String password = need(c, "password");
        checkEmail(email, SERVER_ERROR_ACCOUNT_EMAIL_ADDRESS_MALFORMED);
        JsonObject account = accountByEmail(email);
        if (account == null) {
            throw new Failure(SERVER_ERROR_ACCOUNT_EMAIL_ADDRESS_NOT_EXIST, "email address not registered");
        }
        if (!password.equals(account.get("password").getAsString())) {
            throw new Failure(SERVER_ERROR_ACCOUNT_PASSWORD_WRONG, "wrong password");
        }
        String accountId = account.get("accountId").getAsString();
        if (c.param("device_id") != null) {
            putDevice(accountId, c);
        }
        return withUsers(account);
    }

    /** Creates the account and its first user (the profile fields sent with it). */
    private JsonObject register(Call c) {
        String email = need(c, "email_address");
        String password = need(c, "password");
        checkEmail(email, SERVER_ERROR_ACCOUNT_EMAIL_ADDRESS_MALFORMED);
        if (accountByEmail(email) != null) {
            throw new Failure(SERVER_ERROR_ACCOUNT_EMAIL_USED, "email address already registered");
        }
        String accountId = id("a");
        newUser(accountId, c);

        JsonObject account = new JsonObject();
        account.addProperty("accountId", accountId);
        account.addProperty("emailAddress", email);
        account.addProperty("password", password);
        if (c.param("mobile_phone") != null) {
            account.addProperty("mobilePhone", c.param("mobile_phone"));
        }
        account.addProperty("createTime", now());
        accounts.put(accountId, account);
        if (c.param("device_id") != null) {
            putDevice(accountId, c);
        }
        return withUsers(account);
    }

    private JsonObject userAdd(Call c) {
        String accountId = account(c);
        need(c, "username");
        return newUser(accountId, c);
    }

    /** A new user of the account, with the profile fields sent. */
    private JsonObject newUser(String accountId, Call c) {
        JsonObject user = userFields(new JsonObject(), c);
        user.addProperty("userId", id("u"));
        user.addProperty("accountId", accountId);
        user.addProperty("createTime", now());
        users.put(user.get("userId").getAsString(), user);
        return user;
    }

    private JsonObject userQuery(Call c) {
        JsonObject o = new JsonObject();
        o.add("userList", usersOf(account(c)));
        return o;
    }

    private JsonObject userModify(Call c) {
        JsonObject user = userFields(user(c).deepCopy(), c);
        users.put(user.get("userId").getAsString(), user);
        return user;
    }

    private JsonObject userDelete(Call c) {
        JsonObject user = user(c);
        users.remove(user.get("userId").getAsString());
        return user;
    }

    /** Copies the profile fields sent into user, then checks them (gender 0-2, a real birth date). */
    private static JsonObject userFields(JsonObject user, Call c) {
        text(user, "username", c, "username");
        text(user, "emailAddress", c, "email_address");
        text(user, "mobilePhone", c, "mobile_phone");
        number(user, "gender", integer(c, "gender"));
        number(user, "weight", decimal(c, "weight"));
        number(user, "birthYear", integer(c, "birth_year"));
        number(user, "birthMonth", integer(c, "birth_month"));
        number(user, "birthDay", integer(c, "birth_day"));
        if (user.has("emailAddress")) {
            checkEmail(user.get("emailAddress").getAsString(), SERVER_ERROR_USER_EMAIL_ADDRESS_MALFORMED);
        }
        Integer gender = integer(user, "gender");
        if (gender != null && (gender < 0 || gender > 2)) {
            throw new Failure(SERVER_ERROR_USER_GENDER_MALFORMED, "gender must be 0, 1 or 2");
        }
        Integer year = integer(user, "birthYear"), month = integer(user, "birthMonth"), day = integer(user, "birthDay");
        Calendar birth = Calendar.getInstance();
        int thisYear = birth.get(Calendar.YEAR);
        boolean wrong = year != null && (year < 1900 || year > thisYear) || month != null && (month < 1 || month > 12);
        if (!wrong && day != null) {
            birth.clear();
            birth.set(year == null ? 2000 : year, month == null ? 0 : month - 1, 1);
            wrong = day < 1 || day > (month == null ? 31 : birth.getActualMaximum(Calendar.DAY_OF_MONTH))
                    || year != null && month != null && birth.getTimeInMillis() + (day - 1) * 86400000L > now();
        }
        if (wrong) {
            throw new Failure(SERVER_ERROR_USER_BIRTH_TIME_WRONG, "birth date is not a past date");
        }
        return user;
    }

    private JsonObject accountByEmail(String email) {
        for (JsonObject a : accounts.values()) {
            if (a.get("emailAddress").getAsString().equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject withUsers(JsonObject account) {
        JsonObject o = account.deepCopy();
        o.add("userList", usersOf(account.get("accountId").getAsString()));
        return o;
    }

    private JsonArray usersOf(String accountId) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users.values()) {
            if (u.get("accountId").getAsString().equals(accountId)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The account_id sent, which must be a known account. */
    private String account(Call c) {
        String accountId = need(c, "account_id");
        if (!accounts.containsKey(accountId)) {
            throw new Failure(SERVER_ERROR_UNKNOWN_PARAMS, "unknown account_id");
        }
        return accountId;
    }

    /** The user_id sent, which must be a user of the account sent. */
    private JsonObject user(Call c) {
        String accountId = account(c);
        JsonObject user = users.get(need(c, "user_id"));
        if (user == null || !user.get("accountId").getAsString().equals(accountId)) {
            throw new Failure(SERVER_ERROR_USER_NOT_EXIST, "user does not exist");
        }
        return user;
    }

    // --- devices

    private JsonObject deviceAdd(Call c) {
        String accountId = account(c);
        need(c, "device_id");
        return putDevice(accountId, c);
    }

    private JsonObject putDevice(String accountId, Call c) {
        String key = accountId + " " + c.param("device_id");
        JsonObject device = devices.containsKey(key) ? devices.get(key) : new JsonObject();
        device.addProperty("deviceId", c.param("device_id"));
        device.addProperty("accountId", accountId);
        text(device, "deviceType", c, "device_type");
        if (!device.has("createTime")) {
            device.addProperty("createTime", now());
        }
        devices.put(key, device);
        return device;
    }

    private JsonObject deviceDelete(Call c) {
        JsonObject device = devices.remove(account(c) + " " + need(c, "device_id"));
        if (device == null) {
            throw new Failure(SERVER_ERROR_UNKNOWN_PARAMS, "unknown device_id");
        }
        return device;
    }

    // --- locations and weather

    private JsonObject locationAdd(Call c) {
        need(c, "latitude");
        need(c, "longitude");
        Float latitude = decimal(c, "latitude");
        Float longitude = decimal(c, "longitude");
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new Failure(SERVER_ERROR_UNKNOWN_PARAMS, "latitude or longitude out of range");
        }
        JsonObject location = new JsonObject();
        location.addProperty("locationId", id("l"));
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        text(location, "description", c, "description");
        location.addProperty("createTime", time(c, "create_time"));
        locations.put(location.get("locationId").getAsString(), location);
        return location;
    }

    private JsonObject weatherAdd(Call c) {
        String locationId = need(c, "location_id");
        need(c, "temperature");
        need(c, "code");
        find(locations, locationId, SERVER_ERROR_LOCATION_NOT_EXIST, "location does not exist");
        JsonObject weather = new JsonObject();
        weather.addProperty("weatherId", id("w"));
        weather.addProperty("locationId", locationId);
        weather.addProperty("temperature", decimal(c, "temperature"));
        weather.addProperty("code", integer(c, "code"));
        text(weather, "description", c, "description");
        weather.addProperty("createTime", time(c, "create_time"));
        weathers.put(weather.get("weatherId").getAsString(), weather);
        return weather;
    }

    // --- suggestions and versions

    private JsonObject suggestionAdd(Call c) {
        need(c, "version_type");
        need(c, "version_code");
        JsonObject s = new JsonObject();
        s.addProperty("suggestionId", id("s"));
        s.addProperty("versionType", integer(c, "version_type"));
        s.addProperty("versionName", need(c, "version_name"));
        s.addProperty("versionCode", integer(c, "version_code"));
        text(s, "deviceId", c, "device_id");
        text(s, "userId", c, "user_id");
        text(s, "accountId", c, "account_id");
        text(s, "content", c, "content");
        text(s, "emailAddress", c, "email_address");
        text(s, "mobilePhone", c, "mobile_phone");
        s.addProperty("createTime", now());
        suggestions.put(s.get("suggestionId").getAsString(), s);
        return s;
    }

    /** The version of the type sent with the highest versionCode; {} when there is none. */
    private JsonObject versionLatest(Call c) {
        need(c, "type");
        int type = integer(c, "type");
        JsonObject latest = new JsonObject();
        for (JsonElement e : versions) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("type").getAsInt() == type && (!latest.has("versionCode")
                    || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                latest = v;
            }
        }
        return latest;
    }

    // --- data rows (bph) and reports

    private static final String[][] ROW_TEXT = {{"type", "type"}, {"note", "note"},
            {"locationId", "location_id"}, {"weatherId", "weather_id"}};
    private static final String[][] ROW_VALUES = {{"systolic", "systolic"}, {"diastolic", "diastolic"},
            {"heartRate", "heart_rate"}, {"weight", "weight"}};

    private JsonObject dataAdd(Call c) {
        JsonObject user = user(c);
        JsonObject row = new JsonObject();
        row.addProperty("dataId", id("d"));
        row.addProperty("accountId", user.get("accountId").getAsString());
        row.addProperty("userId", user.get("userId").getAsString());
        row.addProperty("createTime", time(c, "create_time"));
        rowFields(row, c);
        row.addProperty("modifyType", ADDED);
        rows.put(row.get("dataId").getAsString(), row);
        return row;
    }

    private JsonObject dataModify(Call c) {
        JsonObject row = row(c).deepCopy();
        if (c.param("create_time") != null) {
            row.addProperty("createTime", time(c, "create_time"));
        }
        rowFields(row, c);
        row.addProperty("modifyType", MODIFIED);
        rows.put(row.get("dataId").getAsString(), row);
        return row;
    }

    private void rowFields(JsonObject row, Call c) {
        if (c.param("location_id") != null) {
            find(locations, c.param("location_id"), SERVER_ERROR_LOCATION_NOT_EXIST, "location does not exist");
        }
        if (c.param("weather_id") != null) {
            find(weathers, c.param("weather_id"), SERVER_ERROR_WEATHER_NOT_EXIST, "weather does not exist");
        }
        for (String[] f : ROW_TEXT) {
            text(row, f[0], c, f[1]);
        }
        for (String[] f : ROW_VALUES) {
            number(row, f[0], decimal(c, f[1]));
        }
        row.addProperty("modifyTime", now());
    }

    /** The user's rows, newest first; before/after bound createTime, modify_* bound modifyTime (exclusive). */
    private JsonObject dataQuery(Call c) {
        JsonObject user = user(c);
        Long before = time(c, "before", null), after = time(c, "after", null);
        Long modifyBefore = time(c, "modify_before", null), modifyAfter = time(c, "modify_after", null);
        Integer offset = integer(c, "offset"), limit = integer(c, "limit");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            long created = row.get("createTime").getAsLong(), modified = row.get("modifyTime").getAsLong();
            if (row.get("userId").equals(user.get("userId"))
                    && (before == null || created < before) && (after == null || created > after)
                    && (modifyBefore == null || modified < modifyBefore)
                    && (modifyAfter == null || modified > modifyAfter)) {
                found.add(row);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int from = Math.min(found.size(), offset == null ? 0 : Math.max(0, offset));
        int to = limit == null ? found.size() : Math.min(found.size(), from + Math.max(0, limit));
        JsonArray list = new JsonArray();
        for (JsonObject row : found.subList(from, to)) {
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("dataList", list);
        return o;
    }

    private JsonObject dataDelete(Call c) {
        JsonObject row = row(c).deepCopy();
        rows.remove(row.get("dataId").getAsString());
        row.addProperty("modifyTime", now());
        row.addProperty("modifyType", DELETED);
        return row;
    }

    /** The data_id sent, which must be a row of the user sent. */
    private JsonObject row(Call c) {
        JsonObject user = user(c);
        JsonObject row = rows.get(need(c, "data_id"));
        if (row == null || !row.get("userId").equals(user.get("userId"))) {
            throw new Failure(SERVER_ERROR_DATA_NOT_EXIST, "data does not exist");
        }
        return row;
    }

    /**
     * Sums up the user's rows with start_time <= createTime < end_time: the mean blood pressure
     * and heart rate; subjectLevel 0 = no readings, 1 = normal (under 120/80), 2 = elevated
     * (systolic 120-129), 3 = high (130/80 or more). language "zh..." gives Chinese, else English.
     */
    private JsonObject reportWeekly(Call c) {
        JsonObject user = user(c);
        need(c, "start_time");
        need(c, "end_time");
        long start = time(c, "start_time"), end = time(c, "end_time");
        if (end < start) {
            throw new Failure(SERVER_ERROR_UNKNOWN_PARAMS, "end_time before start_time");
        }
        double[] sum = new double[3];
        int[] count = new int[3];
        String[] keys = {"systolic", "diastolic", "heartRate"};
        for (JsonObject row : rows.values()) {
            long t = row.get("createTime").getAsLong();
            if (row.get("userId").equals(user.get("userId")) && t >= start && t < end) {
                for (int i = 0; i < 3; i++) {
                    if (row.has(keys[i])) {
                        sum[i] += row.get(keys[i]).getAsDouble();
                        count[i]++;
                    }
                }
            }
        }
        long[] mean = new long[3];
        for (int i = 0; i < 3; i++) {
            mean[i] = count[i] == 0 ? 0 : Math.round(sum[i] / count[i]);
        }
        boolean zh = c.param("language") != null && c.param("language").startsWith("zh");
        int level;
        String content;
        if (count[0] == 0 || count[1] == 0) {
            level = 0;
            content = zh ? "本周没有血压记录。" : "No blood pressure readings this week.";
        } else {
            level = mean[0] >= 130 || mean[1] >= 80 ? 3 : mean[0] >= 120 ? 2 : 1;
            String[] words = zh ? new String[] {"正常", "偏高", "高"} : new String[] {"normal", "elevated", "high"};
            content = String.format(zh ? "本周%d次测量，平均血压 %d/%d mmHg（%s），平均心率 %d 次/分。"
                    : "%d readings this week: mean blood pressure %d/%d mmHg (%s), mean heart rate %d bpm.",
                    count[0], mean[0], mean[1], words[level - 1], mean[2]);
        }
        JsonObject report = new JsonObject();
        String reportId = id("r");
        report.addProperty("reportId", reportId);
        report.addProperty("accountId", user.get("accountId").getAsString());
        report.addProperty("userId", user.get("userId").getAsString());
        report.addProperty("startTime", start);
        report.addProperty("endTime", end);
        report.addProperty("subjectLevel", level);
        report.addProperty("subjectContent", content);
        report.addProperty("htmlName", "weekly-" + reportId + ".html");
        report.addProperty("type", WEEKLY);
        report.addProperty("createTime", now());
        reports.put(reportId, report);
        return report;
    }

    // --- helpers

    private String id(String prefix) {
        return prefix + (++lastId);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** A required parameter: absent or empty is SERVER_ERROR_NO_PARAMS. */
    private static String need(Call c, String name) {
        String v = c.param(name);
        if (v == null || v.isEmpty()) {
            throw new Failure(SERVER_ERROR_NO_PARAMS, "missing " + name);
        }
        return v;
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, int code, String message) {
        JsonObject o = map.get(id);
        if (o == null) {
            throw new Failure(code, message);
        }
        return o;
    }

    private static void checkEmail(String email, int code) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(code, "malformed email address");
        }
    }

    private static void text(JsonObject o, String key, Call c, String name) {
        if (c.param(name) != null) {
            o.addProperty(key, c.param(name));
        }
    }

    private static void number(JsonObject o, String key, Number value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    private static Integer integer(Call c, String name) {
        return parsed(c, name, null, Integer::valueOf, "a whole number");
    }

    private static Integer integer(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : null;
    }

    private static Float decimal(Call c, String name) {
        return parsed(c, name, null, Float::valueOf, "a number");
    }

    /** A time in ms, now when absent. */
    private static long time(Call c, String name) {
        return time(c, name, now());
    }

    private static Long time(Call c, String name, Long absent) {
        return parsed(c, name, absent, Long::valueOf, "a time");
    }

    /** The parameter read by parse, absent when it is not sent; one that does not parse is SERVER_ERROR_UNKNOWN_PARAMS. */
    private static <T> T parsed(Call c, String name, T absent, Function<String, T> parse, String what) {
        try {
            return c.param(name) == null ? absent : parse.apply(c.param(name));
        } catch (NumberFormatException e) {
            throw new Failure(SERVER_ERROR_UNKNOWN_PARAMS, name + " is not " + what);
        }
    }
}
