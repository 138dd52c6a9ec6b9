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
		String rep1 = version1.replace(".", "");
		String rep2 = version2.replace(".", "");
		StringBuffer buffer1 = new StringBuffer(rep1);
		StringBuffer buffer2 = new StringBuffer(rep2);
		String regex = rep2.length() > rep1.length() ? rep2 : rep1;

		for (int i = rep1.length(); i < regex.length(); i++)
			buffer1.append("0");

		for (int i = rep2.length(); i < regex.length(); i++)
			buffer2.append("0");

		return (Integer.valueOf(buffer2.toString()).intValue() > Integer.valueOf(buffer1.toString()).intValue()) ? 1
				: ((Integer.valueOf(buffer2.toString()).intValue() == Integer.valueOf(buffer1.toString()).intValue()) ? 0 : -1);
	}

	public static String nullToEmpty(String str) {
		if (str == null)
			return "";
		return str;
	}
}
