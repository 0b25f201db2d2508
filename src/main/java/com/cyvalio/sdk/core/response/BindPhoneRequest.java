/*
 * Parses the bind or unbind reply. Both parts are created in the constructor and never left null,
 * and both read the same top-level object.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.account.BindInfoResp;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;

/**
 * 绑定/解绑手机号的返回：Result 加 BindInfoResp 和 Session
 */
public class BindPhoneRequest extends ResultInfo {
	public BindInfoResp bindInfo;
	public Session extraInfo;

	public BindPhoneRequest() {
		super();
		bindInfo = new BindInfoResp();
		extraInfo = new Session();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		bindInfo.fromJson(json);
		extraInfo.fromJson(json);
	}
}
