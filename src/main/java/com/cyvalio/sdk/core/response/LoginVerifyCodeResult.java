/*
 * Parses a response in three passes over the same top-level JSON: base ResultInfo fields, then the
 * verify code parser, then a Session; null input skips all three.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;

public class LoginVerifyCodeResult extends ResultInfo {
	public LoginVerifyCodeParser verifyCodeResp;
	public Session extraInfo;

	public LoginVerifyCodeResult() {
		super();
		verifyCodeResp = new LoginVerifyCodeParser();
		extraInfo = new Session();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		verifyCodeResp.fromJson(json);
		extraInfo.fromJson(json);
	}
}
