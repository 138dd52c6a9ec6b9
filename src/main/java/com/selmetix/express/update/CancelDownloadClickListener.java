/*
 * Cancels an optional update download from the dialog's close icon. It stops the task, closes and
 * forgets the update dialog, and reports -3.
 */
package com.selmetix.express.update;

import android.view.View;

import com.selmetix.android.common.download.manager.DownloadManager;

class CancelDownloadClickListener implements View.OnClickListener {	
	final UpdateClickListener parent;
	
	CancelDownloadClickListener(UpdateClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(View v) {
		// Cleared first so that a completion callback arriving afterwards does not launch the
		// installer, since an optional update installs only while this flag is true.
		parent.manager.installOnComplete = false;
		DownloadManager downloadManager = DownloadManager.getInstance();
		if (downloadManager.tasks != null && downloadManager.tasks.size() != 0) {
			downloadManager.cancel(37254);
		}
		parent.manager.dialog.dismiss();
		parent.manager.dialog = null;
		parent.manager.callback.onResult(37254, -3, null);
	}
}
