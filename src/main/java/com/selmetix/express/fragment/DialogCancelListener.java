/*
 * Closes the "choose a trip first" prompt. It clears clicking so Save responds again, and nulls
 * the shared dialog so the next prompt can show.
 */
package com.selmetix.express.fragment;

import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;

class DialogCancelListener implements View.OnClickListener {
	final CheciSearchFragment checiFragment;
	
	DialogCancelListener(CheciSearchFragment checiFragment) {
		this.checiFragment = checiFragment;
	}
	
	@Override
	public void onClick(View v) {
		checiFragment.clicking = false;
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
	}
}
