/*
 * Compares version strings numerically, part by part, with missing parts counted as 0. So 1.2
 * equals 1.2.0, and compareVersions("1.9","1.10") returns 1. A non-numeric part makes parseInt
 * throw.
 */
package com.selmetix.express.util;

/**
 * 版本工具类
 * 
 * <br/>
 */
public class VersionUtil {
	
	/**
	 * 比较版本号的大小,后者大则返回1,前者大返回-1,相等则返回0
	 */
	public static int compareVersions(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
			int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
			if (v1 != v2)
				return v2 > v1 ? 1 : -1;
		}
		return 0;
	}

	public static String nullToEmpty(String str) {
		if (str == null)
			return "";
		return str;
	}
}
