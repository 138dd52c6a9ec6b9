/*
 * Thin wrapper over Toast.makeText with LENGTH_SHORT; showToast is an alias of show.
 */
package com.selmetix.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, CharSequence text) {
		show(context, text);
	}
}
