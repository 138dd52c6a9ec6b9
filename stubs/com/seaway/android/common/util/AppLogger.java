// Stand-in for the seaway base library's logger: writes to android.util.Log while debugEnabled.
package com.seaway.android.common.util;

import android.util.Log;

public class AppLogger {

	private static final String TAG = "AppLogger";

	/** Set by the application; nothing is written while false. */
	public static boolean debugEnabled = true;

	public static void debug(String msg) {
		if (debugEnabled) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void info(String msg) {
		if (debugEnabled) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void log(String msg) {
		if (debugEnabled) {
			Log.v(TAG, String.valueOf(msg));
		}
	}
}
