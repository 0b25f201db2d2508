/*
 * Decodes a response object: fromJson takes the object under "ExchangeCodeResp" and copies its
 * "a", "b" and "c" strings into gameCode, message and url. Nothing is written back, because toJson
 * returns null.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCodeResp implements JsonInfo {

    private final String gameCodeKey = "a";
    private final String messageKey = "b";
    private final String urlKey = "c";

    private String gameCode;
    private String message;
    private String url;

    /**
     * Missing or null keys give null fields. Null input or an absent wrapper returns with the
     * fields unchanged, and a wrapper that is not a JSONObject fails the cast. For
     * {"ExchangeCodeResp":{"b":"ok"}}, message becomes "ok" and gameCode and url become null.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        JSONObject data = (JSONObject) jsonData.opt(getTypeName());
        if (data == null) {
            return;
        }
        try {

            gameCode = data.isNull(gameCodeKey) ? null : data
                    .getString(gameCodeKey);
            message = data.isNull(messageKey) ? null : data
                    .getString(messageKey);
            url = data.isNull(urlKey) ? null : data
                    .getString(urlKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getMessage() {
        return message;
    }


    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ExchangeCodeResp [gameCode=" + gameCode + ", message="
                + message + ", url=" + url + "]";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "ExchangeCodeResp";
    }

}
