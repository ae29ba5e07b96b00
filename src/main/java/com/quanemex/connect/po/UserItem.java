/*
 * Holds one user's fields exactly as passed to its single constructor and turns them into a
 * JSONObject for the server. Any field may be null, and toJSONObject decides which ones appear.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user kept under an account, as exchanged with the server. Has no setters.
 */
public class UserItem
{
	private String userId = null;

	private String accountId = null;

	private String username = null;

	private String emailAddress = null;

	private String mobilePhone = null;

	private Integer gender = null;

	private Float weight = null;

	private Integer birthYear = null;

	private Integer birthMonth = null;

	private Integer birthDay = null;

	private Long createTime = null;

	/**
	 * Stores every argument as given, nulls included; nothing is checked here, so a missing userId
	 * or accountId only shows up later, when toJSONObject returns null.
	 */
	public UserItem(String userId, String accountId, String username,
			String emailAddress, String mobilePhone, Integer gender, Float weight,
			Integer birthYear, Integer birthMonth, Integer birthDay, Long createTime)
	{
		this.userId = userId;
		this.accountId = accountId;
		this.username = username;
		this.emailAddress = emailAddress;
		this.mobilePhone = mobilePhone;
		this.gender = gender;
		this.weight = weight;
		this.birthYear = birthYear;
		this.birthMonth = birthMonth;
		this.birthDay = birthDay;
		this.createTime = createTime;
	}

	public String getUserId() { return userId; }

	public String getUsername() { return username; }

	public Float getWeight() { return weight; }

	/**
	 * Requires both userId and accountId, else null. Every other field is left out when null.
	 */
	public JSONObject toJSONObject()
	{
		// Stays null unless both ids are set, so callers must handle a null result, not an empty
		// object.
		JSONObject mUserObject = null;
		if (userId != null && accountId != null)
		{
			mUserObject = new JSONObject();
			// A JSONException is caught and printed, and the object holding the keys put so far is
			// still returned.
			try
			{
				mUserObject.put("userId", userId);
				mUserObject.put("accountId", accountId);
				if (username != null)
				{
					mUserObject.put("username", username);
				}
				if (emailAddress != null)
				{
					mUserObject.put("emailAddress", emailAddress);
				}
				if (mobilePhone != null)
				{
					mUserObject.put("mobilePhone", mobilePhone);
				}
				if (gender != null)
				{
					mUserObject.put("gender", gender);
				}
				if (weight != null)
				{
					// put rejects a non-finite number, so a weight of Float.NaN throws here;
					// birthYear, birthMonth, birthDay and createTime are then left out of the
					// returned object.
					mUserObject.put("weight", weight);
				}
				if (birthYear != null)
				{
					mUserObject.put("birthYear", birthYear);
				}
				if (birthMonth != null)
				{
					mUserObject.put("birthMonth", birthMonth);
				}
				if (birthDay != null)
				{
					mUserObject.put("birthDay", birthDay);
				}
				if (createTime != null)
				{
					mUserObject.put("createTime", createTime);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mUserObject;
	}
}
