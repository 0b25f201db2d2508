/*
 * Runs the base ResultInfo parse, then OneKeyGameParser, then Session over the same top-level
 * JSON, so any channelReady update happens in the second step; null skips all.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;

public class OneKeyGameResult extends ResultInfo {
	public Session extraInfo;
	public OneKeyGameParser oneKeyGame;

	public OneKeyGameResult() {
		super();
		extraInfo = new Session();
		oneKeyGame = new OneKeyGameParser();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		oneKeyGame.fromJson(json);
		extraInfo.fromJson(json);
	}
}
