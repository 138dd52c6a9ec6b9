/*
 * Retry on the no-network alert for a forced update: it closes the alert and reopens the forced
 * update dialog, so the user must press its update button again.
 */
package com.selmetix.express.update;

import android.view.View;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;

class RetryClickListener implements View.OnClickListener {
	final UpdateManager manager;
	private final CommonAlertDialog dialog;
	
	RetryClickListener(UpdateManager manager, CommonAlertDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
		manager.showForceUpdateDialog();
	}
}
