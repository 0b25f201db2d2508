/*
 * Contract for objects that load from, export to, and name a JSON form.
 */
package com.cyvalio.sdk.core.device;

import org.json.JSONObject;

public  interface JsonInfo {
	public  void fromJson(JSONObject jsonObject);

	public  JSONObject toJson();

	public  String getTypeName();
}
