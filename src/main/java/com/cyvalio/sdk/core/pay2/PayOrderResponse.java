/*
 * Parses the reply to a pay-order request. After the base fields are read, it takes an order id
 * from the nested ChargeResp object and ten strings from the object nested inside that. It then
 * copies seven of those strings into named payment fields for the caller to use.
 */
package com.cyvalio.sdk.core.pay2;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.util2.Logger;

import org.json.JSONObject;

public class PayOrderResponse extends ResultInfo {

  /**
   * Keys into ChargeResp: the first gives the order id and the second gives the nested payment
   * object.
   */
  private final String payKeyA = "a";
  private final String payKeyB = "e";
  public String orderId = "";

  /**
   * Keys for the ten detail slots. They are read in order, so the Nth key fills detailN.
   */
  private final String payKeyC = "a";
  private final String payKeyD = "b";
  private final String payKeyE = "c";
  private final String payKeyF = "d";
  private final String payKeyG = "e";
  private final String payKeyH = "f";
  private final String payKeyI = "g";
  private final String payKeyJ = "h";
  private final String payKeyK = "i";
  private final String payKeyL = "j";
  /**
   * A slot stays an empty string when its key is absent, because optString falls back to "".
   */
  public String detail1 = "";
  public String detail2 = "";
  public String detail3 = "";
  public String detail4 = "";
  public String detail5 = "";
  public String detail6 = "";
  public String detail7 = "";
  public String detail8 = "";
  public String detail9 = "";
  public String detail10 = "";
  // The WeChat pay fields, named over their detail slots. payUrl (WeChat H5) shares prepayId's slot.
  public String appId = "";
  public String partnerId = "";
  public String nonceStr = "";
  public String timeStamp = "";
  public String packageValue = "";
  public String prepayId = "";
  public String sign = "";
  public String payUrl = "";

  /**
   * A null argument leaves every field untouched. If ChargeResp or its nested object is missing,
   * parsing stops at that point and the later fields keep their previous values, which start as
   * "".
   */
  @Override
  public void fromJson(JSONObject data) {
    if (data == null) {
      return;
    }

    super.fromJson(data);

    JSONObject chargeResp = data.optJSONObject("ChargeResp");
    if (chargeResp != null) {
      orderId = chargeResp.optString(payKeyA, "");
      Logger.logDefault("Weixin Pay orderID => [" + orderId + "]");

      JSONObject dataResp = chargeResp.optJSONObject(payKeyB);
      if (dataResp != null) {
        detail1 = dataResp.optString(payKeyC, "");
        detail2 = dataResp.optString(payKeyD, "");
        detail3 = dataResp.optString(payKeyE, "");
        detail4 = dataResp.optString(payKeyF, "");
        detail5 = dataResp.optString(payKeyG, "");
        detail6 = dataResp.optString(payKeyH, "");
        detail7 = dataResp.optString(payKeyI, "");
        detail8 = dataResp.optString(payKeyJ, "");
        detail9 = dataResp.optString(payKeyK, "");
        detail10 = dataResp.optString(payKeyL, "");
        // The named fields are set only after all ten slots are read. detail8 through detail10
        // have no named field.
        appId = detail1;
        partnerId = detail2;
        nonceStr = detail3;
        timeStamp = detail4;
        packageValue = detail5;
        prepayId = detail6;
        sign = detail7;
        payUrl = detail6;

      }
    }
  }
}
