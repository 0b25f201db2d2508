package com.cyvalio.sdk.entity;

import java.io.Serializable;

public class RoleInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized roles readable; changing it makes them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1831663041887161979L;
    private String gameRoleID;
    /**
     * Levels are stored as strings, so numeric comparisons must parse them first.
     */
    private String gameRoleLevel;
    private String gameRoleName;
    private String serverID;
    private String serverName;
    private String vipLevel;

    public RoleInfo() {
    }

    public String getGameRoleID() {
        return this.gameRoleID;
    }

    public String getGameRoleLevel() {
        return this.gameRoleLevel;
    }

    public String getGameRoleName() {
        return this.gameRoleName;
    }

    public String getServerID() {
        return this.serverID;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
