/*
 * Holds a device entry tied to an account and serializes it to JSON. Serialization needs both
 * deviceId and accountId; otherwise it yields null, and lists built from these objects skip such
 * entries.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceItem
{
	private String deviceId = null;

	private String accountId = null;

	private String deviceType = null;

	private Long createTime = null;

	public DeviceItem(String deviceId, String accountId, String deviceType,
			Long createTime)
	{
		this.deviceId = deviceId;
		this.accountId = accountId;
		this.deviceType = deviceType;
		this.createTime = createTime;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public Long getCreateTime()
	{
		return createTime;
	}

	public JSONObject toJSONObject()
	{
		JSONObject mDeviceObject = null;
		// Both ids are required together; with either one missing the method returns null, and the
		// optional type and createTime are written only when non-null.
		if (deviceId != null && accountId != null)
		{
			mDeviceObject = new JSONObject();
			try
			{
				mDeviceObject.put("deviceId", deviceId);
				mDeviceObject.put("accountId", accountId);
				if (deviceType != null)
				{
					mDeviceObject.put("deviceType", deviceType);
				}
				if (createTime != null)
				{
					mDeviceObject.put("createTime", createTime);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mDeviceObject;
	}

	public String toJSONString()
	{
		JSONObject mDeviceObject = toJSONObject();
		if (mDeviceObject != null)
		{
			return mDeviceObject.toString();
		}
		return null;
	}
}
