/*
 * Combines the base ResultInfo parse with a GenerateAccountResp that reads its nested object from
 * the same JSON; a null argument does nothing.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

public class GenerateAccountResult extends ResultInfo {
	public GenerateAccountResp generateAccountResp;
	
	public GenerateAccountResult() {
		super();
		generateAccountResp = new GenerateAccountResp();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		generateAccountResp.fromJson(json);
	}
}
