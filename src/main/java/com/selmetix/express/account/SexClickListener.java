/*
 * Click listener that makes the owning UserInfoFragment open its sex selection popup at the tapped
 * view.
 */
package com.selmetix.express.account;

import android.view.View;
import android.view.View.OnClickListener;

class SexClickListener implements OnClickListener {

	final UserInfoFragment fragment;

	SexClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.showSexPopup(v);
	}
}
