package com.quanemex.connect.utils;

public class ServerEnvironment {

	public static final String SERVER_URL = "https://www.server.example";
	/**
	 * A separate host from SERVER_URL; a segment must be placed after the one that matches the
	 * request.
	 */
	public static final String SERVER_API_URL = "https://api-v1.server.example";
	
	/**
	 * Resource segments, several sharing a name with an item class in the po package, such as
	 * /location and /weather.
	 */
	public static final String SERVER_API_PATH_REMOTE_INFO = "/remote_info";
	public static final String SERVER_API_PATH_USER = "/user";
	public static final String SERVER_API_PATH_LOCATION = "/location";
	public static final String SERVER_API_PATH_WEATHER = "/weather";
	public static final String SERVER_API_PATH_VERSION = "/version";
	public static final String SERVER_API_PATH_REPORT = "/report";
	public static final String SERVER_API_PATH_SUGGESTION = "/suggestion";
	public static final String SERVER_API_PATH_DEVICE = "/device";
	public static final String SERVER_API_PATH_DATA = "/data";
	
	/**
	 * Action segments; /check also pairs with /remote_info when joined as shown above.
	 */
	public static final String SERVER_API_METHOD_CHECK = "/check";
	public static final String SERVER_API_METHOD_ADD = "/add";
	public static final String SERVER_API_METHOD_MODIFY = "/modify";
	public static final String SERVER_API_METHOD_DELETE = "/delete";
	public static final String SERVER_API_METHOD_QUERY = "/query";
	public static final String SERVER_API_METHOD_GET = "/get";
	
	/**
	 * Account action segments, kept apart from the general action segments above.
	 */
	public static final String SERVER_API_PATH_LOGIN = "/login";
	public static final String SERVER_API_PATH_REGISTER = "/register";
	
	/**
	 * Type segments used to narrow a data, version or report path.
	 */
	public static final String SERVER_API_DATA_TYPE_BPH = "/bph";
	
	public static final String SERVER_API_VERSION_TYPE_LATEST = "/latest";
	
	public static final String SERVER_API_REPORT_TYPE_WEEKLY = "/weekly";
	
	/**
	 * Codes are negative and grouped by range: -1 to -3 general, -10 to -13 account, -20 to
	 * -23 user, -50 weather, -70 location, -100 data.
	 */
	public static final int SERVER_ERROR_UNKNOWN = -1;
	/**
	 * Every code is distinct, so each value maps back to exactly one constant.
	 */
	public static final int SERVER_ERROR_NO_PARAMS = -2;
	public static final int SERVER_ERROR_UNKNOWN_PARAMS = -3;
	public static final int SERVER_ERROR_ACCOUNT_EMAIL_ADDRESS_MALFORMED = -10;
	public static final int SERVER_ERROR_ACCOUNT_EMAIL_ADDRESS_NOT_EXIST = -11;
	public static final int SERVER_ERROR_ACCOUNT_PASSWORD_WRONG = -12;
	public static final int SERVER_ERROR_ACCOUNT_EMAIL_USED = -13;
	public static final int SERVER_ERROR_USER_EMAIL_ADDRESS_MALFORMED = -20;
	public static final int SERVER_ERROR_USER_NOT_EXIST = -21;
	public static final int SERVER_ERROR_USER_GENDER_MALFORMED = -22;
	public static final int SERVER_ERROR_USER_BIRTH_TIME_WRONG = -23;
	/**
	 * Listed before -50, so the order of the lines does not follow the numeric ranges in the
	 * comment above.
	 */
	public static final int SERVER_ERROR_LOCATION_NOT_EXIST = -70;
	public static final int SERVER_ERROR_WEATHER_NOT_EXIST = -50;
	public static final int SERVER_ERROR_DATA_NOT_EXIST = -100;
}
