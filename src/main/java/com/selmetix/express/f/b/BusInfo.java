/*
 * Model for one bus trip search result: trip identifiers, departure and arrival station ids and
 * names, and planned times, all as strings. Every accessor pins its JSON key to the Java property
 * name, and the class tells Jackson to skip unknown keys. Instances come from parseBusList, which
 * parses a JSON array with fastjson.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * 解析搜索车次model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusInfo extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -8576613140880547613L;

	private String id;
	private String checiName; // 车次id
	private String busId; // 车次
	private String busType;
	private String fromStationId;
	private String fromStationName;
	private String toStationId;
	private String toStationName;

	/**
	 * Both times are plain strings and are never parsed here, so their format is whatever the JSON
	 * supplies.
	 */
	private String planDepartureTime;// 计划出发时间
	private String planArrivalTime;// 计划到达时间

	/**
	 * The explicit names keep the JSON key at id even if the Java property is renamed.
	 */
	@JsonProperty("id")
	public String getId() {
		return id;
	}

	@JsonSetter("id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("checiName")
	public String getCheciName() {
		return checiName;
	}

	@JsonSetter("checiName")
	public void setCheciName(String checiName) {
		this.checiName = checiName;
	}

	@JsonProperty("busId")
	public String getBusId() {
		return busId;
	}

	@JsonSetter("busId")
	public void setBusId(String busId) {
		this.busId = busId;
	}

	@JsonProperty("busType")
	public String getBusType() {
		return busType;
	}

	@JsonSetter("busType")
	public void setBusType(String busType) {
		this.busType = busType;
	}

	@JsonProperty("fromStationId")
	public String getFromStationId() {
		return fromStationId;
	}

	@JsonSetter("fromStationId")
	public void setFromStationId(String fromStationId) {
		this.fromStationId = fromStationId;
	}

	@JsonProperty("fromStationName")
	public String getFromStationName() {
		return fromStationName;
	}

	@JsonSetter("fromStationName")
	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	@JsonProperty("toStationId")
	public String getToStationId() {
		return toStationId;
	}

	@JsonSetter("toStationId")
	public void setToStationId(String toStationId) {
		this.toStationId = toStationId;
	}

	@JsonProperty("toStationName")
	public String getToStationName() {
		return toStationName;
	}

	@JsonSetter("toStationName")
	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	@JsonProperty("planDepartureTime")
	public String getPlanDepartureTime() {
		return planDepartureTime;
	}

	@JsonSetter("planDepartureTime")
	public void setPlanDepartureTime(String planDepartureTime) {
		this.planDepartureTime = planDepartureTime;
	}

	@JsonProperty("planArrivalTime")
	public String getPlanArrivalTime() {
		return planArrivalTime;
	}

	@JsonSetter("planArrivalTime")
	public void setPlanArrivalTime(String planArrivalTime) {
		this.planArrivalTime = planArrivalTime;
	}

}
