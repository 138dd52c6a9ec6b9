/*
 * Sign-up body of four String properties posted with the inherited method; loginName and phone are
 * separate properties, both sent.
 */
package com.selmetix.express.f.a;

/**
 * Registers loginName with the SMS code sent for "p_register".
 */
public class RegisterRequest extends ApiRequest {

	private String loginName;
	private String verifyCode;// 短信验证码
	private String password;
	private String phone;// 手机号

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
