/*
 * Reads one string value from the application's own manifest meta-data, looked up by key for the
 * current package.
 */
package com.selmetix.express.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

	public static String defaultValue = "";

	/**
	 * Returns null when context or name is null, when the package lookup fails, when the manifest
	 * has no meta-data bundle, or when the key is absent.
	 */
	public static String getMetaData(Context context, String name) {
		String ret = null;
		if (context == null || name == null) {
			return ret;
		}
		try {
			ApplicationInfo aInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = aInfo != null ? aInfo.metaData : null;
			ret = metaData != null ? metaData.getString(name) : null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}
}
