// Stand-in for the Baidu map SDK's map controller: no tiles are drawn; it keeps the map's centre,
// zoom and "my location" data so the owning MapView can show them.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	private final MapView view;
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private LatLng center;
	private float zoom = 12;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.invalidate();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/** Moves the centre and zoom at once (no animation here). */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		zoom = update.zoom;
		view.invalidate();
	}

	/** The map centre, or null before any status change. */
	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}
}
