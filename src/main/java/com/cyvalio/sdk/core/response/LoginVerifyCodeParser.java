/*
 * Pulls one verify code string from the object nested under "LoginVerifyCode"; toJson returns
 * null.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class LoginVerifyCodeParser implements JsonInfo {
	private final String responseKey = "LoginVerifyCode";
	
	public String verifyCode;
	
	public LoginVerifyCodeParser() {
		super();
		verifyCode = "";
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		// The cast fails on a non-object value under that key; a missing key leaves verifyCode as
		// it was.
		JSONObject subObj = (JSONObject)obj.opt(getTypeName());
		if(null != subObj)
			verifyCode = subObj.optString("a", "");
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return responseKey;
	}
}
