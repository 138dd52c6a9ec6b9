/*
 * Order body posted by Jackson and also stored through Java serialization, so both its getter
 * names and its field names and types matter. Sender and recipient each repeat the Address fields
 * flat under a prefix, and every field except shipmentWeight is a String.
 */
package com.selmetix.express.f.a;

import java.io.Serializable;

/**
 * The placeOrder request, also kept by PreferenceCache as a serialized object. The address
 * properties keep the spelling Adress. shipmentWeight stays null when no weight was given.
 */
public class OrderRequest extends ApiRequest implements Serializable {

	/**
	 * Fixed so stored copies still read back after compatible changes; altering it, or a field's
	 * type, makes stored orders fail to deserialize.
	 */
	private static final long serialVersionUID = -3650470961578420215L;

	private String id;
	/**
	 * Saved with the stored copy, so a restored order still names the account it was built for.
	 */
	private String loginName;
	private String orderType;// 时效类型
	private String checiId;// 车次id
	private String senderName;// 寄件人
	/**
	 * Sender fields mirror Address's name, phone, province, city, country and address under a
	 * sender prefix.
	 */
	private String senderPhone;
	private String senderProvince;
	private String senderCity;
	/**
	 * The district, as in Address.
	 */
	private String senderCountry;
	/**
	 * Spelled Adress in both the JSON key, taken from the getter, and the serialized field name,
	 * so correcting it changes both.
	 */
	private String senderAdress;
	private String recipientName;// 收件人
	/**
	 * Recipient fields follow the same layout as the sender's.
	 */
	private String recipientPhone;
	private String recipientProvince;
	private String recipientCity;
	/**
	 * The district, as in Address.
	 */
	private String recipientCountry;
	/**
	 * Same spelling rule as senderAdress.
	 */
	private String recipientAdress;
	private String shipmentName;// 物品名称
	/**
	 * Boxed so absence can be null rather than 0.0; Jackson writes that null by default.
	 */
	private Double shipmentWeight;// 物品重量
	private String note;// 备注

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCheciId() {
		return checiId;
	}

	public void setCheciId(String checiId) {
		this.checiId = checiId;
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

	public void setShipmentWeight(Double shipmentWeight) {
		this.shipmentWeight = shipmentWeight;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
