/*
 * Maps a gift-bag item to and from a flat JSON object with seven single-letter keys, "a" to "g".
 * fromJson and toJson use the same keys, so an item read from JSON is written back in the same
 * layout, except that null strings are dropped.
 */
package com.cyvalio.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class GiftBagItem implements JsonInfo {
	
	private final String giftBagIdKey = "a";
	private final String itemIdKey = "b";
	private final String itemNameKey = "c";
	private final String itemDescKey = "d";
	private final String itemBonusKey = "e";
	private final String itemCountKey = "f";
	private final String itemExtraKey = "g";
	
	private String giftBagId;
	private String itemId;
	private String itemName;
	private String itemDesc;
	private String itemBonus;
	private int itemCount;
	private String itemExtra;
	

	public GiftBagItem() {
	}

	@Override
	public JSONObject toJson() {
		try {
			JSONObject objectTemp = new JSONObject();
			// Null string fields are left out of the output because put removes a key given null.
			// itemCount is always written, as 0 when unset.
			objectTemp.put(giftBagIdKey, giftBagId);
			objectTemp.put(itemIdKey, itemId);
			objectTemp.put(itemNameKey, itemName);
			objectTemp.put(itemDescKey, itemDesc);
			objectTemp.put(itemBonusKey, itemBonus);
			objectTemp.put(itemCountKey, itemCount);
			objectTemp.put(itemExtraKey, itemExtra);
			
			return objectTemp;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {

		if(null == object) return;
		
		try {
			// Each key that is missing or JSON null gives null, or 0 for the count. If the count
			// is not numeric, getInt throws; itemExtra then keeps its old value while the fields
			// above keep their new ones.
			this.giftBagId = object.isNull(giftBagIdKey)?null:object.getString(giftBagIdKey);
			this.itemId = object.isNull(itemIdKey)?null:object.getString(itemIdKey);
			this.itemName = object.isNull(itemNameKey)?null:object.getString(itemNameKey);
			this.itemDesc = object.isNull(itemDescKey)?null:object.getString(itemDescKey);
			this.itemBonus = object.isNull(itemBonusKey)?null:object.getString(itemBonusKey);
			this.itemCount = object.isNull(itemCountKey)?0:object.getInt(itemCountKey);
			this.itemExtra = object.isNull(itemExtraKey)?null:object.getString(itemExtraKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public String getGiftBagId() {
		return giftBagId;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public String getItemBonus() {
		return itemBonus;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}
	
	public int getItemCount() {
		return itemCount;
	}

	public String getItemExtra() {
		return itemExtra;
	}

	@Override
	public String getTypeName() {
		return "GiftBagItem";
	}
	
	
	@Override
	public String toString() {
		// Omits itemCount and itemExtra.
		return "GiftBagItem{" +
				"giftBagId='" + giftBagId + '\'' +
				", itemId='" + itemId + '\'' +
				", itemName='" + itemName + '\'' +
				", itemDesc='" + itemDesc + '\'' +
				", itemBonus='" + itemBonus + '\'' +
				'}';
	}

}
