/*
 * Password-change request whose oldpw and newpw fields appear in JSON as password and newPassword.
 * These are lower-camel keys, unlike the upper-case keys of the other requests.
 */
package com.selmetix.express.f.a;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PasswordChangeRequest extends ApiRequest implements Serializable {

	/**
	 * A fixed UID keeps Java-serialized forms compatible across rebuilds.
	 */
	private static final long serialVersionUID = -2114108175678955315L;

	private String oldpw;// 小写 password
	private String newpw;// 小写 newPassword

	@JsonProperty("password")
	public String getOldpw() {
		return oldpw;
	}

	@JsonProperty("password")
	public void setOldpw(String oldpw) {
		this.oldpw = oldpw;
	}

	@JsonProperty("newPassword")
	public String getNewpw() {
		return newpw;
	}

	@JsonProperty("newPassword")
	public void setNewpw(String newpw) {
		this.newpw = newpw;
	}

}
