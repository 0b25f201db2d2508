/*
 * Names the keys under which SDK data is stored and read back, so writers and readers share one
 * spelling; WebData reads devIdUuidKey and the literal "oaId", which equals oaIdKey.
 */
package com.cyvalio.sdk.core.config2;

/**
 * 存储的Key
 *
 */
public class StorageKeys {
    /**
     * agreementKey and tapAppSwitchKey are not final, so they can be reassigned at run time.
     */
    public static String agreementKey = "agreement";
    public static final String initDataKey = "initData";
    public static final String deviceIdKey = "device_id";

    public static final String customerServiceListKey = "customer_service_list";//客服列表
    public static final String walletInfoKey = "walletInfo";
    public static final String appUpdateInfoKey = "appUpdateInfo";//app版本更新信息
    public static final String oaIdKey = "oaId";
    public static String tapAppSwitchKey = "tap_app_switch";
    public static final String devIdUuidKey = "dev_id_uuid";
}
