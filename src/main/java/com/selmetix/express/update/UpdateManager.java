/*
 * Coordinates the app update flow. checkVersion sends a version query, and VersionCheckHandler
 * turns the reply into versionInfo plus a call to showUpdateDialog or showForceUpdateDialog.
 * Dialog buttons call startDownload, which queues download task 37254 with this object as
 * listener. onDownloadUpdate then feeds progress to the dialog and launches the package installer
 * at 100 percent. dialog, versionInfo, callback and installOnComplete are package-visible state
 * that the listener classes read, clear and report through.
 */
package com.selmetix.express.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.seaway.android.common.util.AppLogger;
import com.selmetix.express.util.NetworkUtil;
import com.selmetix.android.common.download.DownloadListener;
import com.selmetix.android.common.download.DownloadRequest;
import com.selmetix.android.common.download.manager.DownloadManager;
import com.selmetix.android.common.download.task.DownloadTaskInfo;
import com.selmetix.android.common.widget.dialog.CommonAlertDialog;
import com.selmetix.express.R;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.VersionUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * APP版本更新管理类
 */
public class UpdateManager implements DownloadListener {
	/**
	 * showUpdateDialog, showForceUpdateDialog and the progress path all cast this to Activity.
	 */
	Context context;
	private String apkPath;
	ResultListener callback;
	UpdateDialog dialog;
	TypedItem versionInfo;
	/**
	 * Set true when the user accepts an optional update and false when that download is cancelled;
	 * only state 1 checks it, and state 2 installs regardless.
	 */
	boolean installOnComplete = false;
	
	public UpdateManager(Context ctx, ResultListener cb) {
		context = ctx;
		callback = cb;
	}
	
	/**
	 * 版本升级listener
	 */
	@Override
	public void onDownloadUpdate(int downloadTaskId, int progressrate, long totalSize, int errorCode, DownloadTaskInfo taskInfo) {
		if (context == null) {
			return;
		}
		try {
			// Progress below 100 is shown only while the progress area is visible, that is, after
			// an update button was pressed; views are touched only through runOnUiThread, and any
			// exception here, including a failed cast, is caught and printed.
			if (progressrate < 100) {
				// 更新对话框进度
				if (dialog != null && dialog.getProgressLayout().getVisibility() == View.VISIBLE) {
					((Activity) context).runOnUiThread(new ProgressUpdater(this, progressrate, totalSize));
				}
			}
			// At exactly 100 the dialog is closed first; then the state is recomputed from
			// versionInfo to decide whether to open the installer on the file path reported in
			// taskInfo.
			if (progressrate == 100) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// 非强制更新：用户选择了更新时才安装
				if (resolveUpdateState(versionInfo) == 1) {
					if (installOnComplete) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.fromFile(new File(taskInfo.fileCreatePath)), "application/vnd.android.package-archive");
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
						callback.onResult(37254, 3, null);
					}
					// 自动跳转，进入安装
				} else if (resolveUpdateState(versionInfo) == 2) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(new File(taskInfo.fileCreatePath)), "application/vnd.android.package-archive");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					callback.onResult(37254, 3, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts bytes to megabytes with at most two decimals: 1,572,864 bytes gives 1.5 and
	 * 5,242,880 gives 5.
	 */
	public String formatSize(long size) {
		DecimalFormat sizeFormat = new DecimalFormat("###.##");
		float megabytes = size / (1024 * 1024f);
		return sizeFormat.format(megabytes);
	}
	
	/**
	 * 检查版本更新
	 */
	public void checkVersion(boolean showDialog) {
		ApiRequest request = new ApiRequest();
		request.setMethod("clientVersionInfoQuery");
		new RequestLauncher().send(context, RequestLauncher.CLIENT_VERSION_QUERY, new VersionCheckHandler(this), request, showDialog); 
	}
	
	/**
	 * 处理后台返回的版本检测数据
	 * 
	 * @参数(versionInfo) 版本信息
	 * @返回值：-1--没有版本信息 0--表示已是最新版本 1--表示程序版本有更新，但是可以继续使用,非强制升级 2--表示程序版本有更新，但是不更新不能再使用(强制升级)
	 */
	int resolveUpdateState(TypedItem versionInfo) {
		if (versionInfo == null) {
			return -1;
		}
		String latestVersion = versionInfo.getVersion();// 最新版本号
		String minVersion = versionInfo.getMinVersion();// 最低版本号
		
		AppLogger.debug("latestVersion="+latestVersion);
		AppLogger.debug("minVersion="+minVersion);
		
		// The installed versionName is read on every call; if the package lookup fails it stays
		// null and is passed as is to compareVersions.
		PackageManager pManager = context.getPackageManager();
		String currentVersion = null;// 当前版本号
		try {
			PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
			currentVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		// 当前版本与最新版本相同
		if (VersionUtil.compareVersions(currentVersion, latestVersion) == 0) {
			return 0;
		}
		
		// After the equality test, a positive current-versus-latest result yields 1 only when
		// min-versus-current is zero or positive. Otherwise the next test yields 2 when
		// latest-versus-current and min-versus-current are both negative, and every remaining
		// combination returns 0.
		if (VersionUtil.compareVersions(currentVersion, latestVersion) > 0) {
			//最小版本小于当前版本则提示更新
			if (VersionUtil.compareVersions(minVersion, currentVersion) >= 0) {
				return 1;
			}
		}
		
		// 最新版本和最低版本都高于当前版本，强制更新
		if (VersionUtil.compareVersions(latestVersion, currentVersion) < 0 && VersionUtil.compareVersions(minVersion, currentVersion) < 0) {
			return 2;
		}
		return 0;
	}
	
	/**
	 * 版本升级提示框
	 */
	final void showUpdateDialog() {
		// Nothing is shown while the activity is finishing, and dialog keeps its previous value.
		if (!((Activity) context).isFinishing()) {
			dialog = new UpdateDialog(context, versionInfo);
			dialog.setOnKeyListener(new BackKeyListener(this));
			dialog.getUpdateButton().setBackgroundResource(R.drawable.dialog_button_middle);
			dialog.getUpdateButton().setTextColor(Color.parseColor("#666666"));
			dialog.getUpdateButton().setOnClickListener(new UpdateClickListener(this));
			dialog.getSkipButton().setOnClickListener(new SkipUpdateClickListener(this));
			dialog.show();
		}
	}
	
	/**
	 * Forced variant: back cancels any download, and the skip button keeps UpdateDialog's plain
	 * dismiss; the update button starts a download whose completion always opens the installer.
	 */
	final void showForceUpdateDialog() {
		if (!((Activity) context).isFinishing()) {
			AppLogger.debug("强制更新");
			dialog = new UpdateDialog(context, versionInfo);
			dialog.setOnKeyListener(new ForceUpdateKeyListener(this));
			dialog.getUpdateButton().setBackgroundResource(R.drawable.dialog_button_middle);
			dialog.getUpdateButton().setTextColor(Color.parseColor("#666666"));
			dialog.getUpdateButton().setOnClickListener(new ForceUpdateClickListener(this));
			dialog.show();
		}
	}
	
	/**
	 * Returns false and shows the retry alert when NetworkUtil reports type -1; otherwise it
	 * queues task 37254 and returns true without waiting for the download.
	 */
	final boolean startDownload(TypedItem info, boolean isSilent) {
		// 没有网络
		if (NetworkUtil.getNetworkType(context) == -1) {
			showRetryDialog();
			return false;
		}
		// 获取下载目录
		String downloadPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+ "/appupdate/";
		File file = new File(downloadPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The file name is the part of the URL after its last slash, so a URL ending in
		// /files/app.apk is saved as app.apk; a URL without a slash is used whole.
		String fileName = info.getUrl().substring(info.getUrl().lastIndexOf("/") + 1);
		apkPath = downloadPath + fileName;
		DownloadTaskInfo updateInfo = new DownloadTaskInfo(37254, info.getUrl(), apkPath,
				context.getString(R.string.app_name), R.drawable.ic_launcher, 0, null, info.getVersion());
		DownloadRequest request = new DownloadRequest(isSilent, updateInfo, context.getApplicationContext());
		// A silent request gets no listener, so onDownloadUpdate never runs for it and neither
		// progress nor installation happens here.
		if (!isSilent) {
			request.setListener(this);
		}
		DownloadManager.getInstance().add(request);
		return true;
	}
	
	/**
	 * 没有网络时，显示重试对话框
	 */
	private void showRetryDialog() {
		// The update dialog is closed and cleared first, so the alert is the only one showing and
		// progress callbacks ignore the old dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		CommonAlertDialog alertDialog = new CommonAlertDialog(context);
		// State 1 offers retrying the download or later; any other state offers reopening the
		// forced dialog or exit with status -4.
		if (resolveUpdateState(versionInfo) == 1) {
			alertDialog.getMessageText().setText(context.getText(R.string.check_version_tips_1003));
			alertDialog.getPositiveButton().setText("重试");
			alertDialog.getPositiveButton().setOnClickListener(new RetryDownloadClickListener(this, alertDialog));
			alertDialog.getNegativeButton().setVisibility(View.VISIBLE);
			alertDialog.getNegativeButton().setText("下次再说");
			alertDialog.getNegativeButton().setOnClickListener(new LaterClickListener(this, alertDialog));
		} else {
			alertDialog.getMessageText().setText(context.getText(R.string.check_version_tips_1002));
			alertDialog.getPositiveButton().setText("重试");
			alertDialog.getPositiveButton().setOnClickListener(new RetryClickListener(this, alertDialog));
			alertDialog.getNegativeButton().setVisibility(View.VISIBLE);
			alertDialog.getNegativeButton().setText("退出");
			alertDialog.getNegativeButton().setOnClickListener(new CancelClickListener(this, alertDialog));
		}
		alertDialog.show();
	}
}
