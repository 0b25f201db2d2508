/*
 * Reads account, phone and email strings from the object nested under "FindPasswordResp" in a
 * response; toJson returns null, so the class only parses.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class FindPasswordResponse implements JsonInfo {
	private static final String RESPONSE_KEY = "FindPasswordResp";
	public static final String ACCOUNT_KEY = "a";
	public static final String PHONE_KEY = "b";
	public static final String EMAIL_KEY = "c";
	public String account;
	public String phone;
	public String email;
	
	public FindPasswordResponse() {
		super();
		account = "";
		phone = "";
		email = "";
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		// A missing nested object keeps the previous values; a value there that is not a JSON
		// object fails this cast with ClassCastException.
		JSONObject subObj = (JSONObject)obj.opt(getTypeName());
		if(null != subObj) {
			account = subObj.optString(ACCOUNT_KEY, "");
			phone = subObj.optString(PHONE_KEY, "");
			email = subObj.optString(EMAIL_KEY, "");
		}
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return RESPONSE_KEY;
	}
}
