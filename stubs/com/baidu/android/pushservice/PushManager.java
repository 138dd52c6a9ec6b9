// Stand-in for Baidu push's manager: no push server is reached; it records the api key it was
// started with, whether push is on, and how often work was started and resumed.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static String apiKey;
	public static boolean enabled;
	public static int startCount;
	public static int resumeCount;

	/** Starts push for key; loginType (the app passes 0) is not used here. */
	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
		enabled = true;
		startCount++;
	}

	public static void resumeWork(Context context) {
		enabled = true;
		resumeCount++;
	}

	public static boolean isPushEnabled(Context context) {
		return enabled;
	}
}
