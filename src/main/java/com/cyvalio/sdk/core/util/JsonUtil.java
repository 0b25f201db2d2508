/*
 * Builds JsonInfo instances from JSON text by reflection. Each target class needs an accessible
 * no-argument constructor and fills itself through fromJson. parseArray and parseObject read the
 * whole string as an array or an object. parseNestedArray and parseNestedObject first look up the
 * value under the key given by getTypeName on a freshly made instance. All four return null for
 * null input, for JSON or reflection failures, and in the nested case for a missing or null key.
 */
package com.cyvalio.sdk.core.util;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.util2.Logger;

public class JsonUtil {
	public static JsonInfo[] parseNestedArray(Class info, String responseStr) {
		if (responseStr == null) {
			return null;
		}

		try {
			JSONObject jObject = new JSONObject(responseStr);
			// This instance is used only to learn the wrapping key. If getTypeName returns
			// "items", {"items":[{},{}]} gives two items.
			JsonInfo typeInfo = (JsonInfo) info.newInstance();
			if (!jObject.isNull(typeInfo.getTypeName())) {
				JSONArray jsonArray = jObject.getJSONArray(typeInfo.getTypeName());
				if (jsonArray != null) {
					// Array.newInstance creates an array of the runtime class info, which lets the
					// cast to JsonInfo[] succeed.
					JsonInfo[] items = (JsonInfo[]) Array.newInstance(info, jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JsonInfo item = (JsonInfo) info.newInstance();
                    		item.fromJson(jsonArray.getJSONObject(i));
						items[i] = item;
					}
					return items;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public static JsonInfo[] parseArray(Class info, String responseStr) {
		try {
			if (responseStr == null) {
				return null;
			}
			JSONArray jsonArray = new JSONArray(responseStr);
			// An empty JSON array gives a zero-length array, not null.
			JsonInfo[] array = (JsonInfo[]) Array.newInstance(info, jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JsonInfo item = (JsonInfo) info.newInstance();
	            item.fromJson(jsonArray.getJSONObject(i));
				array[i] = item;
			}
			return array;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static <T extends JsonInfo> T parseNestedObject(Class<T> info, String responseStr) {
		if (responseStr == null) {
			return null;
		}
		try {
			JSONObject jObject = new JSONObject(responseStr);
			T typeInfo = info.newInstance();
			if (!jObject.isNull(typeInfo.getTypeName())) {
				// A key that holds an array instead of an object throws JSONException, and the
				// method returns null.
				typeInfo.fromJson(jObject.getJSONObject(typeInfo.getTypeName()));
				return typeInfo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将整个 JSON 对象解析为给定类型的实例。
	 * 
	 * @param info
	 * @param responseStr
	 * @return 解析失败返回 null
	 */
	public static <T extends JsonInfo> T parseObject(Class<T> info, String responseStr) {
		if (responseStr == null) {
			return null;
		}

		try {
			JSONObject jObject = new JSONObject(responseStr);
			T object = info.newInstance();
			object.fromJson(jObject);
			Logger.logDefault("Response Jason is all parsed without exceptions");
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return null;
	}
}
