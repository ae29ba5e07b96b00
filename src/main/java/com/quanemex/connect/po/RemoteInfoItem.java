/*
 * Holds an address and host pair set by the constructor and writes each non-null one into a JSON
 * object or its text.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteInfoItem {

	private String address;
	private String host;
	
	public RemoteInfoItem(String address, String host) {
		super();
		this.address = address;
		this.host = host;
	}

	public String getAddress() { return address; }

	public String getHost() { return host; }
	
	/**
	 * Unlike the id-keyed items, this always returns an object, which is empty when both fields
	 * are null, so toJSONString never yields null here.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			if (address != null) { json.put("address", address); }
			if (host != null) { json.put("host", host); }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public String toJSONString() {
		JSONObject json = toJSONObject();
		return json != null ? json.toString() : null;
	}
}
