/*
 * Receives the Messages built by RequestTask on the main thread and shows generic feedback for
 * failed calls before subclasses handle the rest. It holds its Activity or Fragment only through
 * weak references and skips all work when that owner is gone or finishing. It then branches on
 * ApiResponse.resultCode. A session expiry calls onSessionTimeout on a BaseFragmentActivity when a
 * user is logged in. Timeouts and general failures show fixed tips, and other server errors show
 * the server's own text. finished tells a subclass whether this pass already reported or abandoned
 * the message.
 */
package com.selmetix.express.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.seaway.android.common.util.AppLogger;
import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.activity.BaseFragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 接口调用异常处理函数
 * 
 * <br/>
 */
public class ResponseHandler extends Handler {

	/**
	 * Set when the owner is gone or a failure was reported; nothing here clears it, so it stays
	 * true for later messages.
	 */
	protected boolean finished = false;

	protected boolean showErrors = true;
	
	/**
	 * Held weakly so a pending reply does not keep a closed screen in memory.
	 */
	protected WeakReference<Activity> activityRef;
	
	protected WeakReference<Fragment> fragmentRef;

	protected ApiResponse request;

	public ResponseHandler(Activity activity){
		activityRef = new WeakReference<Activity>(activity);
	}

	public ResponseHandler(Activity activity, boolean showErrors) {
		activityRef = new WeakReference<Activity>(activity);
		this.showErrors = showErrors;
	}

	/**
	 * 系统错误处理
	 * 
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Stored even when showErrors is false, so subclasses can still read the response.
		request = (ApiResponse) msg.obj;
		Context context = activityRef.get();
		// With showErrors false, none of the owner checks or tips below run.
		if (showErrors) {
			int code = msg.what;
			if(activityRef != null) { //activity
				if(activityRef.get() == null || context == null){
					AppLogger.debug("都是NULL");
					finished = true; // 标签位
					return;
				}

				if (activityRef.get() != null && activityRef.get().isFinishing()) {
					finished = true;
					return;
				}
			}

			if(fragmentRef != null) { //fragment
				if(fragmentRef.get() == null || context == null){
					AppLogger.debug("都是NULL");
					finished = true; // 标签位
					return;
				}

				if(fragmentRef.get().getActivity() == null || fragmentRef.get().getActivity().isFinishing()){
					AppLogger.debug("activity 已关闭");
					finished = true; // 标签位
					return;
				}
			}

			if (request != null && !request.success) {
				// 999998 comes from an HTTP 401 in HttpSender. When the application has no
				// logged-in user, the expiry is ignored and finished is left unchanged.
				if ("999998".equals(request.resultCode)) {
					//session失效时按重新登录处理
					if(context != null){
						THP2PApplication app = (THP2PApplication)context.getApplicationContext();
				    	if(!app.loggedIn){
				    		return;
				    	}
					}
					if (activityRef != null && activityRef.get() != null && activityRef.get() instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) activityRef.get()).onSessionTimeout();
					}
					if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getActivity() instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) fragmentRef.get().getActivity()).onSessionTimeout();
					}
				} else if ("000100".equals(request.resultCode)) {
					DialogManager.showTips(context, context.getText(R.string.common_tips_1000).toString());
				} else if ("-000001".equals(request.resultCode)) {
					DialogManager.showTips(context, context.getText(R.string.common_tips_1001).toString());
				} else if("3".equals(request.loginStatus)){ //不提示错误信息
					return;
				}else{
					// Any other failure shows responseBody, which RequestTask fills from the
					// server's RESPONSECONTENT.
					DialogManager.showTips(context, request.responseBody.toString());
				}
				finished = true;
			}
		}
	}
}
