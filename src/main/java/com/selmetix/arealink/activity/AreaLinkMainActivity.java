/*
 * Shows three linked wheels for picking a province, city and district from the parsed area data,
 * and returns the choice to the caller. Loading the JSON fills the province wheel and starts a
 * cascade: updateCityWheel reads the province index, rebuilds the city wheel and calls
 * updateDistrictWheel, which does the same for districts. Wheel moves rerun the cascade from the
 * wheel that moved, keeping the current name and code fields in step with what is shown. Confirm
 * packs the three names into a result intent and finishes.
 */
package com.selmetix.arealink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selmetix.express.R;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.commons.lang3.StringUtils;

public class AreaLinkMainActivity extends AreaLinkBaseActivity implements
		View.OnClickListener, ResultListener, OnWheelChangedListener {

	/** The wheel of provinces. */
	private WheelView provinceWheel;

	/** The wheel of cities. */
	private WheelView cityWheel;

	/** The wheel of districts. */
	private WheelView districtWheel;

	private Button confirmButton;

	/**
	 * Read from the extras and handed back unchanged with the result.
	 */
	private String areaType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arealink_activity_main);
		initViews();
		bindListeners();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		areaType = bundle.getString("areaType");
		// Any datasource other than localxml, including a missing one, takes the JSON branch with
		// the areaJson extra.
		if ("localxml".equals(bundle.getString("datasource"))) {
			loadLocalData();
		} else {
			loadAreaJson(bundle.getString("areaJson"));
		}
	}

	private void initViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
	}

	private void bindListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void loadAreaJson(String areaJSON) {
		if (StringUtils.isEmpty(areaJSON)) {
			return;
		}
		parseAreaJson(areaJSON);
		// 设置可见条目数量
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCityWheel();
		updateDistrictWheel();
	}

	private void loadLocalData() {

	}

	/**
	 * 当wheel view的值改变后的回调事件
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Moving the province rebuilds cities and, through updateCityWheel, districts; moving the
		// city rebuilds only districts; moving the district only updates districtName.
		if (wheel == provinceWheel) {
			updateCityWheel();
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
		} else if (wheel == districtWheel) {
			// cityCode is the one last set by updateDistrictWheel, so newValue indexes the
			// district list shown for the current city.
			String[] districtNames = districtNamesByCity.get(cityCode);
			if (districtNames != null && districtNames.length >= 1) {
				districtName = districtNames[newValue];
			} else {
				districtName = "";
			}
		}

	}

	/**
	 * 更新区县列表
	 */
	private void updateDistrictWheel() {
		int cityIndex = cityWheel.getCurrentItem(); // 获取城市索引
		String[] cityCodes = cityCodesByProvince.get(provinceCode);
		int lenCity = cityCodes != null ? cityCodes.length : 0;
		String[] districts = new String[] { "" }; // 默认区县集合
		// An index past the city list, or a province with no list, clears the city; e.g. with 3
		// cities, index 3 gives an empty code and name.
		if (cityIndex >= lenCity) {
			cityCode = "";
			cityName = "";
		} else {
			cityCode = cityCodesByProvince.get(provinceCode)[cityIndex];
			cityName = cityNamesByProvince.get(provinceCode)[cityIndex];
			districts = districtNamesByCity.get(cityCode);
		}

		// 设置区县wheel适配器
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				districts));
		// Every city change resets the district wheel to its first row, so districtName below
		// becomes the first district, or empty when the city has none.
		districtWheel.setCurrentItem(0);
		int dCurrent = districtWheel.getCurrentItem();
		String[] districtsByCity = districtNamesByCity.get(cityCode);
		int lenDis = districtsByCity != null ? districtsByCity.length : 0;
		if (lenDis < 1) {
			districtName = "";
		} else {
			if (dCurrent >= lenDis) {
				districtName = "";
			} else {
				districtName = districtsByCity[dCurrent];
			}
		}
	}

	/**
	 * 更新城市列表
	 */
	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		int lenProvince = provinceNames.length;
		String[] cities = new String[] { "" };
		if (pCurrent >= lenProvince) {
			provinceCode = "";
			provinceName = "";
		} else {
			provinceCode = provinceCodes[pCurrent];
			provinceName = provinceNames[pCurrent];
			cities = cityNamesByProvince.get(provinceCode);
		}

		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city wheel is reset to its first row before updateDistrictWheel reads it, so an
		// index left over from the previous province is never applied to the new list.
		cityWheel.setCurrentItem(0);

		updateDistrictWheel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			intent.putExtra("area", getAreaResult());
			intent.putExtra("areaType", areaType);
			// Only the confirm button sets a result, with code 1000; any other click still
			// finishes the screen without one.
			setResult(1000, intent);
			break;

		default:
			break;
		}
		finish();
	}

	private String getAreaResult() {
		// Joins the names with commas, e.g. "P,C,D", or "P,C," for a city without districts; a
		// null name is written as null.
		return new StringBuilder(String.valueOf(provinceName)).append(",").append(cityName)
				.append(",").append(districtName).toString();
	}

	/**
	 * 获取行政区域数据回调
	 */
	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
		// Expects a String result; the JSON is shown first and then stored with PreferenceCache,
		// even when empty.
		String areaJSON = (String) result;
		loadAreaJson(areaJSON);
		PreferenceCache.setAreaJson(this, areaJSON);
	}
}
