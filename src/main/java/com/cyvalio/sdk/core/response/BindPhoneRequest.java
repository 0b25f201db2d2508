package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.account.BindInfoResp;
import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

/**
 * 绑定/解绑手机号的返回：Result 加 BindInfoResp
 */
public class BindPhoneRequest extends ResultInfo {
	public BindInfoResp bindInfo;

	public BindPhoneRequest() {
		super();
		bindInfo = new BindInfoResp();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		bindInfo.fromJson(json);
	}
}
