/*
 * Plain data holder with public fields; each stays null until a plug-in sets it, and nothing
 * checks them.
 */
package com.cyvalio.sdk.core.entity;

import com.cyvalio.sdk.core.enums.LoginType;

/**
 * 第三方 / 一键登录的结果，由各登录插件填写，登录流程读取。
 */
public class LoginResult {
    public LoginType loginType;
    public String account;
    public String password;
    public String channelId;
    public String deviceId;
    public String userId;
    public String openId;
    public String unionId;
    public String token;
    public String accessCode;
    public String sessionKey;
    public String nickname;
    public String avatar;
    public String email;
    public String operatorType;
    public String reserved;
    public String remark;
    public String extra;
}
