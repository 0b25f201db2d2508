/*
 * Holds a notice's content and version number, using keys "a" and "b" in both directions;
 * NoticeReq serialises these into its outgoing list.
 */
package com.cyvalio.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class NoticeCache implements JsonInfo {
	
	private final String contentKey = "a";
	private final String versionKey = "b";
	
	private String content;
	private int  version;
	

	public NoticeCache() {
	}

	@Override
	public JSONObject toJson() {
		try{
			JSONObject objectTemp = new JSONObject();
			
			// A null content is left out of the object, while version is always written, as 0 if
			// never set.
			objectTemp.put(contentKey, this.content);
			objectTemp.put(versionKey, this.version);

			
			return objectTemp;
		}catch(JSONException ex){
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

		if(null == object) return;
				
		try {
			this.content = object.isNull(contentKey)?null:object.getString(contentKey);
			this.version = object.isNull(versionKey)?0:object.getInt(versionKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public String getTypeName() {
		return "NoticeCache";
	}
	


}
