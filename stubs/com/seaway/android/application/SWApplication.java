// Stand-in for the seaway base library's application class: keeps the running Application for
// static access and reports this app's package info.
package com.seaway.android.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SWApplication extends Application {

	private static SWApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** The application object, set in onCreate. */
	public static SWApplication getInstance() {
		return instance;
	}

	/** This app's PackageInfo (versionName, versionCode), or null when the package is not found. */
	public PackageInfo getAppInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
