package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;

import org.json.JSONObject;

public class UserLoginResult extends ResultInfo {
	public Session extraInfo;
	public UserLoginParser userLogin;
	public ThirdUserInfo thirdUserInfo;

	public UserLoginResult() {
		super();
		extraInfo = new Session();
		userLogin = new UserLoginParser();
		thirdUserInfo = new ThirdUserInfo();
	}

	@Override
	public void fromJson(JSONObject json) {
		if (null == json)
			return;
		super.fromJson(json);
		userLogin.fromJson(json);
		extraInfo.fromJson(json);
		// The value under thirdUserInfo's type name goes to thirdUserInfo as is, null when the key
		// is absent; a non-object value fails the cast.
		JSONObject obj = (JSONObject) json.opt(thirdUserInfo.getTypeName());
		thirdUserInfo.fromJson(obj);
	}
}
