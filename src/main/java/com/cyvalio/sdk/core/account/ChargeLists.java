/*
 * Reads one payment option from a JSON object whose fields sit under single-letter keys, and
 * exposes each value through getters. fromJson fills the scalar fields first. It then turns each
 * element of the array under "i" into a TelecomProps and adds it to the public telecomPays list.
 * toJson returns null, so this object is only read from JSON, never written back. A few setters
 * let callers overwrite the help text, bonus amount and remark after parsing.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.payment.TelecomProps;
import com.cyvalio.sdk.core.util2.Logger;

public class ChargeLists implements JsonInfo {

	private final String paymentIdKey = "a";
	private final String paymentNameKey = "b";
	private final String helpInfoKey = "c";
	private final String typeKey = "d";
	private final String feeCodeKey = "e";

	private final String extraKey = "h";
	private final String telecomPaysKey = "i";
	private final String noteKey = "j";
	private String paymentNote; // 支付描述
	private final String rebateKey = "k"; // 返利比例
	private final String bonusKey = "l"; // 返利额度
	private final String remarkKey = "m"; // 返利说明

	private int paymentId; // 支付方式ID
	private String paymentName;// 支付方式名称
	private String feeCode;// 计费码
	private String helpInfo;// 帮助信息
	private int type;
	private double rebate;
	private double bonusAmount;
	private String paymentRemark;
	private String paymentExtra;

	public void setHelpInfo(String helpInfo) {
		this.helpInfo = helpInfo;
	}

	public void setBonusAmount(double bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public void setPaymentRemark(String paymentRemark) {
		this.paymentRemark = paymentRemark;
	}

	private JSONArray telecomPayArray = null;
	/**
	 * Public and never cleared: every fromJson call appends to it, so parsing twice into one
	 * instance keeps the first batch as well.
	 */
	public ArrayList<TelecomProps> telecomPays = new ArrayList<TelecomProps>();

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

		if (null == object)
			return;

		// Assignments run in this order, so if one getter throws, fields set before it keep their
		// new values and the later ones keep whatever they held.
		try {
			// isNull is true for a missing key or a JSON null, and both give 0 or null. For
			// {"a":3,"b":"Card"}, paymentId is 3 and type stays 0 because "d" is absent.
			this.paymentId = object.isNull(paymentIdKey) ? 0 : object
					.getInt(paymentIdKey);
			this.paymentName = object.isNull(paymentNameKey) ? null : object
					.getString(paymentNameKey);

			this.helpInfo = object.isNull(helpInfoKey) ? null : object
					.getString(helpInfoKey); // 帮助信息
			this.type = object.isNull(typeKey) ? 0 : object.getInt(typeKey);

			this.feeCode = object.isNull(feeCodeKey) ? null : object
					.getString(feeCodeKey); // 计费码
			this.paymentExtra = object.isNull(extraKey) ? null : object
					.getString(extraKey);

			// These opt reads never throw. A missing note or remark becomes an empty string, and a
			// missing or non-numeric rebate or bonus becomes 0.
			this.paymentNote = object.optString(noteKey, "");
			this.rebate = object.optDouble(rebateKey, 0);
			this.bonusAmount = object.optDouble(bonusKey, 0);

			this.paymentRemark = object.optString(remarkKey, "");

			this.telecomPayArray = object.optJSONArray(telecomPaysKey);

			// optJSONArray returns null when "i" is absent or not an array, so the loop is skipped
			// and telecomPays keeps its current contents.
			if (null != telecomPayArray && telecomPayArray.length() > 0) {
				int length = telecomPayArray.length();
				for (int i = 0; i < length; i++) {
					TelecomProps telecomProps = new TelecomProps();

					// getJSONObject throws if an element is not an object; the catch then ends the
					// loop, and entries already added stay in the list.
					JSONObject object2 = telecomPayArray.getJSONObject(i);

					telecomProps.fromJson(object2);
					telecomPays.add(telecomProps);
					// Each parsed entry is logged under an id-name tag such as "3-Card".
					Logger.logError(paymentId + "-" + paymentName,
							telecomProps.toString());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public double getBonusAmount() {
		return bonusAmount;
	}

	public double getRebate() {
		return rebate;
	}

	public String getPaymentRemark() {
		return paymentRemark;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public int getPaymentId() {
		return paymentId;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public String getPaymentExtra() {
		return paymentExtra;
	}

	public int getPaymentType() {
		return type;
	}

	public String getPaymentNote() {
		return this.paymentNote;
	}

	@Override
	public String getTypeName() {
		return "chargeLists";
	}

	@Override
	public String toString() {
		return "(" + "paymentId=" + paymentId + ", paymentName=" + paymentName
				+ ", helpInfo=" + helpInfo + ", type=" + type + ", feeCode="
				+ feeCode + "," + "telecomPays=" + telecomPays.toString() + ")";
	}

}
