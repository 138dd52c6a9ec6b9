/*
 * Handles "later" on the no-network alert for an optional update: it closes the alert and reports
 * status 1, the same status as skipping the update.
 */
package com.selmetix.express.update;

import android.view.View;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;

class LaterClickListener implements View.OnClickListener {
	final UpdateManager manager;
	private final CommonAlertDialog dialog;
	
	LaterClickListener(UpdateManager manager, CommonAlertDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
		manager.callback.onResult(37254, 1, null);
	}
}
