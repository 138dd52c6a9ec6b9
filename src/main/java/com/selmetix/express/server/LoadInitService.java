/*
 * Refreshes the locally cached ad list in two asynchronous steps. It first reads the stored
 * adInfos file, then requests the server's list and hands the response to a new LoadInitHandler.
 * That handler compares the two copies with isAdInfoSame, writes the new copy when they differ,
 * and calls requestAdList again to retry. The package-private fields are shared with the handler.
 */
package com.selmetix.express.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seaway.android.lib.crypto.StringDigest;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.storage.FileReadTask;

public class LoadInitService extends Service implements ResultListener {
	/**
	 * The latest server copy, set by LoadInitHandler.
	 */
	String newAdInfo;
	/**
	 * The stored copy from the file read. It stays null if the read did not report status 1.
	 */
	String lastAdInfo;
	int retryCount;
	final int  maxRetry = 5;

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starts only the file read; the server request follows later in onResult.
		loadAds();
		
		return super.onStartCommand(intent, flags, startId);
	}

	// 向服务端请求广告列表
	final void requestAdList() {
		ApiRequest req = new ApiRequest();
		req.setMethod("advertListQuery");
		new RequestLauncher().send(this, RequestLauncher.CODE_ADVERT_LIST,
				new LoadInitHandler(this), req, false);
	}

	private void loadAds() {
		FileReadTask fTask = new FileReadTask(this, this);
		fTask.setParams("adInfos", 0);
		fTask.execute();

	}

	/**
	 * @param last 本地App存储的Ad信息
	 * @param newInfo 请求服务端Ad信息
	 * @return 是否相同，如果相同则不更新。
	 */
	final boolean isAdInfoSame(String last, String newInfo) {
		// A null on either side counts as different, so a missing local copy always leads to a
		// write.
		if (last != null && newInfo != null) {
			return StringDigest.digest(last).equals(
					StringDigest.digest(newInfo));
		} else {
			return false;
		}
	}

	@Override
	public void onResult(int requestCode, int status, Object result) {
		if (status == 1) {
			lastAdInfo = (String) result;
		}
		// Requests the list whatever the read outcome, so a failed read still fetches from the
		// server.
		requestAdList();
	}
}
