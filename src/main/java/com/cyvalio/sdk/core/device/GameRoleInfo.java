/*
 * Holds a player's game role (role, server, role and VIP levels, extra text) and persists it to
 * the "cgameroleinfo" SharedPreferences file under the keys "a" to "g". toJson is the write path.
 * It commits the instance's fields to that file, publishes the instance as LoginManager.appConfig,
 * then returns the same fields as JSON. readSavedJson rebuilds a JSON object from the file, and
 * the static getters read single keys back. clearSession blanks every key and resets
 * LoginManager.appConfig. readSavedJson and toJson depend on RequestClient.appContext, while the
 * other static methods take a Context argument.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRoleInfo implements JsonInfo {
	/**
	 * Returned by getTypeName as this type's identifier.
	 */
	public static final String GAME_ROLE_INFO_NAME = "GameRoleInfo";

	private static final String PREFS_NAME = "cgameroleinfo";

	/**
	 * These names map to the same letters the methods spell as string literals, so editing a
	 * constant here alone does not move any stored key.
	 */
	private static final String KEY_ROLE_ID = "a";
	private static final String KEY_SERVER_ID = "b";

	private static final String KEY_SERVER_NAME = "c";
	private static final String KEY_ROLE_NAME = "d";
	private static final String KEY_ROLE_LEVEL = "e";
	private static final String KEY_VIP_LEVEL = "f";
	private static final String KEY_EXTRA = "g";

	private String roleId;
	private String serverId;
	private String serverName;
	private String roleName;
	private String roleLevel;
	private String vipLevel;
	private String extra;

	public GameRoleInfo() {
	}

	/**
	 * The parameter order differs from the field order: serverId comes first and roleId fourth, so
	 * positional callers must follow this signature exactly.
	 */
	public GameRoleInfo(String serverId, String serverName, String roleName,
			String roleId, String roleLevel, String vipLevel, String extra) {
		this.roleId = roleId;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.vipLevel = vipLevel;
		this.extra = extra;

	}

	/**
	 * Builds a JSON snapshot of the stored role. Each key is added only when its stored value is
	 * non-empty, so a fresh or cleared store yields an empty object. A null application context
	 * also yields an empty object, never null.
	 */
	public static JSONObject readSavedJson() {
		JSONObject jsonObject = new JSONObject();
		if (RequestClient.appContext != null) {
			SharedPreferences sharedPreferences = RequestClient.appContext.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {

				String roleId = sharedPreferences.getString("a", "");
				String serverId = sharedPreferences.getString("b", "");

				String serverName = sharedPreferences.getString("c", "");
				String roleName = sharedPreferences.getString("d", "");
				String roleLevel = sharedPreferences.getString("e", "");
				String vipLevel = sharedPreferences.getString("f", "");
				String extra = sharedPreferences.getString("g", "");

				Logger.logDefault("-------\u53d6\u51faSDK Session-------");
				try {
					// The empty string is the absence marker here, because getString defaults to
					// "" and clearSession writes "". Both cases leave the key out of the result.
					if (!roleId.equals(""))
						jsonObject.put("a", roleId);
					if (!serverId.equals(""))
						jsonObject.put("b", serverId);
					if (!serverName.equals(""))
						jsonObject.put("c", serverName);
					if (!roleName.equals(""))
						jsonObject.put("d", roleName);

					if (!roleLevel.equals(""))
						jsonObject.put("e", roleLevel);

					if (!vipLevel.equals(""))
						jsonObject.put("f", vipLevel);
					if (!extra.equals(""))
						jsonObject.put("g", extra);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObject;
	}

	/**
	 * Each single-value getter reads one key from the same file. Mode 0 is Context.MODE_PRIVATE.
	 * The getter returns "" when the context is null or the key was never written.
	 */
	public static String getRoleName(Context context) {
		String roleName = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				roleName = sharedPreferences.getString("d", "");
			}
		}
		return roleName;
	}

	public static String getServerName(Context context) {
		String serverName = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				serverName = sharedPreferences.getString("c", "");
			}
		}
		return serverName;
	}

	public static String getRoleId(Context context) {
		String roleId = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				roleId = sharedPreferences.getString("a", "");
			}
		}
		return roleId;
	}

	public static String getServerId(Context context) {
		String serverId = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				serverId = sharedPreferences.getString("b", "");
			}
		}
		return serverId;
	}

	public static String getRoleLevel(Context context) {
		String roleLevel = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				roleLevel = sharedPreferences.getString("e", "");
			}
		}
		return roleLevel;
	}

	public static String getVipLevel(Context context) {
		String vipLevel = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				vipLevel = sharedPreferences.getString("f", "");
			}
		}
		return vipLevel;
	}

	/**
	 * Overwrites all seven keys with "" instead of removing them, which readSavedJson and the
	 * getters treat the same as missing. commit writes synchronously before the in-memory copy is
	 * cleared.
	 */
	public static void clearSession(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("cgameroleinfo", 0);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("a", "");
			editor.putString("b", "");
			editor.putString("c", "");
			editor.putString("d", "");
			editor.putString("e", "");
			editor.putString("f", "");
			editor.putString("g", "");
			editor.commit();
			// Drops the instance that toJson published, so memory matches the blanked file.
			LoginManager.appConfig = null;
		}
	}

	@Override
	public String getTypeName() {
		return GAME_ROLE_INFO_NAME;
	}

	@Override
	public void fromJson(JSONObject json) {

	}

	/**
	 * Writes the fields to the file before building the JSON. This requires
	 * RequestClient.appContext to be set, because only JSONException is caught. Null fields, as
	 * left by the no-arg constructor, are removed from the file by putString(key, null) and
	 * omitted from the result by JSONObject.put.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = null;
		try {
			SharedPreferences sharedPreferences = RequestClient.appContext.getSharedPreferences("cgameroleinfo", 0);
			if (sharedPreferences != null) {
				Logger.logDefault("-------\u66f4\u65b0SDK GameRoleInfo-------");
				SharedPreferences.Editor editor = sharedPreferences.edit();

				editor.putString("a", roleId);
				editor.putString("b", serverId);
				editor.putString("c", serverName);
				editor.putString("d", roleName);
				editor.putString("e", roleLevel);
				editor.putString("f", vipLevel);
				editor.putString("g", extra);
				editor.commit();
				// Publishes this instance as the current role once commit has returned.
				LoginManager.appConfig = this;
			}
			jsonObject = new JSONObject();
			jsonObject.put("a", roleId);
			jsonObject.put("b", serverId);
			jsonObject.put("c", serverName);
			jsonObject.put("d", roleName);
			jsonObject.put("e", roleLevel);
			jsonObject.put("f", vipLevel);
			jsonObject.put("g", extra);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the caller gets null, even though the file and
			// LoginManager.appConfig have already been updated.
			jsonObject = null;
		}
		return jsonObject;
	}
}
