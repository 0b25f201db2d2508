/*
 * Models one notice, read from and written to a flat JSON object under keys "a" to "i". It holds a
 * title, body, link, type, priority, lifetime, extra data, sort index and timestamp. Unlike the
 * sibling classes, absent numeric keys become -1 rather than 0. toJson writes those -1 values
 * back, so a round trip keeps them.
 */
package com.cyvalio.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class NoticeInfo implements JsonInfo {

	public static final int CODE_PRIMARY = 12000;
	public static final int CODE_SECONDARY = 12001;
	private final String titleKey = "a";
	private final String contentKey = "b";
	private final String urlKey = "c";
	private final String typeKey = "d";
	private final String priorityKey = "e";
	private final String validDaysKey = "f";
	private final String extraKey = "g";
	private final String sortKey = "h";
	private final String timestampKey = "i";
	private int noticeType;
	private String title;
	private String content;
	private String noticeUrl;
	private int validDays;
	private int displayOrder;
	private String extraInfo;
	private int sortIndex;
	private long timestamp;

	@Override
	public JSONObject toJson() {
		try {
			JSONObject objectTemp = new JSONObject();
			objectTemp.put(titleKey, this.title);
			objectTemp.put(contentKey, this.content);
			objectTemp.put(urlKey, this.noticeUrl);
			objectTemp.put(typeKey, this.noticeType);
			// displayOrder travels under the priority key "e".
			objectTemp.put(priorityKey, this.displayOrder);
			objectTemp.put(validDaysKey, this.validDays);
			objectTemp.put(extraKey, this.extraInfo);
			objectTemp.put(sortKey, this.sortIndex);
			objectTemp.put(timestampKey, this.timestamp);
			return objectTemp;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

		if (null == object)
			return;

		try {
			// Missing strings become null, and toJson then omits those keys.
			this.title = object.isNull(titleKey) ? null : object
					.getString(titleKey);
			this.content = object.isNull(contentKey) ? null : object
					.getString(contentKey);
			this.noticeUrl = object.isNull(urlKey) ? null : object
					.getString(urlKey);
			// A missing or null type, priority, valid-days, sort or timestamp key yields -1. For
			// {"a":"Hi","d":2}, noticeType is 2 and validDays is -1.
			this.noticeType = object.isNull(typeKey) ? -1 : object
					.getInt(typeKey);
			this.displayOrder = object.isNull(priorityKey) ? -1 : object
					.getInt(priorityKey);
			this.validDays = object.isNull(validDaysKey) ? -1 : object
					.getInt(validDaysKey);
			this.extraInfo = object.isNull(extraKey) ? null : object
					.getString(extraKey);
			this.sortIndex = object.isNull(sortKey) ? -1 : object.getInt(sortKey);
			// getLong keeps the full 64-bit value, so timestamps beyond int range survive.
			this.timestamp = object.isNull(timestampKey) ? -1 : object
					.getLong(timestampKey);
		} catch (JSONException e) {
			// If a value is not numeric, its getter throws; the fields after it keep their earlier
			// values.
			e.printStackTrace();
		}

	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}


	public long getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getValidDays() {
		return validDays;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
	

	public int getNoticeType() {
		return noticeType;
	}

	@Override
	public String getTypeName() {
		return "NoticeInfo";
	}

	public String getContentKey() {
		return "d";
	}

}
