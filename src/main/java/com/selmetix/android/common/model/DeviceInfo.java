/*
 * Plain holder of device and app details, every value kept as a String, the screen dimensions
 * included.
 */
package com.selmetix.android.common.model;

/**
 * Device and app details sent with each request.
 */
public class DeviceInfo {
	public String manufacturer;
	public String model;
	public String operator;
	public String provider;
	public String imsi;
	public String imei;
	public String osType;
	public String osVersion;
	public String appVersion;
	public String screenWidth;
	public String screenHeight;
	public String deviceCode;
}
