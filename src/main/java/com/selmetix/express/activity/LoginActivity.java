/*
 * Hosts LoginFragment and decides where Back leads. The launching intent's "loginfrom" extra,
 * defaulting to 1025, is kept in loginFrom. With 1024, Back opens MainActivity; with any other
 * value it walks the fragment back stack.
 */
package com.selmetix.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.seaway.android.common.util.AppLogger;
import com.selmetix.express.R;
import com.selmetix.express.login.LoginFragment;

public class LoginActivity extends BaseFragmentActivity {
	
	public int loginFrom=1025;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other);
		loginFrom = getIntent().getIntExtra("loginfrom", 1025);
		fragmentTransaction = supportFragmentManager.beginTransaction();
		LoginFragment fragment = new LoginFragment();
		fragmentTransaction.replace(R.id.main_container, fragment, "login");
		// The login fragment is itself a back stack entry, so the stack holds at least one entry
		// while it shows.
		fragmentTransaction.addToBackStack("login");
		fragmentTransaction.commit();
	}

	@Override
	public void onSessionExpired() {

	}
	
	@Override
	public void onBackPressed() {	
		AppLogger.debug("======onBackPressed======");
		FragmentManager manager = getSupportFragmentManager();
		AppLogger.debug("count="+manager.getBackStackEntryCount());
		if (loginFrom == 1024) {
			Intent intent = new Intent(this,
					MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
		} else {
			int count = manager.getBackStackEntryCount();
			// Popping the last entry would leave the container empty, so with only one entry left
			// the activity finishes instead.
			if (count > 1) {
				manager.popBackStack();
			} else {
				finish();
			}
		}
	}
	

	@Override
	public void finish() {
		// Every close, whether from Back or elsewhere, uses the left-to-right exit animation.
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
