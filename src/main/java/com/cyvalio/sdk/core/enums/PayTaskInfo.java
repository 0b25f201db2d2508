/*
 * Immutable wrapper around an Integer that may be null; getValue returns it as given.
 */
package com.cyvalio.sdk.core.enums;

/**
 * 渠道支付类型，由渠道子 SDK（ChannelSdk.pt()）给出；value 作为下单数量与支付方式 id 上报。
 */
public class PayTaskInfo {
    private final Integer value;

    public PayTaskInfo(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
