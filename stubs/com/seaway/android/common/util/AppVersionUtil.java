// Stand-in for the seaway base library's version helper: reads this app's version from its
// PackageInfo.
package com.seaway.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {

	/** The manifest versionName, or "" when it cannot be read. */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The version sent with a login: the versionName. */
	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}
}
