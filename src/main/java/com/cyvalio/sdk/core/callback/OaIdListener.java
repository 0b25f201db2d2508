package com.cyvalio.sdk.core.callback;

/**
 * OAID 插件的回调类型，由 OaIdBridge 反射传给插件的 init(Activity, OaIdListener)。
 */
public interface OaIdListener {
}
