/*
 * A mutable pair of a text label and a byte array; getPayload returns the stored array reference
 * itself.
 */
package com.cyvalio.sdk.core.device;

public class PayloadHolder {
	private String label;
	private byte[] payload;

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public byte[] getPayload() {
		return this.payload;
	}
}
