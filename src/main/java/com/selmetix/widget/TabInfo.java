/*
 * Holds what one tab needs to create its fragment: its tag, the fragment class and the arguments,
 * plus the fragment itself once it has been made.
 */
package com.selmetix.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Maintains extra information about a tab.
 */
final class TabInfo {

	final String tag;
	final Class<?> clazz;
	final Bundle args;
	Fragment fragment;
	 

	TabInfo(String _tag, Class<?> _class, Bundle _args) {
		this.tag = _tag;
		this.clazz = _class;
		this.args = _args;
	}
}
