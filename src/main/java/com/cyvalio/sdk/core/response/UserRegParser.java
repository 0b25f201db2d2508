/*
 * Reads the object nested under "UserRegResp" into plain fields, a MenuStatus from its user info
 * object and TipDialog items from its item array; toJson returns null. Its flag writes the static
 * ManifestConfig.channelReady, shared with OneKeyGameParser and UserLoginParser. itemsList is
 * never cleared, so each parse of one instance appends.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.device.MenuStatus;
import com.cyvalio.sdk.core.device.TipDialog;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegParser implements JsonInfo {
	private final String responseKey = "UserRegResp";
	private final String userIdKey = "a";
	private final String timestampKey = "b"; 
	private final String signKey = "c";
	private final String tokenKey = "d";
	private final String statusKey = "f";
	private final String userInfoKey = "g";
	private final String itemsKey = "h";
	private final String flagKey = "i";

	public ArrayList<TipDialog> itemsList;
	private JSONArray itemArray;
	
	public String userId;
	public long timestamp;
	public String sign;
	public int status;
	public String token;
	
	public String flag;
	
	public MenuStatus userInfo;
	
	public UserRegParser() {
		super();
		itemsList = new ArrayList<TipDialog>();
		itemArray = null;
		userId = "";
		timestamp = 0;
		sign = "";
		status = 0;
		token = "";
		
		flag = "";
		userInfo = new MenuStatus();
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		// With no nested object, every field and channelReady stay as they were; a non-object
		// value fails the cast.
		JSONObject subObj = (JSONObject)obj.opt(getTypeName());
		if(null != subObj) {
			userId = subObj.optString(userIdKey, "");
			timestamp = subObj.optLong(timestampKey, 0);
			sign = subObj.optString(signKey, "");
			status = subObj.optInt(statusKey, 0);
			token = subObj.optString(tokenKey, "");
			flag = subObj.optString(flagKey, "");
			// Only the exact string "1" sets true; any other flag, including a missing one, clears
			// it.
			if(!StringUtils.isEmpty(flag) && flag.equals("1")) {
				ManifestConfig.channelReady = true;
			} else {
				ManifestConfig.channelReady = false;
			}
			// userInfo is only refreshed when its object exists.
			JSONObject tempJsonObj = (JSONObject)subObj.opt(userInfoKey);
			if(null != tempJsonObj) {
				userInfo.fromJson(tempJsonObj);
			}
			try{
				itemArray = subObj.optJSONArray(itemsKey);
				// A non-object element throws from getJSONObject; the catch stops the loop and
				// keeps items already added.
				if(null!=itemArray && itemArray.length()>0) {
					int len = itemArray.length();
					for(int i=0; i<len; i++) {
						TipDialog item = new TipDialog();
						item.fromJson(itemArray.getJSONObject(i));
						itemsList.add(item);
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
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
