// Stand-in for the seaway base library's verification helper: the empty-string check.
package com.seaway.android.java.toolkit;

public class SWVerificationUtil {

	/** True for null and "". */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
