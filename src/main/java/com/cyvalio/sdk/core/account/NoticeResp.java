/*
 * Parses a notice-list response nested under "NoticeResp". It reads a total count and an array of
 * entries, each read by a fresh NoticeInfo and appended to the public notices list.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class NoticeResp implements JsonInfo {

	private String typeName = "NoticeResp";
	private final String listKey = "a";
	private final String countKey = "b";
	private JSONArray noticeArray = null;
	public ArrayList<NoticeInfo> notices = new ArrayList<NoticeInfo>();

	/**
	 * Stays at Integer.MAX_VALUE unless "b" holds a number.
	 */
	public int totalCount = Integer.MAX_VALUE;

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (null == object)
			return;

		JSONObject obj = (JSONObject) object.opt(getTypeName());
		if (null == obj)
			return;

		try {

			this.totalCount = obj.optInt(countKey, Integer.MAX_VALUE);

			this.noticeArray = obj.optJSONArray(listKey);
			if (null != noticeArray && noticeArray.length() > 0) {
				int length = noticeArray.length();
				for (int i = 0; i < length; i++) {
					NoticeInfo notice = new NoticeInfo();
					// A non-object element throws and ends the loop; entries added before it
					// remain.
					JSONObject object2 = noticeArray.getJSONObject(i);
					notice.fromJson(object2);
					this.notices.add(notice);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

	@Override
	public String getTypeName() {
		return typeName;
	}

	public ArrayList<NoticeInfo> getNotices() {
		return this.notices;
	}
	

	/**
	 * Replaces the list reference, so later fromJson calls append to the caller's list.
	 */
	public void setNotices(ArrayList<NoticeInfo> notices) {
		this.notices = notices;
	}
}
