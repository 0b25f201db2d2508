/*
 * Carries only the base ResultInfo fields; fromJson skips the base parse when given null.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

public class EmptyResult extends ResultInfo {
	
	public EmptyResult() {
		super();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
	}
}
