/*
 * Carries a single exchange-fee string under key "a", which can be read from JSON and written back
 * to it.
 */
package com.cyvalio.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class GiftBagExchange implements JsonInfo {
	
	private final String feeKey = "a";
	
	private String exchangeFee;
	

	public GiftBagExchange() {
	}

	@Override
	public JSONObject toJson() {
		try{
			JSONObject objectTemp = new JSONObject();
			
			// org.json's put removes the key when given a null value, so an unset fee yields the
			// empty object {}.
			objectTemp.put(feeKey, exchangeFee);
			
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
			// A missing or JSON-null "a" resets the fee to null.
			this.exchangeFee = object.isNull(feeKey)?null:object.getString(feeKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	public String getExchangeFee() {
		return exchangeFee;
	}

	public void setExchangeFee(String fee) {
		this.exchangeFee = fee;
	}

	@Override
	public String getTypeName() {
		return "GiftBagExchange";
	}
	
	@Override
	public String toString() {
		return "GiftBagExchange{" +
				"exchangeFee='" + exchangeFee + '\'' +
				'}';
	}

}
