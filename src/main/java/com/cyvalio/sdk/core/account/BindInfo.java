/*
 * Holds one binding record of id, account, token, kind and status, supplied through the
 * constructor or the public fields. toJson writes it as a flat object under keys "a", "b", "c",
 * "d" and "f".
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class BindInfo implements JsonInfo {

	public static final String TYPE_NAME = "BindInfo";
	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	public static final int VALUE_TWO_ALIAS = 2;
	public static final int VALUE_THREE = 3;

	public final String bindIdKey = "a";
	public String bindId;
	public final String bindAccountKey = "b";
	public String bindAccount;
	public final String bindTokenKey = "c";
	public String bindToken;
	public final String bindKindKey = "d";
	public int bindKind;

	public final String bindStatusKey = "f";
	public int bindStatus;

	public BindInfo(String id, String name, String token, int kind, int status) {
		bindId = id;
		bindAccount = name;
		bindToken = token;
		bindKind = kind;
		bindStatus = status;
	}

	@Override
	public void fromJson(JSONObject jsonData) {
	}

	/**
	 * bindKind and bindStatus are always written as numbers, while a null id, account or token
	 * leaves its key out. null is returned only when put throws.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(bindIdKey, bindId);
			jsonObject.put(bindAccountKey, bindAccount);
			jsonObject.put(bindTokenKey, bindToken);
			jsonObject.put(bindKindKey, bindKind);
			jsonObject.put(bindStatusKey, bindStatus);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}

}
