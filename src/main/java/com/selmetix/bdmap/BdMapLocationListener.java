/*
 * Receives location fixes for BdMapActivity, draws each one as the map's own-location point and,
 * on the first fix only, animates the map to it at zoom 16.
 */
package com.selmetix.bdmap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class BdMapLocationListener implements BDLocationListener {
	
	final BdMapActivity activity;
	
	BdMapLocationListener(BdMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation bdlocation) {
		// Null fixes, and fixes arriving while there is no map view, are ignored.
		if (bdlocation != null && activity.mapView != null) {
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(bdlocation.getRadius())
					.direction(100)
					.latitude(bdlocation.getLatitude())
					.longitude(bdlocation.getLongitude())
					.build();
			activity.baiduMap.setMyLocationData(locData);
			// Cleared on the first fix, so later fixes move the point but leave the camera where
			// it is.
			if (activity.firstLocate) {
				activity.firstLocate = false;
				LatLng latlng = new LatLng(bdlocation.getLatitude(),
						bdlocation.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(latlng, 16);
				activity.baiduMap.animateMapStatus(u);
			}
		}
	}
}
