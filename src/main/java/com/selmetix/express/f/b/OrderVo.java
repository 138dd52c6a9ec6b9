/*
 * Carries one order as a serializable bean: numbers, times, sender and recipient contacts and
 * addresses, shipment, note and four fees. Each value is read and written through a plain getter
 * and setter with no checks, defaults or derived values.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;

/**
 * An order as the server returns it. Fees are kept as the strings received.
 */
public class OrderVo implements Serializable {

	/**
	 * Fixed so instances serialized before a compatible field change still deserialize; changing
	 * it makes old serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1733452617702716316L;

	/**
	 * Every field is a String or Double, both serializable, so default serialization covers the
	 * whole object.
	 */
	private String orderNo;// 订单号
	/**
	 * Order number and waybill number are separate fields; neither is derived from the other here.
	 */
	private String waybillNo;// 运单号
	/**
	 * Times are kept as received text; nothing here parses them or orders them against each other.
	 */
	private String createDate;// 下单时间
	private String takeTime;// 揽件时间
	private String dispatchTime;// 派件时间
	/**
	 * Phone numbers are text, which keeps leading zeros and signs that a number type would lose.
	 */
	private String senderName;
	private String senderPhone;
	private String senderProvince;
	private String senderCity;
	private String senderCountry;
	private String senderAdress;
	private String recipientName;
	private String recipientPhone;
	private String recipientProvince;
	private String recipientCity;
	private String recipientCountry;
	private String recipientAdress;
	private String shipmentName;
	/**
	 * The only numeric field, boxed so it can be null when absent; unboxing a null weight into a
	 * double throws NullPointerException.
	 */
	private Double shipmentWeight;
	/**
	 * The note is free text with no length limit here.
	 */
	private String note;
	/**
	 * Fees stay text, so any arithmetic on them needs parsing first and must handle null for a fee
	 * never set.
	 */
	private String postage;// 运费
	private String insuranceCharge;// 保价费
	private String otherFee;// 其他费用
	/**
	 * Not computed from the other three fees here; whatever is set is returned, even if it differs
	 * from their sum.
	 */
	private String totalCharge;// 总费用

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTakeTime() {
		return takeTime;
	}

	public void setTakeTime(String takeTime) {
		this.takeTime = takeTime;
	}

	public String getDispatchTime() {
		return dispatchTime;
	}

	public void setDispatchTime(String dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public String getSenderProvince() {
		return senderProvince;
	}

	public void setSenderProvince(String senderProvince) {
		this.senderProvince = senderProvince;
	}

	public String getSenderCity() {
		return senderCity;
	}

	public void setSenderCity(String senderCity) {
		this.senderCity = senderCity;
	}

	public String getSenderCountry() {
		return senderCountry;
	}

	public void setSenderCountry(String senderCountry) {
		this.senderCountry = senderCountry;
	}

	public String getSenderAdress() {
		return senderAdress;
	}

	public void setSenderAdress(String senderAdress) {
		this.senderAdress = senderAdress;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getRecipientPhone() {
		return recipientPhone;
	}

	public void setRecipientPhone(String recipientPhone) {
		this.recipientPhone = recipientPhone;
	}

	public String getRecipientProvince() {
		return recipientProvince;
	}

	public void setRecipientProvince(String recipientProvince) {
		this.recipientProvince = recipientProvince;
	}

	public String getRecipientCity() {
		return recipientCity;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public String getRecipientCountry() {
		return recipientCountry;
	}

	public void setRecipientCountry(String recipientCountry) {
		this.recipientCountry = recipientCountry;
	}

	public String getRecipientAdress() {
		return recipientAdress;
	}

	public void setRecipientAdress(String recipientAdress) {
		this.recipientAdress = recipientAdress;
	}

	public String getShipmentName() {
		return shipmentName;
	}

	public void setShipmentName(String shipmentName) {
		this.shipmentName = shipmentName;
	}

	public Double getShipmentWeight() {
		return shipmentWeight;
	}

	/**
	 * Accepts null and any value, including negatives; no unit is applied here.
	 */
	public void setShipmentWeight(Double shipmentWeight) {
		this.shipmentWeight = shipmentWeight;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getInsuranceCharge() {
		return insuranceCharge;
	}

	public void setInsuranceCharge(String insuranceCharge) {
		this.insuranceCharge = insuranceCharge;
	}

	public String getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(String otherFee) {
		this.otherFee = otherFee;
	}

	public String getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(String totalCharge) {
		this.totalCharge = totalCharge;
	}

}
