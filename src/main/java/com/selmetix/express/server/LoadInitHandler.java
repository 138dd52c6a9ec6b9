/*
 * Receives the ad list response for LoadInitService and decides whether to store the data, retry
 * the request or stop the service. New ad data that differs from the stored copy is written to the
 * adInfos file. The write callback then broadcasts the change and stops the service. The service
 * is held weakly, so a pending message does not keep a destroyed service alive.
 */
package com.selmetix.express.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seaway.android.common.util.AppLogger;
import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.storage.FileWriteTask;

import java.lang.ref.WeakReference;

/**
 * 处理广告位初始化服务请求返回的结果
 *
 */
class LoadInitHandler extends Handler implements ResultListener {
	private WeakReference<Service> serviceRef;
	
	public LoadInitHandler(Service service) {
		serviceRef = new WeakReference<Service>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// If the service has already been garbage-collected, the response is dropped.
		LoadInitService service = (LoadInitService) serviceRef.get();
		if (service == null) {
			return;
		}
		ApiResponse response = (ApiResponse) msg.obj;
		if (msg.what == RequestLauncher.CODE_ADVERT_LIST) {
			if (response.success) {
				service.newAdInfo = (String) response.responseBody;
				// If the server data matches the stored copy, nothing is written and the service
				// stops at once.
				if (!service.isAdInfoSame(service.lastAdInfo, service.newAdInfo)) {
					FileWriteTask fTask = new FileWriteTask(service, this);
					fTask.setParams("adInfos", service.newAdInfo);
					fTask.execute();
				} else {
					AppLogger.info("LoadInitService---服务端海报信息无更新-----");
			        service.stopSelf();
				}
			} else if ("000100".equals(response.resultCode)) {
				// Result code 000100 triggers a retry. retryCount rises from 0 to 5, so at most
				// five further requests are sent before the service stops.
				if (service.retryCount < service.maxRetry) {
					service.retryCount++;
					service.requestAdList();
				} else {
					service.stopSelf();
				}
			} else {
				service.stopSelf();
			}
		}
	}
	
	
	@Override
	public void onResult(int requestCode, int status, Object result) {
		// Only a successful write (status 1) broadcasts the ad change and stops the service.
		if (status == 1) {
			Intent intent = new Intent("action.com.taihe.ads.change");
			serviceRef.get().sendBroadcast(intent);
			serviceRef.get().stopSelf();
		}
	}

}
