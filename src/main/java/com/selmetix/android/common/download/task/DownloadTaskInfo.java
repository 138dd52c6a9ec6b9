/*
 * Mutable description of one download, shared by the caller, DownloadRequest and its listener;
 * downloadTaskId keys cancellation and replacement in DownloadManager.
 */
package com.selmetix.android.common.download.task;

/**
 * What to download and where: the file at downloadUrl is written to fileCreatePath.
 */
public class DownloadTaskInfo {
	/**
	 * DownloadManager.add cancels any listed request with this same id before starting a new one.
	 */
	public int downloadTaskId;
	public String downloadUrl;
	public String fileCreatePath;
	public String title;
	public int iconId;
	/**
	 * In bytes; 0 until the download learns it.
	 */
	public long totalSize;
	public String description;
	public String version;

	public DownloadTaskInfo(int downloadTaskId, String downloadUrl, String fileCreatePath, String title,
			int iconId, long totalSize, String description, String version) {
		this.downloadTaskId = downloadTaskId;
		this.downloadUrl = downloadUrl;
		this.fileCreatePath = fileCreatePath;
		this.title = title;
		this.iconId = iconId;
		this.totalSize = totalSize;
		this.description = description;
		this.version = version;
	}
}
