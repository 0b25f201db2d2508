/*
 * Parses an activity description from the object nested under the key "GiftBagCenter". It reads
 * share text, rules, three description strings, and a list of entries, each read by a fresh
 * ChargeList. toJson returns null, so only reading is supported.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class GiftBagCenter implements JsonInfo {

	private final String listKey = "a";
	private final String shareKey = "b";
	private final String rulesKey = "c";
	private final String descOneKey = "d";
	private final String descTwoKey = "e";
	private final String descThreeKey = "f";

	private String share;
	private String activityRules;
	private String activityDescOne;
	private String activityDescTwo;
	private String activityDescThree;

	/**
	 * Filled only by fromJson and never cleared, so repeated parsing appends to it; getItems
	 * returns this same list.
	 */
	private ArrayList<ChargeList> items = new ArrayList<ChargeList>();
	private JSONArray itemArray = null;

	@Override
	public JSONObject toJson() {
		return null;
	}
	
	public String getActivityDescThree() {
		return activityDescThree;
	}

	@Override
	public void fromJson(JSONObject object) {

		if (null == object)
			return;

		// The payload is looked up by getTypeName(). If that key is absent, every field keeps its
		// prior value.
		JSONObject obj = (JSONObject) object.opt(getTypeName());
		if (null == obj)
			return;

		try {

			// A missing or null key yields null for each of these strings.
			this.share = obj.isNull(shareKey) ? null : obj.getString(shareKey);

			this.activityRules = obj.isNull(rulesKey) ? null : obj
					.getString(rulesKey);
			this.activityDescOne = obj.isNull(descOneKey) ? null : obj
					.getString(descOneKey);

			this.activityDescTwo = obj.isNull(descTwoKey) ? null : obj
					.getString(descTwoKey);

			this.activityDescThree = obj.isNull(descThreeKey) ? null : obj
					.getString(descThreeKey);

			// If "a" is missing or not an array, the loop is skipped. An element that is not an
			// object throws, and the catch keeps the items added before it.
			this.itemArray = obj.optJSONArray(listKey);
			if (null != itemArray && itemArray.length() > 0) {
				int length = itemArray.length();
				for (int i = 0; i < length; i++) {
					ChargeList chargeList = new ChargeList();
					JSONObject object2 = itemArray.getJSONObject(i);
					chargeList.fromJson(object2);
					this.items.add(chargeList);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getActivityDescOne() {
		return activityDescOne;
	}

	public String getActivityDescTwo() {
		return activityDescTwo;
	}

	public String getActivityRules() {
		return activityRules;
	}

	public ArrayList<ChargeList> getItems() {
		return items;
	}

	public String getShare() {
		return share;
	}

	@Override
	public String getTypeName() {
		return "GiftBagCenter";
	}

	@Override
	public String toString() {
		// Leaves out activityDescThree and the item list.
		return "GiftBagCenter{" + "share='" + share + '\''
				+ ", activityRules='" + activityRules + '\''
				+ ", activityDescOne='" + activityDescOne
				+ '\'' + ", activityDescTwo='"
				+ activityDescTwo + '\'' + '}';
	}

}
