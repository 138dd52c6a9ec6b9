/*
 * Copies one HTTP response body to taskInfo.fileCreatePath on a worker thread, posting each
 * progress step to the main looper, where Report hands it to the listener. The cancelled flag
 * stops both the copy loop and any Report still queued, and run() always takes the request out of
 * DownloadManager.tasks as it ends.
 */
package com.selmetix.android.common.download;

import android.content.Context;
import android.os.Handler;

import com.selmetix.android.common.download.manager.DownloadManager;
import com.selmetix.android.common.download.task.DownloadTaskInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download, run on its own thread by DownloadManager. The listener hears of it on the main
 * thread; a silent request is normally given none. After cancel() the listener hears nothing more.
 */
public class DownloadRequest implements Runnable {
	public final boolean silent;
	public final DownloadTaskInfo taskInfo;
	private final Handler handler;
	private volatile DownloadListener listener;
	private volatile boolean cancelled;

	public DownloadRequest(boolean silent, DownloadTaskInfo taskInfo, Context context) {
		this.silent = silent;
		this.taskInfo = taskInfo;
		// Reports go through the main looper, so the listener runs on the UI thread whatever
		// thread run() uses.
		handler = new Handler(context.getMainLooper());
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		int progress = 0;
		long total = taskInfo.totalSize;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(taskInfo.downloadUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// -1 when the server does not say
			total = Math.max(conn.getContentLength(), 0);
			// An unknown length thus becomes 0, which keeps every progress report at 0 until the
			// final 100.
			taskInfo.totalSize = total;
			report(0, total, 0);
			long done = 0;
			InputStream in = conn.getInputStream();
			// Opened only after a 200 response, so a failed request leaves an existing file alone;
			// once opened here, an existing file is truncated.
			OutputStream out = new FileOutputStream(taskInfo.fileCreatePath);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// 100 is reported only once the file is complete
					int rate = total > 0 ? (int) (done * 100 / total) : 0;
					// Only a rise is posted: with total 200000, 8192-byte reads give 4, 8, 12 and
					// so on; done * 100 is long arithmetic, so big files do not overflow.
					if (rate > progress && rate < 100) {
						progress = rate;
						report(progress, total, 0);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (!cancelled) {
				taskInfo.totalSize = done;
				report(100, done, 0);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Reports the last percent reached and the size known so far, which is the stored
			// totalSize if no response came.
			report(progress, total, 1);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			DownloadManager.getInstance().tasks.remove(this);
		}
	}

	private void report(int progress, long total, int errorCode) {
		handler.post(new Report(this, progress, total, errorCode));
	}

	private static class Report implements Runnable {
		private final DownloadRequest request;
		private final int progress;
		private final long total;
		private final int errorCode;

		Report(DownloadRequest request, int progress, long total, int errorCode) {
			this.request = request;
			this.progress = progress;
			this.total = total;
			this.errorCode = errorCode;
		}

		@Override
		public void run() {
			DownloadListener listener = request.listener;
			// Checked when the report runs, so reports queued before cancel() are dropped as well.
			if (!request.cancelled && listener != null) {
				listener.onDownloadUpdate(request.taskInfo.downloadTaskId, progress, total, errorCode,
						request.taskInfo);
			}
		}
	}
}
