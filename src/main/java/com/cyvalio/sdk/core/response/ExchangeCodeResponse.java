/*
 * Parses an exchange-code reply into the base result plus an ExchangeCodeResp; both are read from
 * the same top-level object, and result is created in the constructor.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.account.ExchangeCodeResp;
import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

/**
 * 兑换码的返回：Result（resultCode 为其结果码）加 ExchangeCodeResp
 */
public class ExchangeCodeResponse extends ResultInfo {
	/**
	 * Stays Integer.MIN_VALUE until fromJson receives a non-null object.
	 */
	public int resultCode = Integer.MIN_VALUE;
	public ExchangeCodeResp result;

	public ExchangeCodeResponse() {
		super();
		result = new ExchangeCodeResp();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		resultCode = code;
		result.fromJson(json);
	}
}
