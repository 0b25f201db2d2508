/*
 * Parses the base ResultInfo fields and then gives the same top-level JSON to an
 * OnlineTimeResponse held as user info; null input changes nothing.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.message2.OnlineTimeResponse;

import org.json.JSONObject;

public class UserInfoResult extends ResultInfo {
	public OnlineTimeResponse userInfo;

	public UserInfoResult() {
		super();
		userInfo = new OnlineTimeResponse();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		userInfo.fromJson(json);
	}
}
