package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;

import org.json.JSONObject;

public class UserLoginResult extends ResultInfo {
	public Session extraInfo;
	public UserLoginParser userLogin;
	public ThirdUserInfo payInfo;

	public UserLoginResult() {
		super();
		extraInfo = new Session();
		userLogin = new UserLoginParser();
		payInfo = new ThirdUserInfo();
	}

	@Override
	public void fromJson(JSONObject json) {
		if (null == json)
			return;
		super.fromJson(json);
		userLogin.fromJson(json);
		extraInfo.fromJson(json);
		// The value under payInfo's type name goes to payInfo as is, null when the key is absent;
		// a non-object value fails the cast.
		JSONObject obj = (JSONObject) json.opt(payInfo.getTypeName());
		payInfo.fromJson(obj);
	}
}
