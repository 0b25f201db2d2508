/*
 * Reads key "a" from the given object itself into the static GlobalConfig.appKey and derives
 * GlobalConfig.debugMode from it; the "SinaLoginConfig" type name is not used when parsing.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class SinaLoginConfigParser implements JsonInfo {
	private final String configKey;
	
	public SinaLoginConfigParser() {
		super();
		configKey = "SinaLoginConfig";
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		GlobalConfig.appKey = obj.optString("a", "");
		// debugMode is true exactly when appKey is non-empty; a missing key yields "" and false.
		if(null != GlobalConfig.appKey && !GlobalConfig.appKey.equals("")) {
			GlobalConfig.debugMode = true;
		} else {
			GlobalConfig.debugMode = false;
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
