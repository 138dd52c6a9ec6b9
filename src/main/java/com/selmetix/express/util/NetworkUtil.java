/*
 * Reports the active connection from the system ConnectivityManager: -1 when there is no network
 * or it is unavailable, 1 for Wi-Fi and 0 for any other type.
 */
package com.selmetix.express.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络操作帮助类
 * 
 * <br/>
 */
public class NetworkUtil {
	
	private static final int NO_NETWORK = -1;
	private static final int MOBILE_NETWORK = 0;
	private static final int WIFI_NETWORK = 1;
	
	/**
	 * 获取当前网络类型
	 * @return -1 无网络  0移动网络  1wifi网络
	 */
	public static int getNetworkType(Context context) {
		int netType = NO_NETWORK;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager == null) {
			return netType;
		}
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// Every connected type other than Wi-Fi, not only cellular, is reported as 0.
		if(networkInfo != null && networkInfo.isAvailable()) { //判断是否可用
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = WIFI_NETWORK;
			} else {
				netType = MOBILE_NETWORK;
			}
		}
		return netType;
	}
	
}
