package com.selmetix.android.common.helper;

/**
 * Held by the application; the app calls nothing on it yet.
 */
public class CommonHelper {
}
