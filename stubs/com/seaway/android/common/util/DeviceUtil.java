// Stand-in for the seaway base library's device helper: screen size and a device identifier.
package com.seaway.android.common.util;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceUtil {

	/** {width, height} of the display in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** The device's ANDROID_ID. */
	public static String getDeviceCode(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
