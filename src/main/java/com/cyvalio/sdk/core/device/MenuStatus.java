/*
 * Loads seven menu settings from a flat JSON object and copies each one into a GlobalConfig static
 * field. A single fromJson call therefore both fills the instance and overwrites global
 * configuration. The getters and setters touch only the instance fields, and setters do not update
 * GlobalConfig.
 */
package com.cyvalio.sdk.core.device;

import com.cyvalio.sdk.core.config.GlobalConfig;

import org.json.JSONObject;

public class MenuStatus implements JsonInfo {
	private final String TYPE_NAME = "MenuStatus";

	private final String KEY_TYPE = "a";
	private final String KEY_STYLE = "b";
	private final String KEY_SIZE = "c";
	private final String KEY_FLAG = "d";
	private final String KEY_MODE = "e";
	private final String KEY_TEXT = "f";
	private final String KEY_DURATION = "g";

	public int menuType = 0;
	public int menuStyle = 0;
	public int menuSize = 0;
	public int menuFlag = 0;
	public int menuMode = 0;
	public String menuText = "";
	public int menuDuration = 0;

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Keys are read from the top level of the given object, not from an object nested under
		// the type name. A missing or non-numeric key yields Integer.MIN_VALUE rather than the
		// field's initial 0.
		menuType = jsonObject.optInt("a", Integer.MIN_VALUE);
		menuStyle = jsonObject.optInt("b", Integer.MIN_VALUE);
		menuSize = jsonObject.optInt("c", Integer.MIN_VALUE);
		menuFlag = jsonObject.optInt("d", Integer.MIN_VALUE);
		menuMode = jsonObject.optInt("e", Integer.MIN_VALUE);
		menuText = jsonObject.optString("f", "");
		menuDuration = jsonObject.optInt("g", Integer.MIN_VALUE);

		// All seven globals are overwritten on every call with a non-null argument, including with
		// Integer.MIN_VALUE or "" when the keys are absent.
		GlobalConfig.statusCode = menuType;
		GlobalConfig.errorCode = menuStyle;
		GlobalConfig.pageIndex = menuSize;
		GlobalConfig.loginType = menuFlag;
		GlobalConfig.pollCount = menuMode;
		GlobalConfig.deviceId = menuText;
		GlobalConfig.sequence = menuDuration;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getTypeName() {
		return "MenuStatus";
	}

	public int getStyle() {
		return menuStyle;
	}

	public void setType(int type) {
		menuType = type;
	}

	public int getSize() {
		return menuSize;
	}

	public int getType() {
		return menuType;
	}

	public void setFlag(int flag) {
		menuFlag = flag;
	}

	public void setSize(int size) {
		menuSize = size;
	}

	public int getFlag() {
		return menuFlag;
	}

	public void setStyle(int style) {
		menuStyle = style;
	}
}
