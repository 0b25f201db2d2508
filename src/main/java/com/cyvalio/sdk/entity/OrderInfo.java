/*
 * Adds no members to SubOrderInfo; its fixed serialVersionUID keeps serialized data of this class
 * readable across builds.
 */
package com.cyvalio.sdk.entity;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;

/**
 * The game's order, as it hands it to the SDK: the same bean as the channel sub-SDK's order.
 */
public class OrderInfo extends SubOrderInfo {
    private static final long serialVersionUID = -1981488394919601148L;
}
