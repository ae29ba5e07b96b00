/*
 * Holds the fixed fields of an account and writes them back out as JSON, in a full form or in a
 * form without the password. Serialization needs a non-null accountId; otherwise both the
 * JSONObject and string forms are null. Optional fields that are null are left out as keys rather
 * than written as JSON null.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountItem
{
	private String accountId = null;

	private String password = null;

	private String emailAddress = null;

	private String mobilePhone = null;

	private Long createTime = null;

	/**
	 * The parameters come in the order accountId, emailAddress, password, whereas the fields
	 * declare password before emailAddress, so callers must follow the parameter order.
	 */
	public AccountItem(String accountId, String emailAddress, String password,
			String mobilePhone, Long createTime)
	{
		this.accountId = accountId;
		this.password = password;
		this.emailAddress = emailAddress;
		this.mobilePhone = mobilePhone;
		this.createTime = createTime;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public String getPassword()
	{
		return password;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public String getMobilePhone()
	{
		return mobilePhone;
	}

	public Long getCreateTime()
	{
		return createTime;
	}

	public JSONObject toJSONObject()
	{
		JSONObject mAccountObject = null;
		// Without an accountId there is no object at all, which lets callers treat null as
		// "nothing to send".
		if (accountId != null)
		{
			mAccountObject = new JSONObject();
			try
			{
				mAccountObject.put("accountId", accountId);
				if (password != null)
				{
					mAccountObject.put("password", password);
				}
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
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mAccountObject;
	}

	/**
	 * Identical to toJSONObject except that the "password" key is never written.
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
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mAccountObject;
	}

	/**
	 * Returns null whenever toJSONObject does, that is, when accountId is null.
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
