/*
 * Holds one report record and turns it into JSON. Identity, owner, type and time-range fields are
 * fixed at construction, while subject level, subject content, HTML name and creation time can be
 * replaced through setters after construction. toJSONObject reads the current field values on each
 * call, so a setter call made before serializing changes the output, and toJSONString returns that
 * object's text or null.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem {

	private String reportId;
	private String accountId;
	private String userId;
	private Long startTime;
	private Long endTime;
	private Integer subjectLevel;
	private String subjectContent;
	private String htmlName;
	private Integer type;
	private Long createTime;
	
	public ReportItem(String reportId, String accountId, String userId,
			Long startTime, Long endTime, Integer subjectLevel,
			String subjectContent, String htmlName, Integer type,
			Long createTime) {
		super();
		this.reportId = reportId;
		this.accountId = accountId;
		this.userId = userId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.subjectLevel = subjectLevel;
		this.subjectContent = subjectContent;
		this.htmlName = htmlName;
		this.type = type;
		this.createTime = createTime;
	}

	public String getReportId() { return reportId; }

	public String getAccountId() { return accountId; }

	public String getUserId() { return userId; }

	public Long getStartTime() { return startTime; }

	public Long getEndTime() { return endTime; }

	public Integer getSubjectLevel() { return subjectLevel; }

	/**
	 * One of only four setters, so these four fields are the only ones that can change after the
	 * constructor runs.
	 */
	public void setSubjectLevel(Integer subjectLevel) { this.subjectLevel = subjectLevel; }
	
	public String getSubjectContent() { return subjectContent; }
	
	public void setSubjectContent(String subjectContent) { this.subjectContent = subjectContent; }
	
	public String getHtmlName() { return htmlName; }

	public void setHtmlName(String htmlName) { this.htmlName = htmlName; }

	public Integer getType() { return type; }

	public Long getCreateTime() { return createTime; }
	
	public void setCreateTime(Long createTime) { this.createTime = createTime; };
	
	/**
	 * Returns null when reportId is null, since reportId is the one key that is always written.
	 * Each other key appears only if its field is non-null; for example, an item built with only
	 * reportId "r" and startTime 1000 yields {"reportId":"r","startTime":1000}, with no endTime
	 * key, so readers must treat a missing key as unset. A JSONException is printed and the
	 * partial object is still returned.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		if (reportId != null) {
			json = new JSONObject();
			try {
				json.put("reportId", reportId);
				if (accountId != null) { json.put("accountId", accountId); }
				if (userId != null) { json.put("userId", userId); }
				if (startTime != null) { json.put("startTime", startTime); }
				if (endTime != null) { json.put("endTime", endTime); }
				if (subjectLevel != null) { json.put("subjectLevel", subjectLevel); }
				if (subjectContent != null) { json.put("subjectContent", subjectContent); }
				if (htmlName != null) { json.put("htmlName", htmlName); }
				if (type != null) { json.put("type", type); }
				if (createTime != null) { json.put("createTime", createTime); }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * Passes on toJSONObject's null instead of producing a string, so a report without reportId
	 * has no text form.
	 */
	public String toJSONString() {
		JSONObject json = toJSONObject();
		return json != null ? json.toString() : null;
	}
}
