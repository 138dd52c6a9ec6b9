/*
 * Starts or resumes Baidu push on every start command, using the api_key value from the manifest
 * meta-data. Nothing happens until the message alert preference has been shown. A first-time
 * registration goes through startWork, while an installation that is already bound is resumed only
 * when push is currently enabled. Exceptions thrown inside the registration step are logged.
 */
package com.selmetix.express.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.pushservice.PushManager;
import com.seaway.android.common.util.AppLogger;
import com.selmetix.express.push.MetaDataUtil;
import com.selmetix.express.cache.PreferenceCache;

public class BaiduPushSevice extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.debug("BaiduPushSevice_onStartCommand");
		bindBaiduYunPush();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		AppLogger.debug("BaiduPushSevice_onDestroy");
		super.onDestroy();
	}

	public void bindBaiduYunPush() {
		// May be null when the meta-data key is absent, and it is passed to startWork unchanged.
		String apiKey = MetaDataUtil.getMetaData(this, "api_key");
		boolean pushEnabled = PushManager.isPushEnabled(this);
		AppLogger.debug("apiKey=" + apiKey + ",isStop=" + pushEnabled);
		try {
			boolean alertShown = PreferenceCache.isMsgAlertShown(this);
			// Nothing is registered until the alert preference is set, so a start before that does
			// nothing.
			if (alertShown) {
				boolean isBound = PreferenceCache.isPushBound(this);
				if (!isBound) {
					PushManager.startWork(getApplicationContext(), 0, apiKey);
				} else {
					if (pushEnabled) {
						PushManager.resumeWork(this);
						PushManager.isPushEnabled(this);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.debug("bindBaiduYunPush_ERROR=" + e.getMessage());
		}
	}
}
