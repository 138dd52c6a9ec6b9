/*
 * Profile-update body of ten String properties, id among them, posted with the inherited method;
 * birthday is plain text too, so no date conversion happens here, and an unset property is written
 * as null under Jackson's defaults.
 */
package com.selmetix.express.f.a;

/**
 * The modifyUserInfo request. sex is "m" or "f"; country holds the district.
 */
public class UserInfoUpdate extends ApiRequest {

	private String id;
	private String realName;// 姓名
	private String email;// 邮箱
	private String company;// 工作单位
	private String sex;// 性别
	private String birthday;// 生日
	private String phone;// 手机号
	private String province;// 省
	private String city;// 市
	private String country;// 区县

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

}
