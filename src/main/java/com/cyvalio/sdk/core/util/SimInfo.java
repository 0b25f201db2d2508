/*
 * Holds the IMSI and IMEI strings for two SIM slots plus a chip name and slot numbers; the fields
 * start as "" or 0, except dataSlot, which starts at 1.
 */
package com.cyvalio.sdk.core.util;

public class SimInfo {

	public String chipName = "";
	public String imsi1 = "";
	public String imei1 = "";
	public String imsi2 = "";
	public String imei2 = "";
	public int subscriptIndex = 0;
	public int dataSlot = 1;
	public int slot1 = 0;
	public int slot2 = 0;
	
	@Override
	public String toString() {
		// Lists only the chip name and the two IMSI/IMEI pairs; the int fields are left out.
		return "IMSInfo [chipName=" + chipName + ", imsi_1=" + imsi1 + ", imei_1=" + imei1 + ", imsi_2="
				+ imsi2 + ", imei_2=" + imei2 + "]";
	}
}
