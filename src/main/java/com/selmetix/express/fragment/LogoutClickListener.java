/*
 * Handles the confirm button of the logout dialog. It blanks the stored gesture pattern for the
 * logged-in account and the stored password, clears the app's login state, opens the main
 * fragment, then dismisses and clears the shared dialog.
 */
package com.selmetix.express.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.android.common.widget.dialog.DialogManager;

class LogoutClickListener implements OnClickListener {
	final UserCenterFragment fragment;

	LogoutClickListener(UserCenterFragment userCenterFragment) {
		super();
		this.fragment = userCenterFragment;
	}

	@Override
	public void onClick(View v) {

		// The account number is read before anything is cleared, because the gesture pattern is
		// saved per account.
		String acctNo = PreferenceCache.getLoginAcctNo(fragment.getActivity());
		PreferenceCache.saveGesturePattern(fragment.getActivity(), "", acctNo);
		PreferenceCache.setLoginPwd(fragment.getActivity(), "");
		fragment.app.clearLoginState();
		fragment.openMainFragment();
		if (DialogManager.dialog != null) {
			DialogManager.dialog.dismiss();
			DialogManager.dialog = null;
		}
	}

}
