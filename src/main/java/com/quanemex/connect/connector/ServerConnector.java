/*
 * Builds the form parameters for each server call and sends them with Connector.post. Every method
 * except remoteInfoCheck first checks its required arguments and returns null without sending
 * anything if one is null. It then fills a new HashMap with snake_case keys: required values are
 * always added, and optional ones only when non-null. The map goes to Connector.post with a fixed
 * endpoint address, and the reply string is returned unparsed for the proxy classes to hand to
 * ServerResultParser. The class holds no fields, so calls here do not depend on one another.
 */
package com.quanemex.connect.connector;

import java.util.HashMap;
import java.util.Map;

public class ServerConnector {
    /**
     * 登陆
     */
    public static String login(String emailAddress, String password, String deviceId,
                               String deviceType) {
        // Email and password are the only required values. If either is missing, the method
        // returns null before any request, and the proxy turns that into a null result instead of
        // parsing.
        if (emailAddress == null || password == null) {
            return null;
        }

        // A HashMap keeps no insertion order, so nothing should rely on the order of parameters.
        // The device fields below are added only when set, so a null device id leaves the key
        // absent rather than sending the text null.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("email_address", emailAddress);
        params.put("password", password);
        if (deviceId != null) {
            params.put("device_id", deviceId);
        }
        if (deviceType != null) {
            params.put("device_type", deviceType);
        }

        return Connector.post("https://api-v1.app.example/login", params);
    }

    /**
     * 注册
     */
    public static String register(String emailAddress, String password, String mobilePhone,
                                  String username, Integer gender, Float weight, Integer birthYear,
                                  Integer birthMonth, Integer birthDay, String deviceId,
                                  String deviceType) {
        // Same required pair as login; every profile and device field after it is optional.
        if (emailAddress == null || password == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("email_address", emailAddress);
        params.put("password", password);

        if (mobilePhone != null) {
            params.put("mobile_phone", mobilePhone);
        }
        if (username != null) {
            params.put("username", username);
        }
        // String.valueOf on a boxed number gives its decimal text, e.g. gender 1 becomes "1",
        // weight 70.5f becomes "70.5" and a whole-number Float such as 72f becomes "72.0". The
        // null guards matter because String.valueOf on a null Integer or Float returns the text
        // "null".
        if (gender != null) {
            params.put("gender", String.valueOf(gender));
        }
        if (weight != null) {
            params.put("weight", String.valueOf(weight));
        }

        // The birth date goes as three separate fields, each sent only if set, so a year with no
        // month or day sends only birth_year.
        if (birthYear != null) {
            params.put("birth_year", String.valueOf(birthYear));
        }
        if (birthMonth != null) {
            params.put("birth_month", String.valueOf(birthMonth));
        }
        if (birthDay != null) {
            params.put("birth_day", String.valueOf(birthDay));
        }

        if (deviceId != null) {
            params.put("device_id", deviceId);
        }
        if (deviceType != null) {
            params.put("device_type", deviceType);
        }

        return Connector.post("https://api-v1.app.example/register", params);
    }

    /**
     * 添加User
     */
    public static String userAdd(String accountId, String username, String emailAddress,
                                 String mobilePhone, Integer gender, Float weight,
                                 Integer birthYear, Integer birthMonth, Integer birthDay) {
        // A new user needs an owning accountId and a username; unlike register, email and phone
        // are optional here.
        if (accountId == null || username == null) {
            return null;
        }

        // accountId and username are put in unconditionally because the guard above proved them
        // non-null.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("username", username);
        if (emailAddress != null) {
            params.put("email_address", emailAddress);
        }
        if (mobilePhone != null) {
            params.put("mobile_phone", mobilePhone);
        }
        if (gender != null) {
            params.put("gender", String.valueOf(gender));
        }
        if (weight != null) {
            params.put("weight", String.valueOf(weight));
        }
        if (birthYear != null) {
            params.put("birth_year", String.valueOf(birthYear));
        }
        if (birthMonth != null) {
            params.put("birth_month", String.valueOf(birthMonth));
        }
        if (birthDay != null) {
            params.put("birth_day", String.valueOf(birthDay));
        }

        return Connector.post("https://api-v1.app.example/user/add", params);
    }

    /**
     * 查询User
     */
    public static String userQuery(String accountId) {
        // Only the account is sent; the reply text is returned as is, for the proxy to parse into
        // a list.
        if (accountId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);

        return Connector.post("https://api-v1.app.example/user/query", params);
    }

    /**
     * 修改User
     */
    public static String userModify(String accountId, String userId, String username,
                                    String emailAddress, String mobilePhone, Integer gender,
                                    Float weight, Integer birthYear, Integer birthMonth,
                                    Integer birthDay) {
        // accountId and userId pick the user to change. Every other field is sent only when
        // non-null, so a call with all fields null posts just the two identifiers.
        if (accountId == null || userId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);
        if (username != null) {
            params.put("username", username);
        }
        if (emailAddress != null) {
            params.put("email_address", emailAddress);
        }
        if (mobilePhone != null) {
            params.put("mobile_phone", mobilePhone);
        }
        if (gender != null) {
            params.put("gender", String.valueOf(gender));
        }
        if (weight != null) {
            params.put("weight", String.valueOf(weight));
        }
        if (birthYear != null) {
            params.put("birth_year", String.valueOf(birthYear));
        }
        if (birthMonth != null) {
            params.put("birth_month", String.valueOf(birthMonth));
        }
        if (birthDay != null) {
            params.put("birth_day", String.valueOf(birthDay));
        }

        return Connector.post("https://api-v1.app.example/user/modify", params);
    }

    /**
     * 删除User
     */
    public static String userDelete(String accountId, String userId) {
        // Both identifiers are required and nothing else is sent.
        if (accountId == null || userId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);

        return Connector.post("https://api-v1.app.example/user/delete", params);
    }

    /**
     * 添加Device
     */
    public static String deviceAdd(String accountId, String deviceId, String deviceType) {
        // deviceId is required here, unlike in login and register where it is optional; deviceType
        // stays optional.
        if (accountId == null || deviceId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("device_id", deviceId);
        if (deviceType != null) {
            params.put("device_type", deviceType);
        }

        return Connector.post("https://api-v1.app.example/device/add", params);
    }

    /**
     * 删除Device
     */
    public static String deviceDelete(String accountId, String deviceId) {
        // Both identifiers are required; no device type is sent for removal.
        if (accountId == null || deviceId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("device_id", deviceId);

        return Connector.post("https://api-v1.app.example/device/delete", params);
    }

    /**
     * 添加Location
     */
    public static String locationAdd(Float latitude, Float longitude, String description,
                                     Long createTime) {
        // Coordinates are required; description and createTime may be omitted.
        if (latitude == null || longitude == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        // Float text keeps only about seven significant digits, e.g. 31.2304f becomes "31.2304",
        // so finer coordinate precision is lost before sending. Magnitudes below 0.001 switch to E
        // notation, e.g. 0.0005f becomes "5.0E-4".
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        if (description != null) {
            params.put("description", description);
        }
        if (createTime != null) {
            // createTime is a Long sent as plain decimal digits; this code does not check its unit
            // or range.
            params.put("create_time", String.valueOf(createTime));
        }

        return Connector.post("https://api-v1.app.example/location/add", params);
    }

    /**
     * 获取Location
     */
    public static String locationGet(String locationId) {
        // No request is made for a null id; the reply is returned unparsed.
        if (locationId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("location_id", locationId);

        return Connector.post("https://api-v1.app.example/location/get", params);
    }

    /**
     * 添加Weather
     */
    public static String weatherAdd(String locationId, Float temperature, Integer code,
                                    String description, Long createTime) {
        // code is required alongside locationId and temperature. A temperature of 0 passes,
        // because only null is rejected.
        if (locationId == null || temperature == null || code == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("location_id", locationId);
        params.put("temperature", String.valueOf(temperature));
        // code goes as integer text, e.g. 3 becomes "3".
        params.put("code", String.valueOf(code));
        if (description != null) {
            params.put("description", description);
        }
        if (createTime != null) {
            params.put("create_time", String.valueOf(createTime));
        }

        return Connector.post("https://api-v1.app.example/weather/add", params);
    }

    /**
     * 获取Weather
     */
    public static String weatherGet(String weatherId) {
        // No request is made for a null id; the reply is returned unparsed.
        if (weatherId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("weather_id", weatherId);

        return Connector.post("https://api-v1.app.example/weather/get", params);
    }

    /**
     * 增加Suggestion
     */
    public static String suggestionAdd(Integer versionType, String versionName, Integer versionCode,
                                       String deviceId, String userId, String accountId,
                                       String content, String emailAddress, String mobilePhone) {
        // The guard checks only the version fields. Feedback with null content, no user and no
        // contact details is still posted, carrying just version_type, version_name and
        // version_code.
        if (versionType == null || versionName == null || versionCode == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("version_type", String.valueOf(versionType));
        params.put("version_name", versionName);
        params.put("version_code", String.valueOf(versionCode));
        // The identity and contact fields are independent and optional, so any mix of them may be
        // present.
        if (deviceId != null) {
            params.put("device_id", deviceId);
        }
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (accountId != null) {
            params.put("account_id", accountId);
        }
        if (content != null) {
            params.put("content", content);
        }
        if (emailAddress != null) {
            params.put("email_address", emailAddress);
        }
        if (mobilePhone != null) {
            params.put("mobile_phone", mobilePhone);
        }
        return Connector.post("https://api-v1.app.example/suggestion/add", params);
    }

    /**
     * 获取Version/Get/Latest
     */
    public static String versionGetLatest(Integer type) {
        // type is the only parameter and is sent as integer text.
        if (type == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));

        return Connector.post("https://api-v1.app.example/version/get/latest", params);
    }

    /**
     * 增加Data/Add/BPH
     */
    public static String dataAddBPH(String accountId, String userId, String type, String note, String locationId, String weatherId, Float systolic, Float diastolic, Float heartRate, Float weight, Long createTime) {
        // A reading must belong to an account and a user. Every measurement field is optional, so
        // a call with all of them null still posts the two identifiers.
        if (accountId == null || userId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);
        // type is sent as given, unlike the numeric fields below, which pass through
        // String.valueOf.
        if (type != null) {
            params.put("type", type);
        }
        if (note != null) {
            params.put("note", note);
        }
        if (locationId != null) {
            params.put("location_id", locationId);
        }
        if (weatherId != null) {
            params.put("weather_id", weatherId);
        }
        // Readings are Floats, e.g. systolic 120f is sent as "120.0" and heartRate 72.5f as
        // "72.5".
        if (systolic != null) {
            params.put("systolic", String.valueOf(systolic));
        }
        if (diastolic != null) {
            params.put("diastolic", String.valueOf(diastolic));
        }
        if (heartRate != null) {
            params.put("heart_rate", String.valueOf(heartRate));
        }
        if (weight != null) {
            params.put("weight", String.valueOf(weight));
        }
        // createTime is optional here; when it is null, the key is not sent.
        if (createTime != null) {
            params.put("create_time", String.valueOf(createTime));
        }
        return Connector.post("https://api-v1.app.example/data/add/bph", params);
    }

    /**
     * 修改Data/Modify/BPH
     */
    public static String dataModifyBPH(String accountId, String userId, String dataId, String type, String note, String locationId, String weatherId, Float systolic, Float diastolic, Float heartRate, Float weight, Long createTime) {
        // Same as adding a reading, except that dataId must name the record. The optional fields
        // follow the same rule: a null field is left out, never sent as empty.
        if (accountId == null || userId == null || dataId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);
        params.put("data_id", dataId);
        if (type != null) {
            params.put("type", type);
        }
        if (note != null) {
            params.put("note", note);
        }
        if (locationId != null) {
            params.put("location_id", locationId);
        }
        if (weatherId != null) {
            params.put("weather_id", weatherId);
        }
        if (systolic != null) {
            params.put("systolic", String.valueOf(systolic));
        }
        if (diastolic != null) {
            params.put("diastolic", String.valueOf(diastolic));
        }
        if (heartRate != null) {
            params.put("heart_rate", String.valueOf(heartRate));
        }
        if (weight != null) {
            params.put("weight", String.valueOf(weight));
        }
        if (createTime != null) {
            params.put("create_time", String.valueOf(createTime));
        }
        return Connector.post("https://api-v1.app.example/data/modify/bph", params);
    }

    /**
     * 查询Data/Query/BPH
     */
    public static String dataQueryBPH(String accountId, String userId, Long before, Long after, Integer offset, Integer limit, Long modifyBefore, Long modifyAfter) {
        // Only the two identifiers are required; with every filter null, the request carries just
        // account_id and user_id.
        if (accountId == null || userId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);

        // before and after are Longs and offset and limit are Integers, each sent as plain decimal
        // text, e.g. offset 20 and limit 10 become "20" and "10". This code does not check that
        // after is below before or that limit is positive.
        if (before != null) {
            params.put("before", String.valueOf(before));
        }
        if (after != null) {
            params.put("after", String.valueOf(after));
        }
        if (offset != null) {
            params.put("offset", String.valueOf(offset));
        }
        if (limit != null) {
            params.put("limit", String.valueOf(limit));
        }

        // The modification-time filters are independent of before and after, and either pair may
        // be sent alone.
        if (modifyBefore != null) {
            params.put("modify_before", String.valueOf(modifyBefore));
        }
        if (modifyAfter != null) {
            params.put("modify_after", String.valueOf(modifyAfter));
        }

        return Connector.post("https://api-v1.app.example/data/query/bph", params);
    }

    /**
     * 删除Data
     */
    public static String dataDelete(String accountId, String userId, String dataId) {
        // All three identifiers are required and nothing else is sent.
        if (accountId == null || userId == null || dataId == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);
        params.put("data_id", dataId);
        return Connector.post("https://api-v1.app.example/data/delete", params);
    }

    /**
     * 增加Report
     */
    public static String reportAddWeekly(String accountId, String userId, Long startTime, Long endTime, String language) {
        // Both identifiers and both time bounds are required, and language is the one optional
        // field. This code does not check that startTime precedes endTime or how long the span is.
        if (accountId == null || userId == null || startTime == null || endTime == null) {
            return null;
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("user_id", userId);
        params.put("start_time", String.valueOf(startTime));
        params.put("end_time", String.valueOf(endTime));
        if (language != null) {
            params.put("language", language);
        }
        return Connector.post("https://api-v1.app.example/report/add/weekly", params);
    }

    /**
     * 远程配置
     */
    public static String remoteInfoCheck() {
        // No parameters are needed, so null is passed in place of a map. Unlike every other method
        // here, there is no guard and no early null return.
        return Connector.post("https://api-v1.app.example/remote_info/check", null);
    }

}
