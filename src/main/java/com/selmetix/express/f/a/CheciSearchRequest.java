/*
 * Trip-search body of three String properties, posted with the inherited method.
 */
package com.selmetix.express.f.a;

/**
 * Searches the trips between two stations. planDepartureTime_begin is the date, yyyy-MM-dd.
 */
public class CheciSearchRequest extends ApiRequest {

	/**
	 * Station names as text; no station id is sent.
	 */
	private String fromStationName;// 出发站
	private String toStationName;// 到达站
	/**
	 * The JSON key comes from the getter, underscore included, so renaming
	 * getPlanDepartureTime_begin changes what the server receives.
	 */
	private String planDepartureTime_begin;// 出发日期

	public String getFromStationName() {
		return fromStationName;
	}

	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	public String getToStationName() {
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	public String getPlanDepartureTime_begin() {
		return planDepartureTime_begin;
	}

	public void setPlanDepartureTime_begin(String planDepartureTime_begin) {
		this.planDepartureTime_begin = planDepartureTime_begin;
	}

}
