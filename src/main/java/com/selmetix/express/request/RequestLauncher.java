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
	
	public final static int REQUEST_CODE_101 = ++nextCode; 
	
	public final static int REQUEST_CODE_102 = ++nextCode; 
	
	public final static int REQUEST_CODE_103 = ++nextCode;
	
	public final static int REQUEST_CODE_104 = ++nextCode;
	
	public final static int REQUEST_CODE_105 = ++nextCode;
	
	public final static int REQUEST_CODE_106 = ++nextCode;

	public final static int REQUEST_CODE_107 = ++nextCode;
	
	public final static int REQUEST_CODE_108 = ++nextCode;
	
	public final static int REQUEST_CODE_109 = ++nextCode;
	
	public final static int REQUEST_CODE_110 = ++nextCode;
	
	public final static int REQUEST_CODE_111 = ++nextCode;
	
	public final static int REQUEST_CODE_112 = ++nextCode;

	public final static int REQUEST_CODE_113 = ++nextCode;
	
	public final static int REQUEST_CODE_114 = ++nextCode;
	
	public final static int REQUEST_CODE_115 = ++nextCode;
	
	public final static int REQUEST_CODE_116 = ++nextCode;
	
	public final static int REQUEST_CODE_117 = ++nextCode;
	
	public final static int REQUEST_CODE_118 = ++nextCode;
	
	public final static int REQUEST_CODE_119 = ++nextCode;
	
	public final static int REQUEST_CODE_120 = ++nextCode;
	
	public final static int REQUEST_CODE_121 = ++nextCode;
	
	public final static int REQUEST_CODE_122 = ++nextCode;
	
	public final static int REQUEST_CODE_123 = ++nextCode;

	public final static int REQUEST_CODE_124 = ++nextCode;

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
		ApiResponse response = new ApiResponse(code, handler);
		response.body = JacksonMapper.newAlwaysInclude().toJson(config);
		response.showDialog = true; // 显示等待框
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

		ApiResponse response = new ApiResponse(code, handler);
		response.body = JacksonMapper.newAlwaysInclude().toJson(config);
		response.showDialog = isShowDialog;
		new RequestTask(context, response).execute(new Void[] {});
	}
}
