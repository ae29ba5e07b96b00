/*
 * Holds one feedback record, with the client's version, device, user, account, message text and
 * contact details, all fixed by the constructor, and turns it into JSON. toJSONObject writes each
 * present value under a key named after its field, and toJSONString returns that object's text or
 * null.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionItem {

	private String suggestionId;
	private Integer versionType;
	private String versionName;
	private Integer versionCode;
	private String deviceId;
	private String userId;
	private String accountId;
	private String content;
	private String emailAddress;
	private String mobilePhone;
	private Long createTime;
	
	public SuggestionItem(String suggestionId, Integer versionType,
			String versionName, Integer versionCode, String deviceId,
			String userId, String accountId, String content,
			String emailAddress, String mobilePhone, Long createTime) {
		super();
		this.suggestionId = suggestionId;
		this.versionType = versionType;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.deviceId = deviceId;
		this.userId = userId;
		this.accountId = accountId;
		this.content = content;
		this.emailAddress = emailAddress;
		this.mobilePhone = mobilePhone;
		this.createTime = createTime;
	}

	public String getSuggestionId() { return suggestionId; }

	public Integer getVersionType() { return versionType; }

	public String getVersionName() { return versionName; }

	public Integer getVersionCode() { return versionCode; }

	public String getDeviceId() { return deviceId; }

	public String getUserId() { return userId; }

	public String getAccountId() { return accountId; }

	public String getContent() { return content; }

	public String getEmailAddress() { return emailAddress; }

	public String getMobilePhone() { return mobilePhone; }

	public Long getCreateTime() { return createTime; }
	
	/**
	 * The result depends entirely on suggestionId: when it is null the method returns null and no
	 * other field is looked at, even if content or contact details are set. Otherwise suggestionId
	 * is always written and each of the other ten fields only when non-null, so an item with id
	 * "s" and content "hi" gives {"suggestionId":"s","content":"hi"}. A JSONException is printed
	 * and the object filled so far is returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		if (suggestionId != null) {
			json = new JSONObject();
			try {
				json.put("suggestionId", suggestionId);
				if (versionType != null) { json.put("versionType", versionType); }
				if (versionCode != null) { json.put("versionCode", versionCode); }
				if (versionName != null) { json.put("versionName", versionName); }
				if (deviceId != null) { json.put("deviceId", deviceId); }
				if (userId != null) { json.put("userId", userId); }
				if (accountId != null) { json.put("accountId", accountId); }
				if (content != null) { json.put("content", content); }
				if (emailAddress != null) { json.put("emailAddress", emailAddress); }
				if (mobilePhone != null) { json.put("mobilePhone", mobilePhone); }
				if (createTime != null) { json.put("createTime", createTime); }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * Returns null whenever toJSONObject does, meaning when suggestionId is null.
	 */
	public String toJSONString() {
		JSONObject json = toJSONObject();
		return json != null ? json.toString() : null;
	}
}
