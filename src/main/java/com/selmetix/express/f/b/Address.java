/*
 * Address entry carrying the same nine String properties as AddressRequest, so one can be copied
 * into the other field by field; it is Java-serializable with a fixed serialVersionUID, so field
 * names and types are part of its stored form.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;

/**
 * A sender (addressType "0") or recipient ("1") address; isDefault "0" marks the default.
 * country holds the district. Read by fastjson and, inside SenderRecipientList, by Jackson,
 * so the keys are exactly these property names.
 */
public class Address implements Serializable {

	/**
	 * Keeps serialized copies readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = 5526327781054628734L;

	private String id;
	private String name;// 姓名
	private String phone;// 手机号
	private String province;// 省
	private String city;// 市
	private String country;// 区县
	private String address;// 详细地址
	/**
	 * Held as text: compare with the strings "0" and "1", not numbers.
	 */
	private String addressType;// 0 寄件人, 1 收件人
	/**
	 * Inverse of a true/false reading: a non-default entry carries "1".
	 */
	private String isDefault;// 0 默认, 1 非默认

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

}
