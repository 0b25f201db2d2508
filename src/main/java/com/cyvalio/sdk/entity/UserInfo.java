/*
 * Holds the four login values handed to LoginListener.onSuccess. The fields are public and
 * mutable, so callers can read or change them without the getters.
 */
package com.cyvalio.sdk.entity;

/**
 * 登录成功后交给游戏的用户信息
 */
public class UserInfo {
    public String userId;
    public String userName;
    public long timestamp;
    public String token;

    public UserInfo(String userId, String userName, long timestamp, String token) {
        this.userId = userId;
        this.userName = userName;
        this.timestamp = timestamp;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }
}
