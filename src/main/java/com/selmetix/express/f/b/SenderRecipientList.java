/*
 * Lists of saved sender and recipient addresses, read by Jackson through parseSenderRecipientList.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

public class SenderRecipientList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 3578450276563505877L;

	private List<Address> senderVoList; // 发货地址
	private List<Address> recipientVoList; // 收货地址

	/**
	 * The JSON key SENDER holds an array of Address and maps onto senderVoList; RECIPIENT maps
	 * onto recipientVoList in the same way. Unlike ShipmentParties, each side here is a list
	 * rather than a single address.
	 */
	@JsonProperty("SENDER")
	public List<Address> getSenderVoList() {
		return senderVoList;
	}

	@JsonSetter("SENDER")
	public void setSenderVoList(List<Address> senderVoList) {
		this.senderVoList = senderVoList;
	}

	@JsonProperty("RECIPIENT")
	public List<Address> getRecipientVoList() {
		return recipientVoList;
	}

	@JsonSetter("RECIPIENT")
	public void setRecipientVoList(List<Address> recipientVoList) {
		this.recipientVoList = recipientVoList;
	}

}
