/*
 * Query carrying a waybill number and an order number, mapped by Jackson to the keys WAYBILLNO and
 * ORDERNO. Both getter and setter carry the same annotation.
 */
package com.selmetix.express.f.a;

import org.codehaus.jackson.annotate.JsonProperty;

public class OrderWayBillQuery extends ApiRequest {

	private String wayBillNo;// 运单号
	private String orderNo;// 订单号

	@JsonProperty(value = "WAYBILLNO")
	public String getWayBillNo() {
		return wayBillNo;
	}

	@JsonProperty(value = "WAYBILLNO")
	public void setWayBillNo(String wayBillNo) {
		this.wayBillNo = wayBillNo;
	}

	@JsonProperty(value = "ORDERNO")
	public String getOrderNo() {
		return orderNo;
	}

	@JsonProperty(value = "ORDERNO")
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
