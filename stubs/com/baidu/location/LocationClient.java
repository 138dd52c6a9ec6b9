// Stand-in for the Baidu location SDK's client, built on Android's LocationManager: start() hands
// the newest last-known fix to the registered listeners, then passes on the device's updates (at
// most one per scanSpan ms) until stop(). The network provider is used, and GPS too when openGps.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener deviceListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started || locationManager == null) {
			return;
		}
		started = true;
		Location best = null;
		for (String provider : providers()) {
			try {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
				// With a scanSpan below 1000 this asks for continuous updates, whereas Baidu's
				// client then locates only once.
				locationManager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0,
						deviceListener, Looper.getMainLooper());
			} catch (SecurityException | IllegalArgumentException e) {
				// No permission or no such provider: that source gives no fixes.
			}
		}
		if (best != null) {
			deliver(best);
		}
	}

	public void stop() {
		if (started && locationManager != null) {
			locationManager.removeUpdates(deviceListener);
		}
		started = false;
	}

	private List<String> providers() {
		List<String> list = new ArrayList<String>();
		if (option.openGps) {
			list.add(LocationManager.GPS_PROVIDER);
		}
		list.add(LocationManager.NETWORK_PROVIDER);
		return list;
	}

	private void deliver(Location location) {
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
				location.getAccuracy());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
