/*
 * Parses a response nested under "ThirdUserInfoResp" whose array under "a" holds user records.
 * Each record is read by a fresh ThirdUserInfo and appended to the public userInfos list. toJson
 * returns null and toString returns an empty string.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.device.ThirdUserInfo;

public class ThirdUserInfoResp implements JsonInfo {
	
    private static final String typeName = "ThirdUserInfoResp";

	private final String listKey = "a";
	
	/**
	 * Never cleared, so each fromJson call adds to whatever earlier calls left here.
	 */
	public ArrayList<ThirdUserInfo> userInfos = new ArrayList<ThirdUserInfo>();  

	@Override
	public JSONObject toJson() {
		
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

		if(null == object) return;
		
		JSONObject obj = (JSONObject) object.opt(getTypeName());
		if(null == obj) return;
				
		try {
			
			JSONArray infoArray = obj.optJSONArray(listKey);
			if(null != infoArray && infoArray.length() > 0){
				int length = infoArray.length();
				for(int i = 0; i < length; i++){
					ThirdUserInfo userInfo = new ThirdUserInfo();
					// A non-object element throws; the catch keeps the records added so far and
					// skips the rest.
					JSONObject object2 = infoArray.getJSONObject(i);
					userInfo.fromJson(object2);
					userInfos.add(userInfo);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	
	public ArrayList<ThirdUserInfo> getUserInfos() {
		return userInfos;
	}



	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public String toString() {
		return "";
	}

}
