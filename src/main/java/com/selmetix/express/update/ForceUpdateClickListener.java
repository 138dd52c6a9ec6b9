/*
 * Starts a forced update download: it shows the progress area, hides the update button and sets
 * the close icon to cancel the download. installOnComplete is left untouched because a forced
 * update installs whenever the download completes.
 */
package com.selmetix.express.update;

import android.view.View;

class ForceUpdateClickListener implements View.OnClickListener {	
	final UpdateManager manager;
	
	ForceUpdateClickListener(UpdateManager manager) {
		this.manager = manager;
	}
	public void onClick(View v) {
		manager.dialog.getProgressLayout().setVisibility(View.VISIBLE);
		manager.dialog.getUpdateButton().setVisibility(View.GONE);
		manager.dialog.getCloseImage().setOnClickListener(new ForceCancelClickListener(this));
		manager.startDownload(manager.versionInfo, false);
	}
}
