/*
 * Process-wide singleton that starts each DownloadRequest on a new thread and cancels requests by
 * task id, with tasks shared between it and the running requests, which remove themselves.
 */
package com.selmetix.android.common.download.manager;

import com.selmetix.android.common.download.DownloadRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs each added download on its own thread. tasks holds the downloads not yet finished.
 */
public class DownloadManager {
	private static DownloadManager instance;

	/**
	 * Copy-on-write, so cancel() can iterate and remove while download threads remove their own
	 * entries.
	 */
	public final List<DownloadRequest> tasks = new CopyOnWriteArrayList<DownloadRequest>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * A running download with the same task id is cancelled first.
	 */
	public void add(DownloadRequest request) {
		cancel(request.taskInfo.downloadTaskId);
		tasks.add(request);
		new Thread(request).start();
	}

	public void cancel(int downloadTaskId) {
		for (DownloadRequest request : tasks) {
			if (request.taskInfo.downloadTaskId == downloadTaskId) {
				request.cancel();
				tasks.remove(request);
			}
		}
	}
}
