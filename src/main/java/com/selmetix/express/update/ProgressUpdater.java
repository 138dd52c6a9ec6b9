/*
 * Runnable that UpdateManager.onDownloadUpdate posts to the UI thread; it writes one progress
 * value and the formatted total size into the update dialog.
 */
package com.selmetix.express.update;

/**
 * 版本升级进度更新
 * @see UpdateManager
 */
class ProgressUpdater implements Runnable {
	final UpdateManager manager;
	private final int progress;
	private final long size;
	
	ProgressUpdater(UpdateManager manager, int progress, long size) {
		this.manager = manager;
		this.progress = progress;
		this.size = size;
	}
	
	public void run() {
		// The dialog may have been dismissed and cleared between posting and running, so a missing
		// dialog ends the run without touching any view.
		if (manager.dialog == null || manager.dialog.getProgressText() == null) {
			return;
		}
		manager.dialog.getProgressBar().setProgress(progress);
		manager.dialog.getProgressText().setText("已下载" + progress+ "%");
		manager.dialog.getTotalText().setText("共" + manager.formatSize(size) + "M");
	}
}
