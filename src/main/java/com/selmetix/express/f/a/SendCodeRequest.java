/*
 * SMS-code request body of three Strings; the code it triggers comes back as verifyCode in a
 * RegisterRequest for "p_register" or a ForgetPwdPage for "p_findPwd".
 */
package com.selmetix.express.f.a;

/**
 * Asks the server to send an SMS code. type is "p_register" or "p_findPwd".
 */
public class SendCodeRequest extends ApiRequest {

	private String loginName;
	private String phone;// 手机号
	private String type;// 验证码类型

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
