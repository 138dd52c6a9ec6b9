/*
 * Login request body whose user name, password and version are written and read by Jackson under
 * the upper-case keys USERNAME, USERPWD and VERSION.
 */
package com.selmetix.express.f.a;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

public class LoginRequest extends ApiRequest {

	private String userName;
	private String userPwd;
	private String version;

	@JsonProperty(value = "USERNAME")
	public String getUserName() {
		return userName;
	}

	@JsonSetter(value = "USERNAME")
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@JsonProperty(value = "USERPWD")
	public String getUserPwd() {
		return userPwd;
	}

	@JsonSetter(value = "USERPWD")
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	@JsonProperty(value = "VERSION")
	public String getVersion() {
		return version;
	}

	@JsonSetter(value = "VERSION")
	public void setVersion(String version) {
		this.version = version;
	}

}
