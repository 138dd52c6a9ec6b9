/*
 * Sets up logging, image loading and the Baidu SDKs when the process starts, and holds
 * process-wide login, user and session state that other screens read and write. getDeviceInfo
 * gathers device, SIM and screen details on first use and then reuses them. clearLoginState and
 * resetSession clear login state to different depths.
 */
package com.selmetix.express;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.seaway.android.application.SWApplication;
import com.seaway.android.common.util.AppLogger;
import com.seaway.android.common.util.AppVersionUtil;
import com.seaway.android.common.util.DeviceUtil;
import com.selmetix.android.common.helper.CommonHelper;
import com.selmetix.android.common.model.DeviceInfo;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.b.UserInfo;

public class THP2PApplication extends SWApplication {

	public boolean initDone = false;

	public boolean loggedIn;
	public CommonHelper helper;
	public UserInfo currentUser;
	public String requestFromType;
	public String accessToken;
	private DeviceInfo deviceInfo;
	private String sessionId;

	@Override
	public void onCreate() {
		super.onCreate();
		AppLogger.debugEnabled = false;
		// ImageLoader must be initialised once before any image request, so this is done at
		// process start.
		THP2PApplication.initImageLoader(getApplicationContext());
		helper = new CommonHelper();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		SDKInitializer.initialize(getApplicationContext());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public static void initImageLoader(Context context) {
		// Uses a 50 MB disk cache (50 * 1024 * 1024 bytes) with MD5-based file names, keeps one
		// size per image in memory, and runs the newest queued task first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	public DeviceInfo getDeviceInfo() {
		// Built on the first call only; later calls return the same object, so SIM or screen
		// changes made afterwards do not show up in it.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo();
			deviceInfo.manufacturer = Build.MANUFACTURER;
			deviceInfo.model = Build.MODEL;
			// Stores the operator number as text, e.g. "2" for a SIM reporting 46003.
			deviceInfo.operator = getOperatorType() + "";
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceInfo.imsi = telephonyManager.getSubscriberId();
			deviceInfo.imei = telephonyManager.getDeviceId();
			deviceInfo.osVersion = Build.VERSION.RELEASE;
			deviceInfo.appVersion = AppVersionUtil.getVersionName(getApplicationContext());
			// Index 0 of getScreenSize is stored as the width and index 1 as the height.
			deviceInfo.screenWidth = DeviceUtil.getScreenSize(getApplicationContext())[0] + "";
			deviceInfo.screenHeight = DeviceUtil.getScreenSize(getApplicationContext())[1] + "";
			deviceInfo.deviceCode = DeviceUtil.getDeviceCode(getApplicationContext());
		}
		return deviceInfo;
	}

	private int getOperatorType() {
		// getSimOperator()中共有三个运营商，中国移动，中国联通，中国电信
		// 46000 移动
		// 46001 联通
		// 46003 电信
		// 46002 移动
		// null 未插卡
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		// A null operator, or any code not listed, falls through to 3; 46000 and 46002 both give
		// 0.
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				return 0;
			} else if (operator.equals("46001")) {
				return 1;
			} else if (operator.equals("46003")) {
				return 2;
			}
		}
		return 3;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Clears the in-memory login and the stored avatar, main info, gesture prompt flag and login
	 * password, but leaves sessionId set.
	 */
	public void clearLoginState() {
		loggedIn = false;
		currentUser = null;
		accessToken = null;
		PreferenceCache.setUserAvatar(getApplicationContext(), "");
		PreferenceCache.clearMainInfo(getApplicationContext());
		PreferenceCache.setPromptSettingGestures(getApplicationContext(),
				false);
		PreferenceCache.setLoginPwd(getApplicationContext(), "");
	}
	
	/**
	 * Clears only in-memory state, sessionId included, and leaves stored preferences untouched.
	 */
	public void resetSession() {
		loggedIn = false;
		currentUser = null;
		accessToken = null;
		sessionId = null;
	}


}
