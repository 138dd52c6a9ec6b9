/*
 * Callback DownloadRequest uses to report a download's progress, size and outcome, passing the
 * task id and DownloadTaskInfo of the download concerned.
 */
package com.selmetix.android.common.download;

import com.selmetix.android.common.download.task.DownloadTaskInfo;

/**
 * Told on the main thread how a download goes: progressrate 0 to 100 (100 once the file is
 * complete), the total size in bytes, and errorCode 0, or 1 when the download failed.
 */
public interface DownloadListener {
	void onDownloadUpdate(int downloadTaskId, int progressrate, long totalSize, int errorCode,
			DownloadTaskInfo taskInfo);
}
