/*
 * Static regular-expression checks for phone numbers, email addresses and K…ED codes; null or
 * empty input returns false without running a pattern.
 */
package com.selmetix.express.util;

import com.seaway.android.common.util.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类
 * 
 * <br />
 */
public class ValidatorUtil {
	
	/**
	 * 验证移动电话
	 */
	public static boolean isMobileNumber(String phone) {
		boolean flag = false;
		if(phone != null && phone.length() != 0) {
			// Exactly 11 digits, starting with 1 and then a digit from 3 to 8: 13812345678
			// matches, but 12812345678 does not.
			Pattern pattern = Pattern.compile("^[1][3-8]\\d{9}$");
			Matcher matcher = pattern.matcher(phone);
			flag = matcher.find();			
		}
		
		return flag;
	}
	
	/**
	 * 验证邮箱
	 */
	public static boolean isEmail(String mail){
		boolean flag = false;
		if(mail != null && mail.length() != 0) {
			String strPattern = "^([-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*)?@[-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(mail);
			AppLogger.info(m.matches()+"---");
			flag = m.matches();
		}

		return flag;
	}
	
	/**
	 * 验证以K开头、数字居中、ED结尾的编码（不区分大小写）
	 */
	public static boolean isValidCode(String code) {
		boolean isValid = false;
		if(code != null && code.length() != 0) {
			// The anchors force a whole-string match: k123Ed passes, but K12ED9 fails.
			Pattern p = Pattern.compile("^(K|k)\\d+(E|e)(D|d)$");
			Matcher m = p.matcher(code);
			isValid = m.find();
		}

		return isValid;
	}
}
