/*
 * Parses a response into the base ResultInfo fields and a GameQuitResponse, passing the same
 * top-level JSON to both; null JSON changes nothing.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.message2.GameQuitResponse;

import org.json.JSONObject;

public class AccountResult extends ResultInfo {
	private GameQuitResponse accountInfo;
	
	public AccountResult() {
		super();
		accountInfo = new GameQuitResponse();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		accountInfo.fromJson(json);
	}

	public void setAccountInfo(GameQuitResponse info) {
		// A null here makes the next fromJson throw when it calls accountInfo.fromJson.
		accountInfo = info;
	}
	
	public GameQuitResponse getAccountInfo() {
		return accountInfo;
	}
}
