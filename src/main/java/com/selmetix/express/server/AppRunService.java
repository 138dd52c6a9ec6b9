/*
 * Starts a watcher thread on create and, through a shared volatile flag, asks it to stop on
 * destroy.
 */
package com.selmetix.express.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台运行服务：存活期间由TopAppWatcher每秒检查顶层app，切换前后台时发广播。
 */
public class AppRunService extends Service {

	/**
	 * TopAppWatcher loops while this is true; onDestroy clears it.
	 */
	volatile boolean isRunning;

	String topPackageName;

	String topAppName;

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
		new Thread(new TopAppWatcher(this)).start();
	}

	@Override
	public void onDestroy() {
		// Clearing the flag only asks the watcher to stop; the flag is volatile, so the other
		// thread sees the change.
		isRunning = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
