/*
 * Reads the object nested under "UserLoginResp" into plain fields, a MenuStatus from its user info
 * object and TipDialog items from its tips array; toJson returns null. Two values reach shared
 * static state: a non-empty phone turns BitmapUtils.enabled on, and the flag sets
 * ManifestConfig.channelReady, which OneKeyGameParser and UserRegParser also write, so the last of
 * these parses wins.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.device.MenuStatus;
import com.cyvalio.sdk.core.device.TipDialog;
import com.cyvalio.sdk.core.message2.AppUpdateInfo;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.BitmapUtils;
import com.cyvalio.sdk.core.util2.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the nested "UserLoginResp" object. tips is never cleared, so repeated parses of one
 * instance append.
 */
public class UserLoginParser implements JsonInfo {
	private final String responseKey = "UserLoginResp";
	private final String supportSmsKey = "a";
	private final String timestampKey = "b";
	private final String signKey = "c";
	private final String statusKey = "d";
	private final String phoneKey = "e";
	private final String levelKey = "f";
	private final String nicknameKey = "g";
	private final String keyH = "h";
	private final String avatarKey = "m";
	private final String tokenKey = "n", userInfoKey = "o", extraTagKey = "p",
			tipsKey = "q", flagKey = "r";

	public ArrayList<TipDialog> tips;
	private JSONArray itemArray = null;

	public String supportSmsPrices;
	public long timestamp;
	public String sign;
	public int status;
	public String phone;
	public int level;
	public String nickname;
	public String avatar;
	public String token;
	public String extraTag;
	public String flag;

	public MenuStatus userInfo;
	public AppUpdateInfo supportInfo;

	public UserLoginParser() {
		super();
		tips = new ArrayList<TipDialog>();
		supportSmsPrices = "";
		timestamp = 0;
		sign = "";
		status = 0;
		phone = "";
		level = 0;
		nickname = "";
		avatar = "";
		token = "";
		extraTag = "";
		flag = "";

		userInfo = new MenuStatus();
		supportInfo = new AppUpdateInfo();
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (null == obj)
			return;
		// No nested object means no field, flag or static value changes; a non-object value there
		// fails this cast.
		JSONObject subObj = (JSONObject) obj.opt(getTypeName());
		if (null != subObj) {
			supportSmsPrices = subObj.optString(supportSmsKey, "");
			timestamp = subObj.optLong(timestampKey, 0);
			sign = subObj.optString(signKey, "");
			status = subObj.optInt(statusKey, 0);
			phone = subObj.optString(phoneKey, "");
			// Any non-empty phone, even whitespace, enables it; a missing phone yields "" and
			// disables it.
			if (null != phone && !phone.equals("")) {
				BitmapUtils.enabled = true;
			} else {
				BitmapUtils.enabled = false;
			}
			level = subObj.optInt(levelKey, 0);
			nickname = subObj.optString(nicknameKey, "");
			token = subObj.optString(tokenKey, "");
			// userInfo is filled only when the nested object exists; otherwise it keeps the
			// previous parse's data.
			JSONObject tempJsonObj = (JSONObject) subObj.opt(userInfoKey);
			if (null != tempJsonObj) {
				userInfo.fromJson(tempJsonObj);
			}
			avatar = subObj.optString(avatarKey, "");
			extraTag = subObj.optString(extraTagKey, "");
			flag = subObj.optString(flagKey, "");
			// Only the exact string "1" sets true; "" or "0" clears it, overwriting whatever an
			// earlier parse left.
			if (!StringUtils.isEmpty(flag) && flag.equals("1")) {
				ManifestConfig.channelReady = true;
			} else {
				ManifestConfig.channelReady = false;
			}
			try {
				itemArray = subObj.optJSONArray(tipsKey);
				// A non-object element makes getJSONObject throw; the catch ends the loop with
				// earlier items kept, and the logging below still runs.
				if (null != itemArray && itemArray.length() > 0) {
					int len = itemArray.length();
					for (int i = 0; i < len; i++) {
						TipDialog item = new TipDialog();
						item.fromJson(itemArray.getJSONObject(i));
						tips.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Logs after all fields are set, including when the tips loop stopped early.
			Logger.logDefault("UserLoginRespResult - ,supportSmsPrices="
					+ supportSmsPrices + ",timestamp=" + timestamp + ",sign="
					+ sign);
		}
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return responseKey;
	}
}
