/*
 * Click handler for the first button of the no-network dialog. It closes the shared dialog, clears
 * DialogManager.dialog and carries on to enterMain without a version check.
 */
package com.selmetix.express.activity;

import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;

class LaunchRetryListener implements View.OnClickListener {
	final LaunchActivity activity;

	LaunchRetryListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
		activity.enterMain();
	}
}
