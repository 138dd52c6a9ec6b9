/*
 * Second button of the no-network dialog. It opens the system wireless settings screen, dismisses
 * and clears DialogManager.dialog, and finishes LaunchActivity, so neither a version check nor the
 * main screen follows from this launch.
 */
package com.selmetix.express.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;

class WirelessSettingsListener implements View.OnClickListener {
	final LaunchActivity activity;

	WirelessSettingsListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
		activity.finish();
	}
}
