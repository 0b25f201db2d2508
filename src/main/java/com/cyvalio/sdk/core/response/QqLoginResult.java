/*
 * Looks up the object under key "a" and hands it to a QqLoginInfo, which also updates the static
 * SubConstant values; its own getTypeName returns an empty string.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class QqLoginResult implements JsonInfo {
	private final String configKey = "a";

	public QqLoginInfo qqLoginInfo;
	
	public QqLoginResult() {
		super();
		qqLoginInfo = new QqLoginInfo();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		JSONObject obj = (JSONObject)json.opt(configKey);
		// A missing "a" leaves QqLoginInfo and SubConstant unchanged.
		if(null != obj) {
			qqLoginInfo.fromJson(obj);
		}
	}

	public QqLoginInfo getQqLoginInfo() {
		return qqLoginInfo;
	}
	
	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return "";
	}
}
