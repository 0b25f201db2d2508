/*
 * Lists three providers' service-term titles in simplified Chinese, traditional Chinese and
 * English, at matching positions across arrays; the generic array holds one plain title per
 * language, same order.
 */
package com.cyvalio.sdk.core.store;

public class ServiceTerms {

    public static final String[] termsZhCn = new String[]{
            "中国移动认证服务条款", "中国电信天翼账号服务条款", "中国联通认证服务协议"};
    public static final String[] termsZhHant = new String[]{
            "中國移動認證服務條款", "中國電信天翼賬號服務條款", "中國聯通認證服務協議"};
    public static final String[] termsEn = new String[]{
            "China Mobile Authentication Service Term", "China Telecom Esurfing Account Service Terms",
            "China Unicom Certification Service Agreement"};
    public static final String[] termsGeneric = new String[]{
            "服务条款", "服務條款", "Service Term"};
}
