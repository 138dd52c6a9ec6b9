/*
 * Accepts an optional update. It shows progress in place of the update button, marks the download
 * to be installed on completion, lets the close icon cancel it, then starts the download.
 */
package com.selmetix.express.update;

import android.view.View;

/**
 * 开始更新升级
 */
class UpdateClickListener implements View.OnClickListener {
	final UpdateManager manager;
	
	UpdateClickListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(View v) {
		manager.dialog.getProgressLayout().setVisibility(View.VISIBLE);
		manager.dialog.getUpdateButton().setVisibility(View.GONE);
		manager.installOnComplete = true;
		manager.dialog.getCloseImage().setOnClickListener(new CancelDownloadClickListener(this));
		manager.startDownload(manager.versionInfo, false);
	}
}
