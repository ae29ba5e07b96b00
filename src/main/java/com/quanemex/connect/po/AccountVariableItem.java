/*
 * Combines an account's fields with its users and devices and serializes the whole tree to JSON,
 * with or without the top-level password. The lists are stored as passed and read at serialization
 * time, so later changes to them show up in the output. The output exists only when accountId is
 * non-null, and any null optional field or list is omitted.
 */
package com.quanemex.connect.po;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountVariableItem
{
	private String accountId = null;

	private String emailAddress = null;

	private String password = null;

	private String mobilePhone = null;

	private Long createTime = null;

	private List<UserItem> userList = null;

	private List<DeviceItem> deviceList = null;

	/**
	 * The lists are kept by reference, not copied; a null list means the key is omitted, while an
	 * empty list produces an empty JSON array.
	 */
	public AccountVariableItem(String accountId, String emailAddress,
			String password, String mobilePhone, Long createTime,
			List<UserItem> userList, List<DeviceItem> deviceList)
	{
		this.accountId = accountId;
		this.emailAddress = emailAddress;
		this.password = password;
		this.mobilePhone = mobilePhone;
		this.createTime = createTime;
		this.userList = userList;
		this.deviceList = deviceList;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public String getPassword()
	{
		return password;
	}

	public String getMobilePhone()
	{
		return mobilePhone;
	}

	public Long getCreateTime()
	{
		return createTime;
	}

	public List<UserItem> getUserList()
	{
		return userList;
	}

	public List<DeviceItem> getDeviceList()
	{
		return deviceList;
	}

	public JSONObject toJSONObject()
	{
		JSONObject mAccountObject = null;
		if (accountId != null)
		{
			mAccountObject = new JSONObject();
			try
			{
				mAccountObject.put("accountId", accountId);
				if (emailAddress != null)
				{
					mAccountObject.put("emailAddress", emailAddress);
				}
				if (password != null)
				{
					mAccountObject.put("password", password);
				}
				if (mobilePhone != null)
				{
					mAccountObject.put("mobilePhone", mobilePhone);
				}
				if (createTime != null)
				{
					mAccountObject.put("createTime", createTime);
				}
				// Each user is converted through UserItem.toJSONObject, and users that return null
				// are skipped. For example, 3 users with one null result produce a 2-element
				// "userList".
				if (userList != null)
				{
					JSONArray mUserArray = new JSONArray();
					for (UserItem mUserItem : userList)
					{
						JSONObject mUserObject = mUserItem.toJSONObject();
						if (mUserObject != null)
						{
							mUserArray.put(mUserObject);
						}
					}
					mAccountObject.put("userList", mUserArray);
				}
				// Devices follow the same rule: a DeviceItem lacking deviceId or accountId yields
				// null from its toJSONObject and is left out of "deviceList".
				if (deviceList != null)
				{
					JSONArray mDeviceArray = new JSONArray();
					for (DeviceItem mDeviceItem : deviceList)
					{
						JSONObject mDeviceObject = mDeviceItem.toJSONObject();
						if (mDeviceObject != null)
						{
							mDeviceArray.put(mDeviceObject);
						}
					}
					mAccountObject.put("deviceList", mDeviceArray);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mAccountObject;
	}

	/**
	 * Only the top-level password is omitted; nested users are written with the same
	 * UserItem.toJSONObject used by the full form.
	 */
	public JSONObject toNoPasswordJSONObject()
	{
		JSONObject mAccountObject = null;
		if (accountId != null)
		{
			mAccountObject = new JSONObject();
			try
			{
				mAccountObject.put("accountId", accountId);
				if (emailAddress != null)
				{
					mAccountObject.put("emailAddress", emailAddress);
				}
				if (mobilePhone != null)
				{
					mAccountObject.put("mobilePhone", mobilePhone);
				}
				if (createTime != null)
				{
					mAccountObject.put("createTime", createTime);
				}
				if (userList != null)
				{
					JSONArray mUserArray = new JSONArray();
					for (UserItem mUserItem : userList)
					{
						JSONObject mUserObject = mUserItem.toJSONObject();
						if (mUserObject != null)
						{
							mUserArray.put(mUserObject);
						}
					}
					mAccountObject.put("userList", mUserArray);
				}
				if (deviceList != null)
				{
					JSONArray mDeviceArray = new JSONArray();
					for (DeviceItem mDeviceItem : deviceList)
					{
						JSONObject mDeviceObject = mDeviceItem.toJSONObject();
						if (mDeviceObject != null)
						{
							mDeviceArray.put(mDeviceObject);
						}
					}
					mAccountObject.put("deviceList", mDeviceArray);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mAccountObject;
	}

	/**
	 * Null when accountId is null, because toJSONObject then returns null.
	 */
	public String toJSONString()
	{
		JSONObject mAccountObject = toJSONObject();
		if (mAccountObject != null)
		{
			return mAccountObject.toString();
		}
		return null;
	}

	public String toNoPasswordJSONString()
	{
		JSONObject mAccountObject = toNoPasswordJSONObject();
		if (mAccountObject != null)
		{
			return mAccountObject.toString();
		}
		return null;
	}
}
