/*
 * Turns JSON response text from the server into the item objects of the po package, with one
 * static method per kind of request. Each method follows the same order: it returns null for null
 * text, parses the text into a JSONObject, and asks the inherited getServerResultException whether
 * the response reports an error, throwing it if so. Only then does it convert the object with the
 * matching inherited get…Item helper. For list results it walks the "userList" or "dataList" array
 * instead. A JSONException is printed and swallowed, so malformed text gives a null result rather
 * than an exception.
 */
package com.quanemex.connect.parser;

import com.quanemex.connect.exception.ServerResultException;
import com.quanemex.connect.po.AccountItem;
import com.quanemex.connect.po.AccountVariableItem;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResultParser extends ResultParser
{
	/**
	 * Builds an AccountVariableItem from the account fields that getAccountItem reads plus an
	 * optional user list, and always passes null for the device list. Returns null when the text
	 * is null, the JSON is malformed, or getAccountItem returns null.
	 */
	public static AccountVariableItem parseLogin(String jsonString)
			throws ServerResultException
	{
		AccountVariableItem mAccountVariableItem = null;
		// With null text nothing is parsed and the initial null is returned.
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				// The error check runs before any field is read, so when an error is reported no
				// item is built from that response.
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				AccountItem mAccountItem = getAccountItem(jsonObject);
				// The list stays null when the "userList" key is absent, so callers can tell a
				// missing key (null) from an empty array (empty list).
				List<UserItem> mUserList = null;
				if (jsonObject.has("userList"))
				{
					mUserList = new ArrayList<UserItem>();
					JSONArray mUserArray = jsonObject.getJSONArray("userList");
					for (int i = 0; i < mUserArray.length(); i ++)
					{
						UserItem mUserItem = getUserItem(mUserArray
								.getJSONObject(i));
						// Entries for which getUserItem returns null are dropped. For example, an
						// array of 3 entries with one such entry yields a list of 2.
						if (mUserItem != null) mUserList.add(mUserItem);
					}
				}
				// The account is built only after the loop finishes, so a JSONException anywhere
				// in the array leaves the result null instead of an account with a partial list.
				if (mAccountItem != null)
				{
					// Argument order follows the constructor (accountId, emailAddress, password,
					// mobilePhone, createTime, userList, deviceList), which differs from
					// AccountItem's field order; no device list is read from this response.
					mAccountVariableItem = new AccountVariableItem(
							mAccountItem.getAccountId(),
							mAccountItem.getEmailAddress(),
							mAccountItem.getPassword(),
							mAccountItem.getMobilePhone(),
							mAccountItem.getCreateTime(), mUserList, null);
				}
			}
			catch (JSONException e)
			{
				// A JSONException from malformed text or a key of the wrong type is only printed,
				// and the method falls through to return whatever was built so far.
				e.printStackTrace();
			}
		}
		return mAccountVariableItem;
	}

	/**
	 * Performs exactly the same steps as parseLogin on the register response, so a change to one
	 * response format needs the same change in both methods.
	 */
	public static AccountVariableItem parseRegister(String jsonString)
			throws ServerResultException
	{
		AccountVariableItem mAccountVariableItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				AccountItem mAccountItem = getAccountItem(jsonObject);
				List<UserItem> mUserList = null;
				if (jsonObject.has("userList"))
				{
					mUserList = new ArrayList<UserItem>();
					JSONArray mUserArray = jsonObject.getJSONArray("userList");
					for (int i = 0; i < mUserArray.length(); i ++)
					{
						UserItem mUserItem = getUserItem(mUserArray
								.getJSONObject(i));
						if (mUserItem != null) mUserList.add(mUserItem);
					}
				}
				if (mAccountItem != null)
				{
					mAccountVariableItem = new AccountVariableItem(
							mAccountItem.getAccountId(),
							mAccountItem.getEmailAddress(),
							mAccountItem.getPassword(),
							mAccountItem.getMobilePhone(),
							mAccountItem.getCreateTime(), mUserList, null);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mAccountVariableItem;
	}

	/**
	 * The whole top-level object is handed to getUserItem, so the user fields are read from the
	 * same level as the error fields, not from a nested object.
	 */
	public static UserItem parseUserAdd(String jsonString)
			throws ServerResultException
	{
		UserItem mUserItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mUserItem = getUserItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mUserItem;
	}

	/**
	 * Returns only the users, with no account wrapper; the result is null when the key is absent
	 * or the text is null or unparsable.
	 */
	public static List<UserItem> parseUserQuery(String jsonString)
			throws ServerResultException
	{
		List<UserItem> mUserList = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				if (jsonObject.has("userList"))
				{
					// The list is assigned before the loop, so a JSONException partway through
					// returns the items already read. For example, a non-object element at index 2
					// returns the items from indexes 0 and 1 rather than null.
					mUserList = new ArrayList<UserItem>();
					JSONArray mUserArray = jsonObject.getJSONArray("userList");
					for (int i = 0; i < mUserArray.length(); i ++)
					{
						UserItem mUserItem = getUserItem(mUserArray
								.getJSONObject(i));
						if (mUserItem != null) mUserList.add(mUserItem);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mUserList;
	}

	/**
	 * Same shape as parseUserAdd: the result is whatever getUserItem reads from the top-level
	 * object.
	 */
	public static UserItem parseUserModify(String jsonString)
			throws ServerResultException
	{
		UserItem mUserItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mUserItem = getUserItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mUserItem;
	}

	/**
	 * Same shape as parseUserAdd; the result is read from the top-level object of the delete
	 * response.
	 */
	public static UserItem parseUserDelete(String jsonString)
			throws ServerResultException
	{
		UserItem mUserItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mUserItem = getUserItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mUserItem;
	}

	/**
	 * Reads the device from the top-level object through getDeviceItem once the error check
	 * passes.
	 */
	public static DeviceItem parseDeviceAdd(String jsonString)
			throws ServerResultException
	{
		DeviceItem mDeviceItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mDeviceItem = getDeviceItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mDeviceItem;
	}

	/**
	 * Same steps as parseDeviceAdd, applied to the delete response.
	 */
	public static DeviceItem parseDeviceDelete(String jsonString)
			throws ServerResultException
	{
		DeviceItem mDeviceItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mDeviceItem = getDeviceItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mDeviceItem;
	}

	/**
	 * Reads the location from the top-level object through getLocationItem.
	 */
	public static LocationItem parseLocationAdd(String jsonString)
			throws ServerResultException
	{
		LocationItem mLocationItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mLocationItem = getLocationItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mLocationItem;
	}

	/**
	 * Same steps as parseLocationAdd; add and get responses are read identically.
	 */
	public static LocationItem parseLocationGet(String jsonString)
			throws ServerResultException
	{
		LocationItem mLocationItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mLocationItem = getLocationItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mLocationItem;
	}

	/**
	 * Reads the weather record from the top-level object through getWeatherItem.
	 */
	public static WeatherItem parseWeatherAdd(String jsonString)
			throws ServerResultException
	{
		WeatherItem mWeatherItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mWeatherItem = getWeatherItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mWeatherItem;
	}

	/**
	 * Same steps as parseWeatherAdd; add and get responses are read identically.
	 */
	public static WeatherItem parseWeatherGet(String jsonString)
			throws ServerResultException
	{
		WeatherItem mWeatherItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mWeatherItem = getWeatherItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mWeatherItem;
	}

	/**
	 * Reads the suggestion from the top-level object through getSuggestionItem.
	 */
	public static SuggestionItem parseSuggestionAdd(String jsonString)
			throws ServerResultException
	{
		SuggestionItem mSuggestionItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mSuggestionItem = getSuggestionItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mSuggestionItem;
	}

	/**
	 * Reads the version record from the top-level object through getVersionItem.
	 */
	public static VersionItem parseVersionGetLatest(String jsonString)
			throws ServerResultException
	{
		VersionItem mVersionItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mVersionItem = getVersionItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mVersionItem;
	}

	/**
	 * Reads one measurement record from the top-level object through getBPHDataItem.
	 */
	public static BPHDataItem parseDataAddBPH(String jsonString)
			throws ServerResultException
	{
		BPHDataItem mBPHDataItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mBPHDataItem = getBPHDataItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mBPHDataItem;
	}

	/**
	 * Reads measurement records from the "dataList" array; entries for which getBPHDataItem
	 * returns null are skipped.
	 */
	public static List<BPHDataItem> parseDataQueryBPH(String jsonString)
			throws ServerResultException
	{
		List<BPHDataItem> mBPHDataList = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				// An absent "dataList" key gives null, while an empty array gives an empty list.
				if (jsonObject.has("dataList"))
				{
					// As in parseUserQuery, the list exists before the loop, so a JSONException
					// mid-array returns the records read up to that point.
					mBPHDataList = new ArrayList<BPHDataItem>();
					JSONArray mBPHDataArray = jsonObject.getJSONArray("dataList");
					for (int i = 0; i < mBPHDataArray.length(); i ++)
					{
						BPHDataItem mBPHDataItem = getBPHDataItem(mBPHDataArray
								.getJSONObject(i));
						if (mBPHDataItem != null) mBPHDataList.add(mBPHDataItem);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mBPHDataList;
	}

	/**
	 * Same steps as parseDataAddBPH, applied to the modify response.
	 */
	public static BPHDataItem parseDataModifyBPH(String jsonString)
			throws ServerResultException
	{
		BPHDataItem mBPHDataItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mBPHDataItem = getBPHDataItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mBPHDataItem;
	}

	/**
	 * Uses getDataItem and is declared as returning plain DataItem, so callers get only the shared
	 * record fields through this type.
	 */
	public static DataItem parseDataDelete(String jsonString)
			throws ServerResultException
	{
		DataItem mDataItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mDataItem = getDataItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mDataItem;
	}

	/**
	 * Reads the report from the top-level object through getReportItem.
	 */
	public static ReportItem parseReportAddWeekly(String jsonString)
			throws ServerResultException
	{
		ReportItem mReportItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mReportItem = getReportItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mReportItem;
	}

	/**
	 * Reads the remote info from the top-level object through getRemoteInfoItem.
	 */
	public static RemoteInfoItem parseRemoteInfoCheck(String jsonString)
			throws ServerResultException
	{
		RemoteInfoItem mRemoteInfoItem = null;
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				ServerResultException mServerResultException = getServerResultException(jsonObject);
				if (mServerResultException != null) throw mServerResultException;
				mRemoteInfoItem = getRemoteInfoItem(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mRemoteInfoItem;
	}
}
