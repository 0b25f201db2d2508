/*
 * Extracts one account id string from the object nested under "GenerateAccountResp"; toJson
 * returns null, so nothing is serialized.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class GenerateAccountResp implements JsonInfo {
	private static final String RESPONSE_KEY = "GenerateAccountResp";
	
	public static final String ACCOUNT_KEY = "a";

	public String accountId;
	
	public GenerateAccountResp() {
		super();
		accountId = "";
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		JSONObject subObj = (JSONObject)obj.opt(getTypeName());
		// When the nested object is absent, accountId keeps its last value, which is the empty
		// string on a fresh instance.
		if(null != subObj)
			accountId = subObj.optString(ACCOUNT_KEY, "");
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
