/*
 * Subclasses the support tab host without adding behavior; both constructors only pass through.
 */
package com.selmetix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support FragmentTabHost under the app's own name, so layouts that name this class can also be
 * cast to android.support.v4.app.FragmentTabHost.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context) {
		super(context);
	}

	/**
	 * Layout inflation calls this two-argument constructor, so it must stay.
	 */
	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
