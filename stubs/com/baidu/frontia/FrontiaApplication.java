// Stand-in for Baidu Frontia's application setup: records the context it was initialized with.
package com.baidu.frontia;

import android.content.Context;

/**
 * Plain class here; Frontia's extends Application.
 */
public class FrontiaApplication {

	private static Context appContext;

	public static void initFrontiaApplication(Context context) {
		appContext = context;
	}

	public static boolean isInitialized() {
		return appContext != null;
	}
}
