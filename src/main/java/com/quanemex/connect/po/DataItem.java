/*
 * Holds the shared fields of a data record: its id, the weather, location, account and user ids,
 * type, note, timestamps and modifyType. It is built either from individual values or by copying
 * another record, and it is serialized to JSON. Subclasses add their own keys on top of the object
 * returned by toJSONObject.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class DataItem
{
	private String dataId = null;

	private String weatherId = null;

	private String locationId = null;

	private String accountId = null;
	
	private String userId = null;

	private String type = null;

	private String note = null;

	private Long createTime = null;

	private Long modifyTime = null;

	private Integer modifyType = null;

	public DataItem(String dataId, String weatherId, String locationId,
			String accountId, String userId, String type, String note,
			Long createTime, Long modifyTime, Integer modifyType)
	{
		this.dataId = dataId;
		this.weatherId = weatherId;
		this.locationId = locationId;
		this.accountId = accountId;
		this.userId = userId;
		this.type = type;
		this.note = note;
		this.createTime = createTime;
		this.modifyTime = modifyTime;
		this.modifyType = modifyType;
	}

	/**
	 * Reads every field through the source's getters, so the argument must be non-null; when it is
	 * a subclass, only these shared fields are copied.
	 */
	public DataItem(DataItem mDataItem)
	{
		this.dataId = mDataItem.getDataId();
		this.weatherId = mDataItem.getWeatherId();
		this.locationId = mDataItem.getLocationId();
		this.accountId = mDataItem.getAccountId();
		this.userId = mDataItem.getUserId();
		this.type = mDataItem.getType();
		this.note = mDataItem.getNote();
		this.createTime = mDataItem.getCreateTime();
		this.modifyTime = mDataItem.getModifyTime();
		this.modifyType = mDataItem.getModifyType();
	}

	public String getDataId()
	{
		return dataId;
	}

	public void setDataId(String dataId)
	{
		this.dataId = dataId;
	}

	public String getWeatherId()
	{
		return weatherId;
	}

	public void setWeatherId(String weatherId)
	{
		this.weatherId = weatherId;
	}

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(String locationId)
	{
		this.locationId = locationId;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}
	
	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public Long getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(Long createTime)
	{
		this.createTime = createTime;
	}

	public Long getModifyTime()
	{
		return modifyTime;
	}

	public void setModifyTime(Long modifyTime)
	{
		this.modifyTime = modifyTime;
	}
	
	public Integer getModifyType()
	{
		return modifyType;
	}

	public void setModifyType(Integer modifyType)
	{
		this.modifyType = modifyType;
	}

	public JSONObject toJSONObject()
	{
		JSONObject mDataObject = null;
		// dataId is required: without it the result is null, which also suppresses any subclass
		// keys built on this object.
		if (dataId != null)
		{
			mDataObject = new JSONObject();
			try
			{
				mDataObject.put("dataId", dataId);
				// Each optional field is written only when non-null, so absent values are left out
				// as keys rather than written as JSON null.
				if (weatherId != null)
				{
					mDataObject.put("weatherId", weatherId);
				}
				if (locationId != null)
				{
					mDataObject.put("locationId", locationId);
				}
				if (accountId != null)
				{
					mDataObject.put("accountId", accountId);
				}
				if (userId != null)
				{
					mDataObject.put("userId", userId);
				}
				if (type != null)
				{
					mDataObject.put("type", type);
				}
				if (note != null)
				{
					mDataObject.put("note", note);
				}
				if (createTime != null)
				{
					mDataObject.put("createTime", createTime);
				}
				if (modifyTime != null)
				{
					mDataObject.put("modifyTime", modifyTime);
				}
				if (modifyType != null)
				{
					mDataObject.put("modifyType", modifyType);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mDataObject;
	}

	/**
	 * Calls toJSONObject through dynamic dispatch, so a subclass instance's string includes the
	 * subclass keys.
	 */
	public String toJSONString()
	{
		JSONObject mDataObject = toJSONObject();
		if (mDataObject != null)
		{
			return mDataObject.toString();
		}
		return null;
	}
}
