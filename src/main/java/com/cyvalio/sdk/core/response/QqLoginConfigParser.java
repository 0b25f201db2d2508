/*
 * Reads key "a" straight from the object it is given, not from a nested one, into the static
 * GlobalConfig.accountName and sets GlobalConfig.loggedIn from it.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class QqLoginConfigParser implements JsonInfo {
	private final String configKey;
	
	public QqLoginConfigParser() {
		super();
		configKey = "QqLoginConfig";
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		GlobalConfig.accountName = obj.optString("a", "");
		// Non-empty means true; an empty or missing value sets false.
		if(null != GlobalConfig.accountName && !GlobalConfig.accountName.equals("")) {
			GlobalConfig.loggedIn = true;
		} else {
			GlobalConfig.loggedIn = false;
		}
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return configKey;
	}
}
