/*
 * Launch screen that checks connectivity, starts three background services and then runs a version
 * check. The check's callback decides whether to move on to MainActivity. Without a network the
 * user gets a dialog whose two buttons lead either to enterMain or to wireless settings. Otherwise
 * an UpdateManager is built with this activity as ResultListener, and onResult handles its request
 * code 37254 as well as login results. enterMain caches the current app version before opening the
 * main screen.
 */
package com.selmetix.express.activity;

import android.content.Intent;
import android.os.Bundle;

import com.seaway.android.common.util.AppLogger;
import com.seaway.android.java.toolkit.SWVerificationUtil;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.server.AppRunService;
import com.selmetix.express.server.BaiduPushSevice;
import com.selmetix.express.server.LoadInitService;
import com.selmetix.express.update.UpdateManager;
import com.selmetix.express.util.NetworkUtil;

public class LaunchActivity extends BaseFragmentActivity implements
		ResultListener{
	
	private THP2PApplication app;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		checkNetwork();
		startService(new Intent(this, AppRunService.class));
		startService(new Intent(this, BaiduPushSevice.class));
		startService(new Intent(this, LoadInitService.class));
		app = (THP2PApplication) THP2PApplication.getInstance();
	}
	
	private void checkNetwork() {
		// Only -1 takes the dialog path; 0 and any other value both go straight to the version
		// check.
		int networkCode = NetworkUtil.getNetworkType(this);
		if (networkCode == -1) {
			DialogManager.showDialog(this,
					getString(R.string.net_work_conn_failed), "取消",
					new LaunchRetryListener(this), "设置", new WirelessSettingsListener(this));
		} else if (networkCode == 0) {
			// 进入检查/版本更新
			checkUpdate();
		} else { // 进入检查/版本更新
			checkUpdate();
		}
	}

	/**
	 * 进行版本检测，版本更新的回调
	 */
	private void checkUpdate() {
		// The activity is passed both as context and as listener, so the outcome of
		// checkVersion(false) arrives in onResult.
		UpdateManager mUpdateManager = new UpdateManager(this, this);
		mUpdateManager.checkVersion(false);
	}


	@Override
	public void onSessionExpired() {

	}

	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
		AppLogger.debug("========版本更新检测-callback=========");
		// Result codes -4, -3 and 3 just close this screen. -1, 0 and 1 open the main screen
		// first, and 0 and 1 also add a slide transition. Any other code leaves the activity open.
		if (requestCode == 37254) {
			switch (resultCode) {
			case -4:
				finish();
				break;
			case -3:
				finish();
				break;
			case -1:
				enterMain();
				finish();
				break;
			case 0:
				enterMain();
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case 1:
				enterMain();
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case 3:
				finish();
				break;
			default:
				break;
			}
		} else if (requestCode==RequestLauncher.CODE_LOGIN) {
			if (resultCode == 1) {
				// app is only assigned at the end of onCreate, after the network and update checks
				// have been started, so it is checked for null before use.
				if (app != null) {
					if (result != null) {
						app.loggedIn=true;
					}
				}
			}
		}
	}
	
	/**
	 * 进入主页面逻辑判断，
	 * 如果和本地缓存版本相同，直接进入主界面
	 * 否则，先缓存新版本号再进入主界面
	 */
	final void enterMain(){
		// 版本判断
		String versionName = PreferenceCache
				.getVersionNameIdentifier(this);
		String newVersion = ((THP2PApplication) THP2PApplication
				.getInstance()).getDeviceInfo().appVersion;
		// Example: with "1.0" cached and "1.1" current, or with nothing cached, "1.1" is stored
		// and MainActivity opens. An equal version opens MainActivity without storing anything or
		// finishing here.
		if (!SWVerificationUtil.isEmpty(versionName)) {
			if (versionName.equals(newVersion)) { 
				// 版本未更新
				Intent intent = new Intent(this,
						MainActivity.class);
				startActivity(intent);
			} else {
				PreferenceCache.setVersionNameIdentifier(this,
						newVersion);
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		} else {
			PreferenceCache.setVersionNameIdentifier(this,
					newVersion);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
