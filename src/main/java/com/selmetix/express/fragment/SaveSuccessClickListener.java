/*
 * Closes the save-success tip dialog and clears DialogManager's shared reference, so
 * AddressEditFragment can show the tip again. It then pops the back stack to leave the edit
 * screen.
 */
package com.selmetix.express.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.selmetix.android.common.widget.dialog.DialogManager;

class SaveSuccessClickListener implements OnClickListener {
	final AddressEditFragment addressFragment;

	SaveSuccessClickListener(AddressEditFragment addressEditFragment) {
		addressFragment = addressEditFragment;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
		addressFragment.getFragmentManager().popBackStack();
	}

}
