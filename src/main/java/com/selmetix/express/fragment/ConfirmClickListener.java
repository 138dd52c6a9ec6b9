/*
 * Confirms the selected trip, then leaves the clicking flag true until onResume or a dialog cancel
 * clears it.
 */
package com.selmetix.express.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final CheciSearchFragment checiFragment;
	
	ConfirmClickListener(CheciSearchFragment checiFragment) {
		this.checiFragment = checiFragment;
	}
	
	@Override
	public void onClick(View v) {
		if (!checiFragment.clicking) {
			checiFragment.confirmSelection();
			checiFragment.clicking = true;
		}
	}
}
