/*
 * Handles the exit button of the no-network alert shown when the update state is not 1: it closes
 * that alert and reports status -4 under request id 37254.
 */
package com.selmetix.express.update;

import android.view.View;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;

class CancelClickListener implements View.OnClickListener {
	final UpdateManager manager;
	private final CommonAlertDialog dialog;
	
	CancelClickListener(UpdateManager manager, CommonAlertDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		manager.callback.onResult(37254, -4, null);
	}
}
