/*
 * Reads the object nested under "OneKeyGameResp" into plain fields, a MenuStatus for its product
 * object and TipDialog items for its array; toJson returns null. Its flag also sets the static
 * ManifestConfig.channelReady, which UserLoginParser and UserRegParser write too, so the last of
 * these parses decides it.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.device.MenuStatus;
import com.cyvalio.sdk.core.device.TipDialog;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util2.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the nested "OneKeyGameResp" object. Repeated parses of one instance keep appending to
 * tips, which is never cleared.
 */
public class OneKeyGameParser implements JsonInfo {
	private static final String RESPONSE_KEY = "OneKeyGameResp";
	private final String gameIdKey = "a";
	private final String gameNameKey = "b";
	private final String gameTagKey = "c";
	private final String timestampKey = "d";
	private final String signKey = "e";
	private final String statusKey = "f";
	private final String serverInfoKey = "g";
	private final String extraKey = "h";
	private final String productKey = "i";
	private final String itemsKey = "j";
	private final String flagKey = "k";

	public ArrayList<TipDialog> tips;
	private JSONArray itemArray = null;

	public String gameId;
	public String gameTag;
	public String gameName;
	public long timestamp;
	public String sign;
	public int status;
	public String serverInfo;
	public String extra;
	public String flag;
	
	public MenuStatus productInfo;
	
	public OneKeyGameParser() {
		super();
		tips = new ArrayList<TipDialog>();
		gameId = "";
		gameName = "";
		gameTag = "";
		timestamp = 0;
		sign = "";
		extra = "";
		status = 0;
		serverInfo = "";
		flag = "";
		productInfo = new MenuStatus();
	}

	@Override
	public void fromJson(JSONObject obj) {
		if(null == obj)
			return;
		// Without the nested object nothing changes, channelReady included; a non-object value
		// there throws ClassCastException from this cast.
		JSONObject subObj = (JSONObject)obj.opt(getTypeName());
		if(null != subObj) {
			gameName = subObj.optString(gameNameKey , "");
			gameId = subObj.optString(gameIdKey, "");
			gameTag = subObj.optString(gameTagKey, "");
			timestamp = subObj.optLong(timestampKey, 0);
			sign = subObj.optString(signKey, "");
			status = subObj.optInt(statusKey, 0);
			serverInfo = subObj.optString(serverInfoKey, "");
			flag = subObj.optString(flagKey, "");
			// Only the exact string "1" sets the flag; "", "0" or "true" clear it, so every parse
			// that reaches here overwrites the previous value.
			if(!StringUtils.isEmpty(flag) && flag.equals("1")) {
				ManifestConfig.channelReady = true;
			} else {
				ManifestConfig.channelReady = false;
			}
			extra = subObj.optString(extraKey, "");
			// A missing product object leaves productInfo with whatever it held before.
			JSONObject tempJsonObj = (JSONObject)subObj.opt(productKey);
			if(null != tempJsonObj) {
				productInfo.fromJson(tempJsonObj);
			}	
			try{
				itemArray = subObj.optJSONArray(itemsKey);
				// getJSONObject throws on an element that is not an object; the catch then ends
				// the loop, keeping the items added before it, and the rest of the parse still
				// completes.
				if(null!=itemArray && itemArray.length()>0) {
					int len = itemArray.length();
					for(int i=0; i<len; i++) {
						TipDialog item = new TipDialog();
						item.fromJson(itemArray.getJSONObject(i));
						tips.add(item);
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			// Runs even when the item loop failed, after every field above is set.
			Logger.logDefault("OneKeyGameRespResult - ,timestamp=" + timestamp + ",sign=" + sign);
		}
	}
	
	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return RESPONSE_KEY;
	}
}
