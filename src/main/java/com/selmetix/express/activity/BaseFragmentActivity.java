/*
 * Common base wiring each activity into ActivityStack and caching its support FragmentManager;
 * session timeouts reported by the request layer are forwarded to the subclass's onSessionExpired.
 */
package com.selmetix.express.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selmetix.express.ActivityStack;
import com.selmetix.express.THP2PApplication;

/**
 * Base of the app's activities. Each one is kept in ActivityStack from onCreate to onDestroy, so
 * ActivityStack.exit() can finish them all.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Set in onCreate before a subclass's onCreate body runs.
	 */
	protected FragmentManager supportFragmentManager;

	protected FragmentTransaction fragmentTransaction;

	protected THP2PApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportFragmentManager = getSupportFragmentManager();
		// Runs after super.onCreate and before the subclass body, so the activity is listed before
		// its own setup.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so exit() is not handed this activity once its teardown
		// begins.
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	/**
	 * Called by request.ResponseHandler when the session has expired (HTTP 401, "999998").
	 */
	public void onSessionTimeout() {
		onSessionExpired();
	}

	/**
	 * session失效时的处理，由子类实现
	 */
	public abstract void onSessionExpired();
}
