/*
 * Reads one configuration string from key "a" inside the object stored under
 * "ThirdAuthResultResp". A setter offers a direct way to supply it, and toJson returns null.
 */
package com.cyvalio.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class ThirdAuthResultResp implements JsonInfo {

	private static final String typeName = "ThirdAuthResultResp";
	private final String alipayConfigKey = "a";

	private String alipayConfigStr;

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

		if (null == object)
			return;

		// If no "ThirdAuthResultResp" entry exists, the method returns at once and the current
		// string stays as it was.
		JSONObject obj = (JSONObject) object.opt(getTypeName());
		if (null == obj)
			return;

		try {

			// A missing key or JSON null under "a" gives null here.
			alipayConfigStr = obj.isNull(alipayConfigKey) ? null : obj
					.getString(alipayConfigKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getAlipayConfigStr() {
		return alipayConfigStr;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public String toString() {
		return "(" + "alipayConfigStr=" + alipayConfigStr + ")";
	}

	public void setAlipayConfigStr(String alipayConfigStr) {
		this.alipayConfigStr = alipayConfigStr;
	}

}
