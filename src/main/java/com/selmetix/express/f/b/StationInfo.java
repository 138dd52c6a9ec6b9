/*
 * Station model holding only a name. It ignores unknown keys, so a fuller station record can be
 * read with everything but stationName dropped.
 */
package com.selmetix.express.f.b;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StationInfo extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -2910881520843904414L;

	private String stationName;

	@JsonProperty("stationName")
	public String getStationName() {
		return stationName;
	}

	@JsonSetter("stationName")
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

}
