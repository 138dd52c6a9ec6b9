/*
 * Holds the one URL string of a waybill's signature image, set and read without checks.
 */
package com.selmetix.express.f.b;

/**
 * Sign information of a waybill.
 */
public class ExpressInfo {

	private String expressSignImgUrl;// 签收图片地址

	public String getExpressSignImgUrl() {
		return expressSignImgUrl;
	}

	public void setExpressSignImgUrl(String expressSignImgUrl) {
		this.expressSignImgUrl = expressSignImgUrl;
	}

}
