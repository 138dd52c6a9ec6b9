// Stand-in for the Baidu map SDK's map view: a plain view (no map tiles) that writes the centre,
// zoom and "my location" of its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, as are onPause and onDestroy; Baidu's MapView needs all three to resume, pause
	 * and release its map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = paint.getTextSize() * 2;
		if (map.getCenter() != null) {
			canvas.drawText("center " + map.getCenter() + " zoom " + map.getZoom(), paint.getTextSize(), y, paint);
			y += paint.getTextSize() * 1.5f;
		}
		MyLocationData data = map.getLocationData();
		if (map.isMyLocationEnabled() && data != null) {
			canvas.drawText("me " + data.latitude + "," + data.longitude + " ±" + data.accuracy + "m", paint.getTextSize(), y, paint);
		}
	}
}
