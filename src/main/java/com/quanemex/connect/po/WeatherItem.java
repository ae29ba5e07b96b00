/*
 * Holds one weather record, with its own id, a locationId under the same key name LocationItem
 * uses, a temperature, a code and a description, all fixed by the constructor. toJSONObject writes
 * each present value under a key named after its field, and toJSONString returns that object's
 * text or null.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherItem {

	private String weatherId;
	private String locationId;
	private Float temperature;
	private Integer code;
	private String description;
	private Long createTime;
	
	public WeatherItem(String weatherId, String locationId, Float temperature,
			Integer code, String description, Long createTime) {
		super();
		this.weatherId = weatherId;
		this.locationId = locationId;
		this.temperature = temperature;
		this.code = code;
		this.description = description;
		this.createTime = createTime;
	}

	public String getWeatherId() { return weatherId; }

	public String getLocationId() { return locationId; }

	public Float getTemperature() { return temperature; }

	public Integer getCode() { return code; }

	public String getDescription() { return description; }

	public Long getCreateTime() { return createTime; }
	
	/**
	 * Returns null when weatherId is null, even if locationId is set. Otherwise weatherId is
	 * always written and each other key only if its field is non-null; for example, id "w" and
	 * temperature 21.5 give {"weatherId":"w","temperature":21.5}.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		if (weatherId != null) {
			json = new JSONObject();
			try {
				json.put("weatherId", weatherId);
				if (locationId != null) { json.put("locationId", locationId); }
				if (temperature != null) { json.put("temperature", temperature); }
				if (code != null) { json.put("code", code); }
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
