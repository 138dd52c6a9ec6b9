/*
 * Skip on the optional update dialog: it dismisses the dialog, clears the manager's reference so
 * download callbacks find no dialog, and reports status 1.
 */
package com.selmetix.express.update;

import android.view.View;

/**
 * 跳过升级
 */
class SkipUpdateClickListener implements View.OnClickListener {
	final UpdateManager manager;
	
	SkipUpdateClickListener(UpdateManager manager) {
		this.manager = manager;
	}
	public void onClick(View v) {
		manager.dialog.dismiss();
		manager.dialog = null;
		manager.callback.onResult(37254, 1, null);
	}
}
