/*
 * Turns a nested JSON list of provinces, cities and districts into parallel name and code arrays
 * and lookup maps keyed by province code and city code, which the area picker subclass reads when
 * it fills its wheels. parseAreaJson fills every collection in one pass and also seeds the current
 * selection fields with the first entries it meets, so it must run before any of these fields are
 * read.
 */
package com.selmetix.arealink.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AreaLinkBaseActivity extends Activity {

	/**
	 * Parallel to provinceCodes: index i in both arrays is the same province, in JSON order.
	 */
	protected String[] provinceNames; // 定义省份字符串列表
	protected String[] provinceCodes;
	/**
	 * Holds arrays in the same order as cityCodesByProvince, so a city index taken from one map is
	 * valid in the other.
	 */
	protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>(); // 根据省份编码，保存省份辖下的城市名称集合
	protected Map<String, String[]> cityCodesByProvince = new HashMap<String, String[]>(); // 根据省份编码，保存省份辖下的城市编码集合
	/**
	 * Keyed by city code alone, so two cities sharing a code under different provinces end up with
	 * the district list parsed last.
	 */
	protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>(); // 根据城市编码，保存区县集合

	protected String provinceName; // 初始化省份
	protected String cityName;
	protected String districtName = ""; // 默认区县名称为空

	protected String provinceCode;
	protected String cityCode;
	protected String districtCode = "";

	protected String placeholder = "";

	/**
	 * Expects an array of provinces. Each entry has "parent" as its name, "code", and "child" as
	 * its cities, and cities nest their districts the same way. When areaJSON is null or empty, nothing
	 * is parsed and every field keeps its value.
	 */
	protected void parseAreaJson(String areaJSON) {
		if (StringUtils.isEmpty(areaJSON))
			return;

		JSONArray provinceArray = JSON.parseArray(areaJSON);
		// Both province arrays are sized from the parsed array, and each province and city must
		// carry a child array, since its size is read without a check.
		provinceNames = new String[provinceArray.size()];
		provinceCodes = new String[provinceArray.size()];
		for (int i = 0; i < provinceArray.size(); i++) {
			JSONObject provinceObj = (JSONObject) provinceArray.get(i);
			String provinceName = provinceObj.getString("parent");
			String provinceCode = provinceObj.getString("code");

			provinceNames[i] = provinceName;
			provinceCodes[i] = provinceCode;

			if (i == 0) {
				this.provinceName = provinceName;
				this.provinceCode = provinceCode;
			}

			JSONArray cityArray = provinceObj.getJSONArray("child");
			String[] cityNames = new String[cityArray.size()];
			String[] cityCodes = new String[cityArray.size()];
			Map<String, String> cityMap = new HashMap<String, String>();
			for (int j = 0; j < cityArray.size(); j++) {
				JSONObject cityObj = (JSONObject) cityArray.get(j);
				String cityName = cityObj.getString("parent");
				String cityCode = cityObj.getString("code");

				cityNames[j] = cityName;
				cityCodes[j] = cityCode;

				cityMap.put(cityCode, cityName);

				// This check runs inside every province, so after the loop cityCode and cityName
				// hold the first city of the last province; the district check below likewise
				// leaves the first district of the last city parsed.
				if (j == 0) {
					this.cityCode = cityCode;
					this.cityName = cityName;
				}

				JSONArray districtArray = cityObj.getJSONArray("child");
				String[] districtNames = new String[districtArray.size()];
				String[] districtCodes = new String[districtArray.size()];
				for (int k = 0; k < districtArray.size(); k++) {
					JSONObject districtObj = (JSONObject) districtArray.get(k);
					String districtName = districtObj.getString("parent");
					String districtCode = districtObj.getString("code");
					districtNames[k] = districtName;
					districtCodes[k] = districtCode;

					if (k == 0) {
						this.districtCode = districtCode;
						this.districtName = districtName;
					}
				}
				// A lookup runs from province code to the city code at the chosen index, then from
				// that city code to its districts.
				districtNamesByCity.put(cityCode, districtNames);
			}
			cityCodesByProvince.put(provinceCode, cityCodes);
			cityNamesByProvince.put(provinceCode, cityNames);
		}
		System.out.println();
	}
}
