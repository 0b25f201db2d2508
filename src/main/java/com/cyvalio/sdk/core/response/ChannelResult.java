/*
 * Parses the base ResultInfo fields, then passes the same top-level JSON to a Session created up
 * front; null JSON leaves both unchanged.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;

public class ChannelResult extends ResultInfo {
	public Session extraInfo;

	public ChannelResult() {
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
