/*
 * Handles the version-query reply: it records the server's area data version, stores the update
 * info on the UpdateManager and dispatches by update state. Only messages whose what equals
 * CLIENT_VERSION_QUERY are processed, and msg.obj is cast to ApiResponse before that check.
 */
package com.selmetix.express.update;

import android.os.Handler;
import android.os.Message;

import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.ExpressApiParser;
import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.VersionUtil;

import org.apache.commons.lang3.StringUtils;

class VersionCheckHandler extends Handler {
	private UpdateManager manager;
	
	public VersionCheckHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (manager == null) {
			return;
		}
		ApiResponse apiResponse = (ApiResponse) msg.obj;
		if (msg.what == RequestLauncher.CLIENT_VERSION_QUERY) {
			if (apiResponse.success) {
				String response = String.valueOf(apiResponse.responseBody);
				ExpressApiParser parser = new ExpressApiParser();
				TypedItem item = parser.findTypeOneItem(response);
				TypedItem areaVersionItem = parser.findTypeZeroItem(response);
				// The stored area version is replaced, and initDone set, only when none is stored
				// yet or compareVersions(stored, server) returns exactly 1; any other result
				// leaves both unchanged.
				if (areaVersionItem != null) {
					THP2PApplication application=(THP2PApplication)THP2PApplication.getInstance();
					//保存服务器的area版本
					String newVersion = areaVersionItem.getVersion();//新版本theirVersion
					String myVersion = PreferenceCache.getAreaJsonVersion(manager.context);//我的老版本
					if (StringUtils.isEmpty(myVersion)) {//自己没有值
						PreferenceCache.setAreaJsonVersion(manager.context, newVersion);
						application.initDone=true;
					} else if (VersionUtil.compareVersions(myVersion, newVersion) == 1) {//老版本比新版本小，就要同步
						PreferenceCache.setAreaJsonVersion(manager.context, newVersion);
						application.initDone=true;
					}
				}
				// Assigned before dispatch because the dialogs and startDownload read versionInfo;
				// when item is null the state is -1, no case matches and the callback is not
				// called.
				manager.versionInfo = item;
				switch (manager.resolveUpdateState(item)) {
				case 0:// 已是最新版本
					manager.callback.onResult(37254, 0, item);
					break;
				case 1:// 有新版本，询问是否需要升级
					manager.callback.onResult(37254, 4, item);
					manager.showUpdateDialog();
					break;
				case 2:// 有新版本，强制更新
					manager.callback.onResult(37254, 2, item);
					manager.showForceUpdateDialog();
					break;
				}
			} else {
				manager.callback.onResult(37254, 0, null);
			}
		}
	}
}
