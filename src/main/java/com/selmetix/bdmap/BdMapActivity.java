/*
 * Shows a Baidu map that follows the device's position: onCreate enables the own-location layer,
 * builds a LocationClient, registers BdMapLocationListener, applies options and starts it, and the
 * listener puts each fix on baiduMap. The map view is driven through onResume, onPause and
 * onDestroy.
 */
package com.selmetix.bdmap;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.selmetix.express.R;

public class BdMapActivity extends Activity {

	public BaiduMap baiduMap = null;

	public LocationClient locationClient = null;

	BitmapDescriptor markerIcon = null;

	boolean firstLocate = true;

	MapView mapView = null;

	/**
	 * Built during field setup with this activity, so the listener can later read mapView,
	 * baiduMap and firstLocate.
	 */
	public BDLocationListener locationListener = new BdMapLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bdmap);
		
		mapView = (MapView) findViewById(R.id.id_bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		// Options are applied before start, so the first request already uses them.
		setLocationOption();
		locationClient.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		mapView.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}


	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Requests a fix every 5000 ms in bd09ll coordinates, with address and device direction.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

}
