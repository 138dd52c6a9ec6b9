/*
 * Entry point for screens. It serializes an ApiRequest to JSON with a mapper that keeps every
 * field, wraps the JSON in an ApiResponse carrying the request code and Handler, and starts a
 * RequestTask to post it in the background. The request codes below are numbered at class load
 * from a shared counter. The result later reaches the handler with that code as Message.what, so
 * one handler can tell several replies apart.
 */
package com.selmetix.express.request;

import android.content.Context;
import android.os.Handler;

import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.express.f.JacksonMapper;
import com.selmetix.express.f.a.ApiRequest;

/**
 * 发送请求文件<br>
 * 
 * <br/>
 */
public class RequestLauncher {
	
	/**
	 * 计数请求码
	 */
	private static int nextCode = 100;
	
	/**
	 * Codes follow declaration order starting at 101, so CODE_LOGIN is 101, CODE_REGISTER is 102
	 * and TYPE_GO_BACK is 127. Inserting or moving a constant renumbers every one after it. The
	 * counter must stay declared above these constants because static fields initialize in textual
	 * order.
	 */
	public final static int CODE_LOGIN = ++nextCode; 
	
	public final static int CODE_REGISTER = ++nextCode; 
	
	public final static int CODE_SEND_MESSAGE_IDENTIFY = ++nextCode;
	
	public final static int CODE_RESET_PASSWORD = ++nextCode;
	
	public final static int CODE_CHANGE_PASSWORD = ++nextCode;
	
	public final static int CODE_MODIFY_USER_INFO = ++nextCode;

	public final static int CODE_GET_AREA_INFO = ++nextCode;
	
	public final static int CODE_GET_AREA_INFO2 = ++nextCode;
	
	public final static int CODE_GET_ADDRESS_INFO = ++nextCode;
	
	public final static int CODE_GET_DEFAULT_ADDRESS_INFO = ++nextCode;
	
	public final static int CODE_SAVE_ADDRESS_INFO = ++nextCode;
	
	public final static int CODE_PLACE_ORDER = ++nextCode;

	public final static int CODE_QUERY_ORDER = ++nextCode;
	
	public final static int CODE_GET_CHECI = ++nextCode;
	
	public final static int CODE_GET_BIZ_ORDERS = ++nextCode;
	
	public final static int CODE_QUERY_SIGN_INFO = ++nextCode;
	
	public final static int CODE_CLIENT_VERSION = ++nextCode;
	
	public final static int CLIENT_VERSION_QUERY = ++nextCode;
	
	public final static int CODE_ADVERT_LIST = ++nextCode;
	
	public final static int CODE_EMPTY_RESULT = ++nextCode;
	
	public final static int CODE_USER_INFO = ++nextCode;
	
	public final static int CODE_ORDER_VO = ++nextCode;
	
	public final static int CODE_BASE_RESPONSE = ++nextCode;

	public final static int CODE_USER_LEVEL = ++nextCode;

	public final static int CODE_PRE_REGISTER = ++nextCode;

	public final static int VERIFY_CODE = ++nextCode;

	public final static int TYPE_GO_BACK = ++nextCode;

	/**
	 * 发送请求文件
	 * 
	 * @param context
	 *            上下文环境
	 * @param code
	 *            请求码
	 * @param handler
	 *            消息传递接口
	 * @param config
	 *            请求配置
	 */
	public void send(final Context context, final int code, final Handler handler, final ApiRequest config) {
		// The code travels with the response so RequestTask can copy it into Message.what. This
		// variant always asks for a waiting dialog, and cancelable and dismissDialog keep whatever
		// values ApiResponse starts with.
		ApiResponse response = new ApiResponse(code, handler);
		response.body = JacksonMapper.newAlwaysInclude().toJson(config);
		response.showDialog = true; // 显示等待框
		// AsyncTask's execute must run on the main thread, so send must be called from there too.
		new RequestTask(context, response).execute(new Void[] {});
	}
	
	/**
	 * 发送请求文件
	 * 
	 * @param context
	 *            上下文环境
	 * @param code
	 *            请求码
	 * @param handler
	 *            消息传递接口
	 * @param config
	 *            请求配置
	 * @param isShowDialog
	 *            是否显示等待框
	 */
	public void send(final Context context, final int code, final Handler handler, final ApiRequest config, boolean isShowDialog){

		// Same flow as the other send, except the caller chooses whether the dialog appears; false
		// also means RequestTask never builds one.
		ApiResponse response = new ApiResponse(code, handler);
		response.body = JacksonMapper.newAlwaysInclude().toJson(config);
		response.showDialog = isShowDialog;
		new RequestTask(context, response).execute(new Void[] {});
	}
}
