/*
 * Main screen that hosts MainFragment, turns back presses into exit confirmations and logs in
 * again from stored credentials when the session expires. refreshFragment runs on creation and on
 * result codes 26901 or 20867. It puts MainFragment on top unless it already is there or a
 * one-shot skip flag is set. autoLogin sends the stored account and password through ExpressApi,
 * and the login result returns to onResult, which marks the application as logged in with the
 * returned UserInfo. Destroying the activity ends the whole process.
 */
package com.selmetix.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.seaway.android.common.util.AppLogger;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.fragment.MainFragment;
import com.selmetix.express.f.a.LoginRequest;
import com.selmetix.express.f.b.UserInfo;
import com.selmetix.express.request.RequestLauncher;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseFragmentActivity implements ResultListener {

	private THP2PApplication app;

	/**
	 * Read and reset by refreshFragment: a false value swallows one refresh and then turns itself
	 * back to true.
	 */
	public boolean skipReplace = true;// 为false时跳过本次fragment替换

	/**
	 * Static, so it holds the manager of the most recently created instance.
	 */
	private static FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PreferenceCache.getLoginAcctNo(this);
		fragmentManager = getSupportFragmentManager();
		app = (THP2PApplication) THP2PApplication.getInstance();
		refreshFragment();
	}

	private void refreshFragment() {
		FragmentManager manager = getSupportFragmentManager();
		if (!skipReplace) {
			skipReplace = true;
		} else {
			FragmentTransaction transaction = manager.beginTransaction();
			int count = manager.getBackStackEntryCount();
			// Example: a back stack ending in "MainFragment" commits an empty transaction. A stack
			// ending in another name, or an empty stack, gets a new MainFragment pushed under that
			// name.
			if (count > 0) {
				// 栈顶已是MainFragment时不再替换
				if (!"MainFragment".equals(manager.getBackStackEntryAt(count - 1).getName())) {
					transaction.replace(R.id.main_container, new MainFragment(),
							"MainFragment");
					transaction.addToBackStack("MainFragment");
				}
			} else {
				transaction.replace(R.id.main_container, new MainFragment(),
						"MainFragment");
				transaction.addToBackStack("MainFragment");
			}
			// commitAllowingStateLoss does not throw if state was already saved, which matters
			// because this also runs from onActivityResult.
			transaction.commitAllowingStateLoss();
		}
	}

	private void autoLogin() {
		String acctno = PreferenceCache.getLoginAcctNo(this);
		String pwd = PreferenceCache.getLoginPwd(this);
		// isNotEmpty rejects both null and "", so a login is sent only when both values were
		// stored.
		if (StringUtils.isNotEmpty(acctno) && StringUtils.isNotEmpty(pwd)) {
			LoginRequest request = new LoginRequest();
			request.setUserName(acctno);
			request.setUserPwd(pwd);
			ExpressApi api = new ExpressApi(this, this);

			api.login(request, true);
		}
	}

	@Override
	public void onSessionExpired() {
		AppLogger.info("loginSessionOut");
		autoLogin();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("MainActivity-onActivityResult");
		AppLogger.debug("requestCode=" + requestCode);
		AppLogger.debug("resultCode=" + resultCode);
		// Result codes other than these three go to the base class.
		if (resultCode==26901
				||(resultCode==20867)) {
			refreshFragment();
		}else if (resultCode == 24980) {
			confirmExit();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void confirmExit() {
		DialogManager.showDialog(this, "是否退出客户端", "确定", new MainExitListener(this));
	}

	@Override
	public void onBackPressed() {
		AppLogger.debug("MainActivity-onBackPressed");
		FragmentManager manager = supportFragmentManager;
		int count = manager.getBackStackEntryCount();
		// Back pops only when there is more than one entry and the top one is not MainFragment;
		// otherwise it asks whether to quit.
		if (count > 1) {
			FragmentManager.BackStackEntry topEntry = manager.getBackStackEntryAt(count - 1);
			if ("MainFragment".equals(topEntry.getName())) {
				DialogManager
				.showDialog(this, "是否退出快客易达", "确定", new MainQuitListener(this));
			}else {
				manager.popBackStack();
			}
		}else{
			DialogManager
			.showDialog(this, "是否退出快客易达", "确定", new MainQuitListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLogger.debug("MainActivity_onDestroy");
		if (null == application) {
			application = (THP2PApplication) getApplication();
			// The session is reset only when the inherited application field was still null.
			application.resetSession();
		}
		// Ends the process right after destruction, so nothing keeps running once this activity is
		// gone.
		System.exit(0);
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
		if (requestCode==RequestLauncher.CODE_LOGIN) {
			if (resultCode == 1) {
				if (app != null) {
					if (result!=null) {
						app.loggedIn=true;
						// The login result is expected to be a UserInfo; any other type would
						// throw here.
						UserInfo info = (UserInfo) result;
						app.currentUser=info;
					}
				}
			}
		}
	}
}
