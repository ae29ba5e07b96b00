/*
 * Turns JSON objects from server responses into item objects of the po package, and turns error
 * objects into ServerResultException. Every item builder follows the same pattern: a null object
 * yields null, and each known key is read only if present, otherwise its variable stays null. The
 * item is built only when its identifying keys were found; otherwise the builder returns null.
 * Numeric fields are boxed so that a missing value stays distinct from zero. Error objects go
 * through two steps: the JSON overload extracts errorCode and errorMsg, and the int overload maps
 * the code onto a known constant.
 */
package com.quanemex.connect.parser;

import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.po.AccountItem;
import com.quanemex.connect.po.BPHDataItem;
import com.quanemex.connect.po.DataItem;
import com.quanemex.connect.po.DeviceItem;
import com.quanemex.connect.po.LocationItem;
import com.quanemex.connect.po.RemoteInfoItem;
import com.quanemex.connect.po.ReportItem;
import com.quanemex.connect.po.SuggestionItem;
import com.quanemex.connect.po.UserItem;
import com.quanemex.connect.po.VersionItem;
import com.quanemex.connect.po.WeatherItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser {
	/**
	 * Requires only accountId, and the other four fields may be null. It returns null rather than
	 * a partial item when accountId is absent, so the result must be null-checked.
	 */
	protected static AccountItem getAccountItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		// Each key is checked with has() first, so a missing key leaves the variable null instead
		// of making the typed getter throw.
		String accountId = null;
		if(jsonObj.has("accountId"))
			accountId = jsonObj.getString("accountId");
		
		String emailAddress = null;
		if(jsonObj.has("emailAddress"))
			emailAddress = jsonObj.getString("emailAddress");
		
		String password = null;
		if(jsonObj.has("password"))
			password = jsonObj.getString("password");

		String mobilePhone = null;
		if(jsonObj.has("mobilePhone"))
			mobilePhone = jsonObj.getString("mobilePhone");
		
		Long createTime = null;
		// getLong needs a value readable as a number; otherwise it raises a JSONException, which
		// propagates out of this method like any other JSONException here.
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");

		if(accountId != null){
			// Arguments are positional, so their order must match the AccountItem constructor.
			// Swapping two String fields here would compile and silently exchange their values.
			return new AccountItem(accountId,
					emailAddress,
					password,
					mobilePhone,
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Requires both userId and accountId, so every returned user is tied to an account. Any other
	 * field may be missing and stays null.
	 */
	protected static UserItem getUserItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String userId = null;
		if(jsonObj.has("userId"))
			userId = jsonObj.getString("userId");
		
		String accountId = null;
		if(jsonObj.has("accountId"))
			accountId = jsonObj.getString("accountId");
		
		String username = null;
		if(jsonObj.has("username"))
			username = jsonObj.getString("username");
		
		String emailAddress = null;
		if(jsonObj.has("emailAddress"))
			emailAddress = jsonObj.getString("emailAddress");

		String mobilePhone = null;
		if(jsonObj.has("mobilePhone"))
			mobilePhone = jsonObj.getString("mobilePhone");
		
		Integer gender = null;
		if(jsonObj.has("gender"))
			gender = jsonObj.getInt("gender");
		
		Float weight = null;
		if(jsonObj.has("weight"))
			weight = ((Double)jsonObj.getDouble("weight")).floatValue();
		
		Integer birthYear = null;
		// The birth date arrives as three separate integers, each optional on its own, so a record
		// can carry a year without a month or a day.
		if(jsonObj.has("birthYear"))
			birthYear = jsonObj.getInt("birthYear");

		Integer birthMonth = null;
		if(jsonObj.has("birthMonth"))
			birthMonth = jsonObj.getInt("birthMonth");
		
		Integer birthDay = null;
		if(jsonObj.has("birthDay"))
			birthDay = jsonObj.getInt("birthDay");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");

		if(userId != null && accountId != null){
			// gender, birthYear, birthMonth and birthDay are all Integer, so a reordering here
			// compiles without error and mislabels the values.
			return new UserItem(userId,
					accountId,
					username,
					emailAddress,
					mobilePhone,
					gender,
					weight,
					birthYear,
					birthMonth,
					birthDay,
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Has the same contract as the other builders but uses a single exit. deviceItem stays null
	 * unless jsonObj is non-null and both deviceId and accountId are present.
	 */
	protected static DeviceItem getDeviceItem(JSONObject jsonObj) throws JSONException{
		DeviceItem deviceItem = null;
		if(jsonObj != null){
			String deviceId = null;
			if(jsonObj.has("deviceId"))
				deviceId = jsonObj.getString("deviceId");
			
			String accountId = null;
			if(jsonObj.has("accountId"))
				accountId = jsonObj.getString("accountId");
			
			String deviceType = null;
			if(jsonObj.has("deviceType"))
				deviceType = jsonObj.getString("deviceType");
			
			Long createTime = null;
			if(jsonObj.has("createTime"))
				createTime = jsonObj.getLong("createTime");
			if(deviceId != null && accountId != null){
				deviceItem = new DeviceItem(deviceId, 
						accountId, 
						deviceType, 
						createTime);
			}
		}
		
		return deviceItem;
	}
	
	/**
	 * Only locationId is required, so a location is still returned when it has no latitude or
	 * longitude.
	 */
	protected static LocationItem getLocationItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String locationId = null;
		if(jsonObj.has("locationId"))
			locationId = jsonObj.getString("locationId");
		
		Float latitude = null;
		// Coordinates are narrowed from double to float; near a longitude of 120, float precision
		// keeps roughly five decimal places.
		if(jsonObj.has("latitude"))
			latitude = ((Double)jsonObj.getDouble("latitude")).floatValue();
		
		Float longitude = null;
		if(jsonObj.has("longitude"))
			longitude = ((Double)jsonObj.getDouble("longitude")).floatValue();
		
		String description = null;
		if(jsonObj.has("description"))
			description = jsonObj.getString("description");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		
		if(locationId != null){
			return new LocationItem(locationId,
					latitude,
					longitude,
					description,
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Requires weatherId and locationId, pairing each weather record with a location id.
	 * temperature, code and description are optional.
	 */
	protected static WeatherItem getWeatherItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String weatherId = null;
		if(jsonObj.has("weatherId"))
			weatherId = jsonObj.getString("weatherId");
		
		String locationId = null;
		if(jsonObj.has("locationId"))
			locationId = jsonObj.getString("locationId");
		
		Float temperature = null;
		if(jsonObj.has("temperature"))
			temperature = ((Double)jsonObj.getDouble("temperature")).floatValue();
		
		Integer code = null;
		if(jsonObj.has("code"))
			code = jsonObj.getInt("code");
		
		String description = null;
		if(jsonObj.has("description"))
			description = jsonObj.getString("description");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		if(weatherId != null && locationId != null){
			return new WeatherItem(weatherId,
					locationId,
					temperature,
					code,
					description,
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Only suggestionId is required. The version, device, user and account fields are all
	 * optional, so a suggestion may arrive with none of them.
	 */
	protected static SuggestionItem getSuggestionItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String suggestionId = null;
		if(jsonObj.has("suggestionId"))
			suggestionId = jsonObj.getString("suggestionId");
		
		Integer versionType = null;
		if(jsonObj.has("versionType"))
			versionType = jsonObj.getInt("versionType");
		
		String versionName = null;
		if(jsonObj.has("versionName"))
			versionName = jsonObj.getString("versionName");
		
		Integer versionCode = null;
		if(jsonObj.has("versionCode"))
			versionCode = jsonObj.getInt("versionCode");
		
		String deviceId = null;
		if(jsonObj.has("deviceId"))
			deviceId = jsonObj.getString("deviceId");
		
		String userId = null;
		if(jsonObj.has("userId"))
			userId = jsonObj.getString("userId");
		String accountId = null;
		if(jsonObj.has("accountId"))
			accountId = jsonObj.getString("accountId");
		
		String content = null;
		if(jsonObj.has("content"))
			content = jsonObj.getString("content");

		String userEmailAddress = null;
		// The JSON key is emailAddress, but its value fills the userEmailAddress argument. A
		// rename on either side must keep this mapping.
		if(jsonObj.has("emailAddress"))
			userEmailAddress = jsonObj.getString("emailAddress");

		String mobilePhone = null;
		if(jsonObj.has("mobilePhone"))
			mobilePhone = jsonObj.getString("mobilePhone");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		if(suggestionId != null){
			// Eleven positional arguments, several of them String and several Integer, so their
			// order must match the SuggestionItem constructor exactly.
			return new SuggestionItem(suggestionId, 
					versionType, 
					versionName, 
					versionCode, 
					deviceId, 
					userId, 
					accountId, 
					content, 
					userEmailAddress, 
					mobilePhone, 
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Only versionId is required, and each of the other six fields may be null.
	 */
	protected static VersionItem getVersionItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String versionId = null;
		if(jsonObj.has("versionId"))
			versionId = jsonObj.getString("versionId");

		Integer versionCode = null;
		if(jsonObj.has("versionCode"))
			versionCode = jsonObj.getInt("versionCode");
		
		String versionName = null;
		if(jsonObj.has("versionName"))
			versionName = jsonObj.getString("versionName");
		
		String description = null;
		if(jsonObj.has("description"))
			description = jsonObj.getString("description");
		
		Integer type = null;
		if(jsonObj.has("type"))
			type = jsonObj.getInt("type");
		
		Long size = null;
		// size is read as a long, so values beyond the int range are kept whole.
		if(jsonObj.has("size"))
			size = jsonObj.getLong("size");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		if(versionId != null){
			return new VersionItem(versionId, 
					versionCode, 
					versionName,
					description,
					type,
					size,
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Requires dataId, accountId and userId. weatherId and locationId are optional and are read as
	 * plain id strings, not as nested objects.
	 */
	protected static DataItem getDataItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String dataId = null;
		if(jsonObj.has("dataId"))
			dataId = jsonObj.getString("dataId");
		
		String weatherId = null;
		if(jsonObj.has("weatherId"))
			weatherId = jsonObj.getString("weatherId");
		
		String locationId = null;
		if(jsonObj.has("locationId"))
			locationId = jsonObj.getString("locationId");
		
		String accountId = null;
		if(jsonObj.has("accountId"))
			accountId = jsonObj.getString("accountId");
		
		String userId = null;
		if(jsonObj.has("userId"))
			userId = jsonObj.getString("userId");
		
		// Here type is read as a String, whereas getVersionItem and getReportItem read a key of
		// the same name as an int.
		String type = null;
		if(jsonObj.has("type"))
			type = jsonObj.getString("type");
		
		String note = null;
		if(jsonObj.has("note"))
			note = jsonObj.getString("note");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		Long modifyTime = null;
		if(jsonObj.has("modifyTime"))
			modifyTime = jsonObj.getLong("modifyTime");
		
		Integer modifyType = null;
		if(jsonObj.has("modifyType"))
			modifyType = jsonObj.getInt("modifyType");
		
		if(dataId != null && accountId != null && userId != null){
			return new DataItem(dataId,
					weatherId,
					locationId, 
					accountId,
					userId,
					type,
					note,
					createTime,
					modifyTime,
					modifyType);
		}
		
		return null;
	}
	
	/**
	 * Repeats every field and the required-key rule of getDataItem, then adds four optional
	 * measurements. A change to the shared fields has to be made in both methods to keep them
	 * aligned.
	 */
	protected static BPHDataItem getBPHDataItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String dataId = null;
		if(jsonObj.has("dataId"))
			dataId = jsonObj.getString("dataId");
		
		String weatherId = null;
		if(jsonObj.has("weatherId"))
			weatherId = jsonObj.getString("weatherId");
		
		String locationId = null;
		if(jsonObj.has("locationId"))
			locationId = jsonObj.getString("locationId");
		
		String accountId = null;
		if(jsonObj.has("accountId"))
			accountId = jsonObj.getString("accountId");
		
		String userId = null;
		if(jsonObj.has("userId"))
			userId = jsonObj.getString("userId");
		
		String type = null;
		if(jsonObj.has("type"))
			type = jsonObj.getString("type");
		
		String note = null;
		if(jsonObj.has("note"))
			note = jsonObj.getString("note");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		Long modifyTime = null;
		if(jsonObj.has("modifyTime"))
			modifyTime = jsonObj.getLong("modifyTime");
		
		Integer modifyType = null;
		if(jsonObj.has("modifyType"))
			modifyType = jsonObj.getInt("modifyType");
		
		Float systolic = null;
		// Each measurement is narrowed from double to float on its own, so a record can carry
		// systolic without diastolic.
		if(jsonObj.has("systolic"))
			systolic = ((Double)jsonObj.getDouble("systolic")).floatValue();
		
		Float diastolic = null;
		if(jsonObj.has("diastolic"))
			diastolic = ((Double)jsonObj.getDouble("diastolic")).floatValue();
		
		Float heartRate = null;
		if(jsonObj.has("heartRate"))
			heartRate = ((Double)jsonObj.getDouble("heartRate")).floatValue();
		
		Float weight = null;
		if(jsonObj.has("weight"))
			weight = ((Double)jsonObj.getDouble("weight")).floatValue();
		
		if(dataId != null && accountId != null && userId != null){
			// systolic, diastolic, heartRate and weight are all Float, so their order here must
			// match the BPHDataItem constructor exactly.
			return new BPHDataItem(dataId,
					weatherId,
					locationId, 
					accountId,
					userId,
					type,
					note,
					createTime,
					modifyTime,
					modifyType,
					systolic,
					diastolic,
					heartRate,
					weight);
		}
		
		return null;
	}
	
	/**
	 * Requires reportId, accountId and userId. Either end of the startTime to endTime window may
	 * be missing, and the two are not checked against each other.
	 */
	protected static ReportItem getReportItem(JSONObject jsonObj) throws JSONException{
		if(jsonObj == null)
			return null;
		
		String reportId = null;
		if(jsonObj.has("reportId"))
			reportId = jsonObj.getString("reportId");
		
		String accountId = null;
		if(jsonObj.has("accountId"))
			accountId = jsonObj.getString("accountId");
		
		String userId = null;
		if(jsonObj.has("userId"))
			userId = jsonObj.getString("userId");
		
		Long startTime = null;
		// Both bounds are read as longs, the same way as createTime.
		if(jsonObj.has("startTime"))
			startTime = jsonObj.getLong("startTime");
		
		Long endTime = null;
		if(jsonObj.has("endTime"))
			endTime = jsonObj.getLong("endTime");
		
		Integer subjectLevel = null;
		if(jsonObj.has("subjectLevel"))
			subjectLevel = jsonObj.getInt("subjectLevel");
		
		String subjectContent = null;
		if(jsonObj.has("subjectContent"))
			subjectContent = jsonObj.getString("subjectContent");
		
		String htmlName = null;
		if(jsonObj.has("htmlName"))
			htmlName = jsonObj.getString("htmlName");
		
		Integer type = null;
		if(jsonObj.has("type"))
			type = jsonObj.getInt("type");
		
		Long createTime = null;
		if(jsonObj.has("createTime"))
			createTime = jsonObj.getLong("createTime");
		
		if(reportId != null && accountId != null && userId != null){
			return new ReportItem(reportId,
					accountId, 
					userId, 
					startTime, 
					endTime, 
					subjectLevel, 
					subjectContent, 
					htmlName, 
					type, 
					createTime);
		}
		
		return null;
	}
	
	/**
	 * Requires address, while host is optional. Like getDeviceItem, it uses a single exit.
	 */
	protected static RemoteInfoItem getRemoteInfoItem(JSONObject jsonObj) throws JSONException{
		RemoteInfoItem remoteInfoItem = null;
		if(jsonObj != null){
			String address = null;
			if(jsonObj.has("address"))
				address = jsonObj.getString("address"); 
			
			String host = null;
			if(jsonObj.has("host"))
				host = jsonObj.getString("host");
			
			if(address != null){
				remoteInfoItem = new RemoteInfoItem(address, host);
			}
		}
		
		return remoteInfoItem;
	}
	
	/**
	 * Both errorCode and errorMsg must be present for an exception to be built. A null object or a
	 * missing key returns null, meaning the object did not describe an error.
	 */
	protected static ServerResultException getServerResultException(JSONObject jsonObj) throws JSONException{
		if(jsonObj != null){
			if(jsonObj.has("errorCode") && jsonObj.has("errorMsg")){
				// A value that cannot be read as an int raises a JSONException instead of being
				// mapped to ERROR_UNKNOWN.
				int errorCode = jsonObj.getInt("errorCode");
				String errorMsg = jsonObj.getString("errorMsg");
				

				return getServerResultException(errorCode, errorMsg);
			}
		}
		
		return null;
	}
	
	/**
	 * Maps a code onto the matching constant and keeps the server's message. Each case passes back
	 * the same code it matched, so the switch only filters which codes are accepted. For example,
	 * errorCode -99 matches no case, breaks out of the switch and yields ERROR_UNKNOWN with the
	 * message "unknown", discarding errorMsg.
	 */
	protected static ServerResultException getServerResultException(int errorCode, String errorMsg){
		switch(errorCode){
		// An explicit ERROR_UNKNOWN from the server keeps its own message, unlike an unlisted
		// code, which falls to the default.
		case ServerResultException.ERROR_UNKNOWN:
			return new ServerResultException(ServerResultException.ERROR_UNKNOWN, errorMsg);
		case ServerResultException.ERROR_NO_PARAMS:
			return new ServerResultException(ServerResultException.ERROR_NO_PARAMS, errorMsg);
		case ServerResultException.ERROR_UNKNOWN_PARAMS:
			return new ServerResultException(ServerResultException.ERROR_UNKNOWN_PARAMS, errorMsg);
			
		case ServerResultException.ERROR_ACCOUNT_EMAIL_ADDRESS_MALFORMED:
			return new ServerResultException(ServerResultException.ERROR_ACCOUNT_EMAIL_ADDRESS_MALFORMED, errorMsg);
		case ServerResultException.ERROR_ACCOUNT_EMAIL_ADDRESS_NOT_EXIST:
			return new ServerResultException(ServerResultException.ERROR_ACCOUNT_EMAIL_ADDRESS_NOT_EXIST, errorMsg);
		case ServerResultException.ERROR_ACCOUNT_PASSWORD_WRONG:
			return new ServerResultException(ServerResultException.ERROR_ACCOUNT_PASSWORD_WRONG, errorMsg);
		case ServerResultException.ERROR_ACCOUNT_EMAIL_USED:
			return new ServerResultException(ServerResultException.ERROR_ACCOUNT_EMAIL_USED, errorMsg);
			
		case ServerResultException.ERROR_USER_EMAIL_ADDRESS_MALFORMED:
			return new ServerResultException(ServerResultException.ERROR_USER_EMAIL_ADDRESS_MALFORMED, errorMsg);
		case ServerResultException.ERROR_USER_NOT_EXIST:
			return new ServerResultException(ServerResultException.ERROR_USER_NOT_EXIST, errorMsg);
		case ServerResultException.ERROR_USER_GENDER_MALFORMED:
			return new ServerResultException(ServerResultException.ERROR_USER_GENDER_MALFORMED, errorMsg);
		case ServerResultException.ERROR_USER_BIRTH_TIME_WRONG:
			return new ServerResultException(ServerResultException.ERROR_USER_BIRTH_TIME_WRONG, errorMsg);
		// Case labels must be compile-time constants, which these static final ints are. A new
		// code added to ServerResultException needs a matching case here, or it is reported as
		// unknown.
		case ServerResultException.ERROR_LOCATION_NOT_EXIST:
			return new ServerResultException(ServerResultException.ERROR_LOCATION_NOT_EXIST, errorMsg);
		case ServerResultException.ERROR_WEATHER_NOT_EXIST:
			return new ServerResultException(ServerResultException.ERROR_WEATHER_NOT_EXIST, errorMsg);
			
		case ServerResultException.ERROR_DATA_NOT_EXIST:
			return new ServerResultException(ServerResultException.ERROR_DATA_NOT_EXIST, errorMsg);
			
		default:
			break;
		}
		
		// Reached only through the default branch, since every case returns directly.
		return new ServerResultException(ServerResultException.ERROR_UNKNOWN, "unknown");
	}
}
