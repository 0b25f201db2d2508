/*
 * Adds no members to SubRoleInfo; its fixed serialVersionUID keeps serialized data of this class
 * readable across builds.
 */
package com.cyvalio.sdk.entity;

import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;

/**
 * The game's role, as it hands it to the SDK: the same bean as the channel sub-SDK's role.
 */
public class RoleInfo extends SubRoleInfo {
    private static final long serialVersionUID = -1831663041887161979L;
}
