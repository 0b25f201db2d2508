/*
 * Reads the base ResultInfo fields and then lets its Session parse the same top-level JSON; a null
 * argument returns before either.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;

public class ExtraInfoResult extends ResultInfo {
	public Session extraInfo;

	public ExtraInfoResult() {
		super();
		extraInfo = new Session();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		extraInfo.fromJson(json);
	}
}
