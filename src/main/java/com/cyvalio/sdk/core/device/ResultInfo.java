/*
 * Parses a result block nested under the "Result" key of a response. It stores the code, message,
 * flag, detail and captcha level on the instance and forwards the captcha level to GlobalConfig.
 */
package com.cyvalio.sdk.core.device;

import com.cyvalio.sdk.core.config.GlobalConfig;

import org.json.JSONObject;

public class ResultInfo implements JsonInfo {
		public static final int RESULT_OK = 0;
		public static final int RESULT_ERROR = 1;
		public static final int RESULT_CANCELLED = 2;
		public static final int RESULT_TIMEOUT = 3;
		public static final int RESULT_PENDING = 4;
		public static final int RESULT_LOGIN_REQUIRED = 101;
		public static final int RESULT_RETRY = 102;

		private final String resultKey = "Result";
		private final String keyCode = "a";
		private final String keyMessage = "b";
		private final String keyExtra = "c";
		private final String keyDetail = "d";
		private final String captchaLevelKey = "e";

		/**
		 * Integer.MIN_VALUE marks that no code was read; fromJson resets the code to this value
		 * when "a" is absent.
		 */
		public int code = Integer.MIN_VALUE;
		public String message = "";
		public int extraFlag = 0;
		public String detail = "";
		/**
		 * -1 means no captcha level, and only values of 0 or more reach GlobalConfig.
		 */
		public int captchaLevel = -1;

		@Override
		public void fromJson(JSONObject json) {
				if (json == null) {
						return;
				}
				// The block must be a JSONObject stored under getTypeName(). If the key is absent,
				// no field changes. A value of another type makes the cast throw
				// ClassCastException.
				JSONObject resultJson = (JSONObject) json.opt(getTypeName());
				if (resultJson != null) {
						code = resultJson.optInt(keyCode, Integer.MIN_VALUE);
						message = resultJson.optString(keyMessage, "");
						extraFlag = resultJson.optInt(keyExtra, 0);
						detail = resultJson.optString(keyDetail, "");
						captchaLevel = resultJson.optInt(captchaLevelKey, -1);
						// Only a present, non-negative "e" updates GlobalConfig.captchaLevel;
						// otherwise the previous global value stays.
						if (captchaLevel >= 0) {
								GlobalConfig.captchaLevel = captchaLevel;
						}
				}
		}

		@Override
		public JSONObject toJson() {
				return null;
		}

		@Override
		public String getTypeName() {
				return resultKey;
		}

}
