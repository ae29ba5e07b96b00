/*
 * Holds one location record whose values are fixed by the constructor, since there are no setters,
 * and turns it into JSON. toJSONObject builds the object one key at a time, and toJSONString
 * returns its text form, or null whenever toJSONObject returns null.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationItem {

	private String locationId;
	private Float latitude;
	private Float longitude;
	private String description;
	private Long createTime;
	
	public LocationItem(String locationId, Float latitude, Float longitude, 
			String description, Long createTime) {
		super();
		this.locationId = locationId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.description = description;
		this.createTime = createTime;
	}

	public String getLocationId() { return locationId; }

	public Float getLatitude() { return latitude; }

	public Float getLongitude() { return longitude; }
	
	public String getDescription() { return description; }
	
	public Long getCreateTime() { return createTime; }
	
	/**
	 * Returns null when locationId is null; otherwise locationId is always written and each other
	 * key only if its field is non-null, so an item with id "a" and latitude 1.5 gives
	 * {"locationId":"a","latitude":1.5}. A JSONException is printed and the partly filled object
	 * is still returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		if (locationId != null) {
			json = new JSONObject();
			try {
				json.put("locationId", locationId);
				if (latitude != null) { json.put("latitude", latitude); }
				if (longitude != null) { json.put("longitude", longitude); }
				if (description != null) { json.put("description", description); }
				if (createTime != null) { json.put("createTime", createTime); }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	public String toJSONString() {
		JSONObject json = toJSONObject();
		return json != null ? json.toString() : null;
	}
}
