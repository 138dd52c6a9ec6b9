/*
 * Keeps one shared list of activities so exit() can finish all of them at once; activities join it
 * through push and leave through remove.
 */
package com.selmetix.express;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	private static ActivityStack instance;

	private List<Activity> activities = new LinkedList<Activity>();

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void push(Activity aty) {
		activities.add(aty);
	}

	public void remove(Activity aty) {
		activities.remove(aty);
	}

	/**
	 * Finishes each non-null entry in list order, leaving the list itself unchanged.
	 */
	public void exit() {
		int counter = 0;
		Log.d("TAG", "exit");
		for (Activity aty : activities) {
			if (aty != null) {
				aty.finish();
				counter++;
				Log.d("TAG", "exit>>>>" + counter);
			}
		}
	}
}
