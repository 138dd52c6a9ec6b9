/*
 * Hosts RegisterFragment in the shared container. Back walks the fragment back stack first and
 * then closes the activity with a slide-out animation.
 */
package com.selmetix.express.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.seaway.android.common.util.AppLogger;
import com.selmetix.express.R;
import com.selmetix.express.login.RegisterFragment;

public class RegistActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other);	
		fragmentTransaction = supportFragmentManager.beginTransaction();
		RegisterFragment fragment = new RegisterFragment();
		fragmentTransaction.replace(R.id.main_container, fragment, "regist");
		// Because the first fragment is on the back stack, the count is 1 while it shows, so Back
		// finishes the activity rather than popping it off.
		fragmentTransaction.addToBackStack("regist");
		fragmentTransaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		FragmentManager manager = supportFragmentManager;
		int count = manager.getBackStackEntryCount();
		AppLogger.debug("count="+count);
		if (count>1) {
			manager.popBackStack();
		}else{
			finish();
		}
	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public void finish() {
		super.finish();
		// Applied on every finish, including the one triggered by Back.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
