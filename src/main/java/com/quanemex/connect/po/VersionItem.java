/*
 * Holds one version record, with a code, a name, a description, a type, a size and a creation
 * time, all fixed by the constructor, and turns it into JSON. toJSONObject writes each present
 * value under a key named after its field, and toJSONString returns that object's text or null.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionItem {

	private String versionId;
	private Integer versionCode;
	private String versionName;
	private String description;
	private Integer type;
	private Long size;
	private Long createTime;
	
	public VersionItem(String versionId, Integer versionCode, String versionName,
			String description, Integer type, Long size, Long createTime) {
		super();
		this.versionId = versionId;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.description = description;
		this.type = type;
		this.size = size;
		this.createTime = createTime;
	}

	public String getVersionId() { return versionId; }

	public Integer getVersionCode() { return versionCode; }

	public String getVersionName() { return versionName; }

	public String getDescription() { return description; }

	public Integer getType() { return type; }

	public Long getSize() { return size; }

	public Long getCreateTime() { return createTime; }
	
	/**
	 * Returns null when versionId is null. Otherwise versionId is always written and each other
	 * key only if its field is non-null; for example, an item with id "v", versionCode 12 and size
	 * 2048 gives {"versionId":"v","versionCode":12,"size":2048}. A JSONException is printed and
	 * the partial object is returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		if (versionId != null) {
			json = new JSONObject();
			try {
				json.put("versionId", versionId);
				if (versionCode != null) { json.put("versionCode", versionCode); }
				if (versionName != null) { json.put("versionName", versionName); }
				if (description != null) { json.put("description", description); }
				if (type != null) { json.put("type", type); }
				if (size != null) { json.put("size", size); }
				if (createTime != null) { json.put("createTime", createTime); }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * Returns null whenever toJSONObject does, meaning when versionId is null.
	 */
	public String toJSONString() {
		JSONObject json = toJSONObject();
		return json != null ? json.toString() : null;
	}
	
}
