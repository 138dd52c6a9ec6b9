/*
 * Carries one tracking event as three strings (status, time and message), stored exactly as set.
 */
package com.selmetix.express.f.b;

/**
 * One tracking event of an order. status "3" means signed.
 */
public class RouteVo {

	/**
	 * Compare with "3".equals(status) so an unset, null status gives false instead of throwing.
	 */
	private String status;// 状态
	private String createDate;// 时间
	private String message;// 描述

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
