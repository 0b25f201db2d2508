/*
 * Builds an outgoing request holding a list of cached notices, each serialised by
 * NoticeCache.toJson into the array under "a". Its fromJson has an empty body, so parsing leaves
 * the object unchanged.
 */
package com.cyvalio.sdk.core.account;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class NoticeReq implements JsonInfo {

	private final String listKey = "a";
	private List<NoticeCache> notices;

	@Override
	public JSONObject toJson() {
		try {
			JSONObject objectTemp = new JSONObject();
			JSONArray array = null;
			if (this.notices != null) {
				array = new JSONArray();
				for (NoticeCache notice : this.notices) {
					array.put(notice.toJson());
				}
			}
			// With no list set, array stays null and put leaves "a" out, giving {}.
			objectTemp.put(listKey, array);
			return objectTemp;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

	}

	@Override
	public String getTypeName() {
		return "NoticeReq";
	}

}
