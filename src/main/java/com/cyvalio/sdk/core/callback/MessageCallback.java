/*
 * Covers the channel's connect, incoming message, send failure and disconnect events.
 */
package com.cyvalio.sdk.core.callback;

/**
 * 云游戏消息通道回调
 */
public interface MessageCallback {
    void onConnectSuccess();

    void onMessage(String message);

    void onSendError(String message, String error);

    void onDisconnect(String reason);
}
