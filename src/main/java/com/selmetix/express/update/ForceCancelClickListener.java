/*
 * Handles the close icon once a forced update download has started. It cancels download task 37254
 * if the manager holds tasks, closes and forgets the update dialog, and reports status -3.
 */
package com.selmetix.express.update;

import android.view.View;

import com.selmetix.android.common.download.manager.DownloadManager;

class ForceCancelClickListener implements View.OnClickListener {

	final ForceUpdateClickListener parent;
	
	ForceCancelClickListener(ForceUpdateClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(View v) {
		DownloadManager downloadManager = DownloadManager.getInstance();
		if (downloadManager.tasks != null && downloadManager.tasks.size() != 0) {
			downloadManager.cancel(37254);
		}
		parent.manager.dialog.dismiss();
		parent.manager.dialog = null;
		parent.manager.callback.onResult(37254, -3, null);
	}
}
