/*
 * Extends a generic data record with four measurement values (systolic, diastolic, heartRate,
 * weight). JSON output is the base record's object with those keys added. Because the base returns
 * null without a dataId, a record lacking one serializes to null even when measurements are set.
 */
package com.quanemex.connect.po;

import org.json.JSONException;
import org.json.JSONObject;

public class BPHDataItem extends DataItem
{
	private Float systolic = null;

	private Float diastolic = null;

	private Float heartRate = null;

	private Float weight = null;

	/**
	 * Copies every base field through DataItem's copy constructor, so the mDataItem argument must
	 * be non-null; the fourth value is stored in heartRate.
	 */
	public BPHDataItem(DataItem mDataItem, Float systolic, Float diastolic,
			Float hearRate, Float weight)
	{
		super(mDataItem);
		this.systolic = systolic;
		this.diastolic = diastolic;
		this.heartRate = hearRate;
		this.weight = weight;
	}
	
	/**
	 * Passes the ten shared fields straight to DataItem's field constructor, then sets the four
	 * measurement values.
	 */
	public BPHDataItem(String dataId, String weatherId, String locationId,
					   String accountId, String userId, String type, String note,
					   Long createTime, Long modifyTime, Integer modifyType,
					   Float systolic, Float diastolic, Float hearRate, Float weight)
	{
		super(dataId, weatherId, locationId, accountId, userId, type, note,
				createTime, modifyTime, modifyType);
		
		this.systolic = systolic;
		this.diastolic = diastolic;
		this.heartRate = hearRate;
		this.weight = weight;
	}

	public Float getSystolic()
	{
		return systolic;
	}

	public void setSystolic(Float systolic)
	{
		this.systolic = systolic;
	}

	public Float getDiastolic()
	{
		return diastolic;
	}

	public void setDiastolic(Float diastolic)
	{
		this.diastolic = diastolic;
	}

	public Float getHeartRate()
	{
		return heartRate;
	}

	public void setHeartRate(Float heartRate)
	{
		this.heartRate = heartRate;
	}

	public Float getWeight()
	{
		return weight;
	}

	public void setWeight(Float weight)
	{
		this.weight = weight;
	}

	public JSONObject toJSONObject()
	{
		JSONObject mBPHDataObject = super.toJSONObject();
		// Measurement keys are added only when the base produced an object, and each key only when
		// its value is non-null.
		if (mBPHDataObject != null)
		{
			try
			{
				if (systolic != null)
				{
					mBPHDataObject.put("systolic", systolic);
				}
				if (diastolic != null)
				{
					mBPHDataObject.put("diastolic", diastolic);
				}
				if (heartRate != null)
				{
					mBPHDataObject.put("heartRate", heartRate);
				}
				if (weight != null)
				{
					mBPHDataObject.put("weight", weight);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mBPHDataObject;
	}

	public String toJSONString()
	{
		JSONObject mBPHDataObject = toJSONObject();
		if (mBPHDataObject != null)
		{
			return mBPHDataObject.toString();
		}
		return null;
	}
}
