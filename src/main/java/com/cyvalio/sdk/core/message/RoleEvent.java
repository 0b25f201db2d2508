/*
 * Records a game role's server, identity, levels and an event type string, for sending inside a
 * Message2 under the "role" key that getTypeName supplies from Message2.TYPE_ROLE. Values come
 * either from a RoleInfo plus an event type through the two-argument constructor or from setters.
 * toJson writes them all under the keys "a" to "g". Levels are kept as strings, so they pass
 * through toJson without numeric conversion.
 */
package com.cyvalio.sdk.core.message;

import com.cyvalio.sdk.entity.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleEvent implements com.cyvalio.sdk.core.device.JsonInfo {
    private static final long serialVersionUID = -1831663041887161979L;

    /**
     * These fields are static but not final, so an assignment anywhere changes the value every
     * later reader sees.
     */
    public static String ACTION_CREATE_ROLE = "createrole";
    public static String ACTION_LEVEL_UP = "levelup";
    public static String ACTION_ENTER_SERVER = "enterServer";
    private static final String KEY_SERVER_ID = "a";
    private static final String KEY_SERVER_NAME = "b";
    /**
     * Key letters follow output order rather than field order: roleName is written under "c" and
     * roleId under "d", though roleId is declared first.
     */
    private static final String KEY_ROLE_NAME = "c";
    private static final String KEY_ROLE_ID = "d";
    private static final String KEY_ROLE_LEVEL = "e";
    private static final String KEY_VIP_LEVEL = "f";
    private static final String KEY_EVENT_TYPE = "g";
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String eventType;

    public RoleEvent()
    {
    }

    @Override
    public String getTypeName() {
        return Message2.TYPE_ROLE;
    }

    @Override
    public JSONObject toJson() {
        // A null field is dropped from the output, since org.json removes a key when put is given
        // null; a RoleEvent built with the no-argument constructor and no setters therefore
        // serialises to {}.
        JSONObject data = new JSONObject();

        try {
            data.put(KEY_SERVER_ID, this.serverId);
            data.put(KEY_SERVER_NAME, this.serverName);
            data.put(KEY_ROLE_NAME, this.roleName);
            data.put(KEY_ROLE_ID, this.roleId);
            data.put(KEY_ROLE_LEVEL, this.roleLevel);
            data.put(KEY_VIP_LEVEL, this.vipLevel);
            data.put(KEY_EVENT_TYPE, this.eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void fromJson(JSONObject jsonString) {

    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * roleInfo must be non-null. eventType is stored as given, null included, and in that case
     * toJson leaves out "g".
     */
    public RoleEvent(RoleInfo roleInfo, String eventType) {
        this.serverId = roleInfo.getServerID();
        this.serverName = roleInfo.getServerName();
        this.roleId = roleInfo.getGameRoleID();
        this.roleName = roleInfo.getGameRoleName();
        this.roleLevel = roleInfo.getGameRoleLevel();
        this.vipLevel = roleInfo.getVipLevel();
        this.eventType = eventType;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
