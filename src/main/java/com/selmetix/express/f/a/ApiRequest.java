/*
 * Root of all request bodies, holding only the operation name shared by every call.
 */
package com.selmetix.express.f.a;

/**
 * Base of every request. Jackson writes only what a getter returns, so method needs its getter
 * for a bare ApiRequest to be posted as {"method":...}.
 */
public class ApiRequest {

	private String method;// 接口名

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
