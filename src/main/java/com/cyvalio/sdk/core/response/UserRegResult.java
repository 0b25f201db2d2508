/*
 * Parses base ResultInfo fields, then UserRegParser, then Session over the same top-level JSON, so
 * itemsList grows on each reuse of one instance; null input skips all three.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;

public class UserRegResult extends ResultInfo {
	public Session extraInfo;
	public UserRegParser userReg;

	public UserRegResult() {
		super();
		extraInfo = new Session();
		userReg = new UserRegParser();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		userReg.fromJson(json);
		extraInfo.fromJson(json);
	}
}
