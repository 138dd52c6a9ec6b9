/*
 * Back-key handler for the forced update dialog, with the same effect as BackKeyListener. When the
 * key is released it dismisses and clears the manager's dialog, cancels task 37254 if any tasks
 * exist, and reports status -3.
 */
package com.selmetix.express.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selmetix.android.common.download.manager.DownloadManager;

class ForceUpdateKeyListener implements DialogInterface.OnKeyListener {
	final UpdateManager manager;
	
	ForceUpdateKeyListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			if (manager.dialog != null) {
				manager.dialog.dismiss();
				manager.dialog = null;
			}
			DownloadManager downloadManager = DownloadManager.getInstance();
			if (downloadManager.tasks != null && downloadManager.tasks.size() != 0) {
				downloadManager.cancel(37254);
			}
			manager.callback.onResult(37254, -3, null);
		}
		// False leaves the key event unconsumed; the dialog is not cancelable, so it is dismissed
		// only by the code above.
		return false;
	}
}
