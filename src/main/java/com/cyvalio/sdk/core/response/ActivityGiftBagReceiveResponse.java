/*
 * Parses the gift-bag reply: the base class reads the result, resultCode copies its code, and the
 * gift bag comes from the nested ActivityGiftBag object.
 */
package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.account.ActivityGiftBag;
import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

/**
 * 领取活动礼包的返回：Result（resultCode 为其结果码）加领取后的 ActivityGiftBag（礼包码与状态）
 */
public class ActivityGiftBagReceiveResponse extends ResultInfo {
	/**
	 * Stays Integer.MIN_VALUE when json is null; giftBag likewise stays null unless that key holds
	 * an object.
	 */
	public int resultCode = Integer.MIN_VALUE;
	public ActivityGiftBag giftBag;

	@Override
	public void fromJson(JSONObject json) {
		if(null == json)
			return;
		super.fromJson(json);
		resultCode = code;
		JSONObject bag = json.optJSONObject("ActivityGiftBag");
		if (bag != null) {
			giftBag = new ActivityGiftBag();
			giftBag.fromJson(bag);
		}
	}
}
