/*
 * Password-reset body of three String properties posted with the inherited method, pairing
 * loginName with the SMS code from a SendCodeRequest and the replacement password.
 */
package com.selmetix.express.f.a;

/**
 * The resetPassword request: sets newPassword when verifyCode matches the "p_findPwd" code.
 */
public class ForgetPwdPage extends ApiRequest {

	private String loginName;
	private String verifyCode;// 短信验证码
	private String newPassword;// 新密码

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

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
