/*
 * One sender and one recipient address for a waybill. parseShipmentParties sets them from the
 * SENDER and RECIPIENT objects, so the class carries no JSON annotations.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;

public class ShipmentParties extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 4235536386391971336L;

	private Address sender; // 发货人
	private Address recipient; // 收货人

	public Address getSender() {
		return sender;
	}

	public void setSender(Address sender) {
		this.sender = sender;
	}

	public Address getRecipient() {
		return recipient;
	}

	public void setRecipient(Address recipient) {
		this.recipient = recipient;
	}

}
