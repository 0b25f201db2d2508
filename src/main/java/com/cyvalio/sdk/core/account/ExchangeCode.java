/*
 * Holds an exchange code and a remark and maps them to and from a flat JSON object under keys "a"
 * and "b", so toJson output reads back through fromJson with the same values.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCode implements JsonInfo {


    private final String codeKey = "a";
    private final String remarkKey = "b";
    private String exchangeCode;
    private String remark;

    /**
     * A null field is left out of the result.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(codeKey, exchangeCode);
            jsonObject.put(remarkKey, remark);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A missing or JSON null key sets its field to null, and a null argument leaves both fields
     * unchanged. If reading "a" throws, remark is not read at all.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        try {

            exchangeCode = jsonData.isNull(codeKey) ? null : jsonData
                    .getString(codeKey);

            remark = jsonData.isNull(remarkKey) ? null : jsonData
                    .getString(remarkKey);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    @Override
    public String getTypeName() {
        return "ExchangeCode";
    }
}
