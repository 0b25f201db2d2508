/*
 * Carries a third-party authorisation: two int codes and two strings. Callers can fill it through
 * setters and write it out with toJson, or read it back with fromJson using the same keys "a" to
 * "d".
 */
package com.cyvalio.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class ThirdAuth implements JsonInfo {

	private final String thirdTypeKey = "a"; // int型，第三方id
	private final String authTypeKey = "b"; // int型，第三方操作类型
	private final String userIdKey = "c"; // string 型 第三方操作用户id
	private final String authCodeKey = "d"; // string型，第三方授权码

	private int thirdType;
	private int authType;
	private String userId;
	private String authCode;

	@Override
	public JSONObject toJson() {
		try {
			JSONObject objectTemp = new JSONObject();
			// Both ints are always written, as 0 if unset. A null userId or authCode is left out
			// because put removes keys given null.
			objectTemp.put(thirdTypeKey, this.thirdType);
			objectTemp.put(authTypeKey, this.authType);
			objectTemp.put(userIdKey, this.userId);
			objectTemp.put(authCodeKey, this.authCode);
			return objectTemp;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public String getAuthCode() {
		return authCode;
	}

	public int getAuthType() {
		return authType;
	}

	public int getThirdType() {
		return thirdType;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "ThirdAuth{" + "thirdType=" + thirdType + ", authType="
				+ authType + ", userId='" + userId + '\'' + ", authCode='"
				+ authCode + '\'' + '}';
	}

	public void setThirdType(int thirdType) {
		this.thirdType = thirdType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void fromJson(JSONObject object) {

		if (null == object)
			return;

		try {
			// Missing or null ints become 0 and missing strings become null. For example,
			// {"a":2,"c":"u1"} gives thirdType 2, authType 0, userId "u1" and authCode null.
			this.thirdType = object.isNull(thirdTypeKey) ? 0 : object
					.getInt(thirdTypeKey);
			this.authType = object.isNull(authTypeKey) ? 0 : object
					.getInt(authTypeKey);
			this.userId = object.isNull(userIdKey) ? null : object
					.getString(userIdKey);
			this.authCode = object.isNull(authCodeKey) ? null : object
					.getString(authCodeKey);
		} catch (JSONException e) {
			// If a getter throws, fields assigned before it keep their new values and the later
			// ones keep their old values.
			e.printStackTrace();
		}

	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	@Override
	public String getTypeName() {
		return "ThirdAuth";
	}

}
