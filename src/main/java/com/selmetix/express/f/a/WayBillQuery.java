/*
 * Query holding only a waybill number; with no annotations, its JSON key is wayBillNo.
 */
package com.selmetix.express.f.a;

public class WayBillQuery extends ApiRequest{
	
	private String wayBillNo;// 运单号

	public String getWayBillNo() {
		return wayBillNo;
	}

	public void setWayBillNo(String wayBillNo) {
		this.wayBillNo = wayBillNo;
	}
	
	

}
