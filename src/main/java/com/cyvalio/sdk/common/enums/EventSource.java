/*
 * Two event origins, game or SDK, with no data attached.
 */
package com.cyvalio.sdk.common.enums;

//事件来源
public enum EventSource {
    GAME_EVENT,
    SDK_EVENT
}
