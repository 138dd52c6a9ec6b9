/*
 * Loops once a second while the service's isRunning flag stays true, reading the package and label
 * of the top running task and storing both on the service. When the top package changes into or
 * out of the watched package, it broadcasts the background action with type 0 (left) or type 1
 * (returned). BackgroundReceiver turns those broadcasts into starting or cancelling its exit
 * timer. The run method blocks the calling thread until isRunning goes false.
 */
package com.selmetix.express.server;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

/**
 * 每秒检查当前顶层app的包名，并解析app名称。
 *
 */
class TopAppWatcher implements Runnable {
	final AppRunService service;

	TopAppWatcher(AppRunService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (service.isRunning) {
			ActivityManager activityManager = (ActivityManager) service
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
					.getRunningTasks(1); // 判断App或手机是否在后台
			String packageName = runningTaskInfos.get(0).topActivity
					.getPackageName();

			PackageManager packageManager = service.getPackageManager();
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(
						packageName, PackageManager.GET_META_DATA);
				String topAppName = packageManager.getApplicationLabel(appInfo).toString();
				// No broadcast is sent on the first pass, when no previous package is stored, or
				// when the top package has not changed.
				if (service.topPackageName != null && !packageName.equals(service.topPackageName)) {

					// Example: if the previous top is the watched package and the new one is
					// another app, type 0 is sent, and the reverse sends type 1. A change between
					// two other packages sends nothing.
					if (service.topPackageName.equals("com.seaway.taihe.p2p")
							&& !packageName.equals("com.seaway.taihe.p2p")) {
						Log.i("TAG", "示例app切换到后台");
						Intent intent = new Intent("com.seaway.taihe.background");
						intent.putExtra("type", 0);
						service.sendBroadcast(intent);
					} else if (!service.topPackageName.equals("com.seaway.taihe.p2p")
							&& packageName.equals("com.seaway.taihe.p2p")) {
						Log.i("TAG", "示例app从后台回来");
						Intent intent = new Intent("com.seaway.taihe.background");
						intent.putExtra("type", 1);
						service.sendBroadcast(intent);
					}
				}
				// Stored only when the label lookup succeeds. After a NameNotFoundException, the
				// older package remains the basis for the next comparison.
				service.topPackageName = packageName;
				service.topAppName = topAppName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			try {
				// An interrupt is only printed and the loop keeps going; only the isRunning flag
				// ends it.
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
