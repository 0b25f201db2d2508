/*
 * Parses the base ResultInfo fields, then lets FindPasswordResponse find its own nested object in
 * the same top-level JSON; null input is ignored.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

public class FindPasswordResult extends ResultInfo {
	public FindPasswordResponse findPasswordResp;
	
	public FindPasswordResult() {
		super();
		findPasswordResp = new FindPasswordResponse();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		findPasswordResp.fromJson(json);
	}
}
