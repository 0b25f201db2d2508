/*
 * Holds the values of one login attempt as a mutable bean: token, access code, phone, session id,
 * an operator type string and two enum-typed settings. Every field starts null and changes only
 * through its setter; nothing here checks or links the values, so callers decide which ones are
 * filled and in what order.
 */
package com.cyvalio.sdk.core.entity;

import com.cyvalio.sdk.core.enums.MessageType;
import com.cyvalio.sdk.core.enums.WxScene;

public class LoginSession {
    private String token;
    private String accessCode;
    private String phone;
    private String sessionId;
    /**
     * Typed as MessageType despite its name; the getter and the setter use the same type.
     */
    private MessageType operatorConfig;
    private WxScene sdkConfig;
    private String operatorType;

    public String getToken() {
        return token;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getPhone() {
        return phone;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public MessageType getOperatorConfig() {
        return operatorConfig;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public WxScene getSdkConfig() {
        return sdkConfig;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setOperatorConfig(MessageType operatorConfig) {
        this.operatorConfig = operatorConfig;
    }

    public void setSdkConfig(WxScene sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
