/*
 * Copies three strings from the object it is given into its own fields and into the static
 * SubConstant values, so every parse replaces those shared values.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class QqLoginInfo implements JsonInfo {
	private final String configKey = "QqLoginConfig";
	private final String appIdKey = "a";
	private final String appKeyKey = "b";
	private final String appUrlKey = "c";
	
	public String appId;
	public String appKey;
	public String appUrl;
	
	public QqLoginInfo() {
		super();
		appId = "";
		appKey = "";
		appUrl = "";
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		// Missing keys become empty strings, and those empties are still written to SubConstant
		// below.
		appId = obj.optString(appIdKey, "");
		appKey = obj.optString(appKeyKey, "");
		appUrl = obj.optString(appUrlKey, "");
		SubConstant.TAP_APP_ID = appId;
		SubConstant.TAP_APP_KEY = appKey;
		SubConstant.TAP_APP_URL = appUrl;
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
