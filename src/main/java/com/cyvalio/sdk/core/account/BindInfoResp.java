/*
 * Reads a binding result: fromJson takes the object under "BindInfoResp" and copies its "a", "b"
 * and "c" strings into the public fields bindId, bindAccount and bindToken.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class BindInfoResp implements JsonInfo  {

	public static final String TYPE_NAME = "BindInfoResp";
	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	public static final int VALUE_TWO_ALIAS = 2;
	public static final int VALUE_THREE = 3;

	public String bindId = "";
	public final String bindIdKey = "a";

	public String bindAccount = "";
	public final String bindAccountKey = "b";

	public String bindToken = "";
	public final String bindTokenKey = "c";


	/**
	 * The fields start as "" and stay that way only when the input or the wrapper is missing. Once
	 * the wrapper is found, an absent key sets its field to null instead.
	 */
	@Override
	public void fromJson(JSONObject jsonData) {
		if (jsonData == null) {
			return;
		}
		JSONObject data = (JSONObject) jsonData.opt(getTypeName());
		if (data == null) {
			return;
		}
		try {
			bindId = data.isNull(bindIdKey) ? null : data.getString(bindIdKey);
			bindAccount = data.isNull(bindAccountKey) ? null : data
					.getString(bindAccountKey);
			bindToken = data.isNull(bindTokenKey) ? null : data
					.getString(bindTokenKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}
}
