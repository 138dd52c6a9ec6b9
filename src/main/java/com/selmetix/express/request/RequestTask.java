/*
 * Runs one API call off the main thread and converts the outcome into a Message for the caller's
 * Handler. The constructor optionally builds a loading dialog and onPreExecute shows it.
 * doInBackground posts the JSON through HttpSender, and buildResponse maps the reply onto the
 * ApiResponse with a result code. onPostExecute then dismisses the dialog and sends the message.
 * When the task is cancelled from the dialog, the result is dropped and onCancelled closes the
 * dialog instead.
 */
package com.selmetix.express.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.seaway.android.common.util.AppLogger;
import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.android.common.widget.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一请求处理异步任务
 * 
 * <br/>
 */
public class RequestTask extends  AsyncTask<Void, Void, Object>{

	/**
	 * 所属上下文环境
	 */
	private Context context;

	/**
	 * 请求接口参数
	 */
	ApiResponse request;

	/**
	 * 等待框
	 */
	private Dialog progressDialog;

	@Override
	protected Message doInBackground(Void... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Message) result);
	}

	public RequestTask(Context context, ApiResponse request) {
		this.request = request;
		this.context = context;
		// The dialog is created only when showDialog is set; otherwise progressDialog stays null.
		if (request.showDialog) {
			createDialog();
		}
	}

	private void createDialog() {
		progressDialog = new LoadingDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(request.cancelable);
		if (request.cancelable) {
			// The cancel listener is attached only for cancelable requests, since a non-cancelable
			// dialog never fires it.
			progressDialog.setOnCancelListener(new RequestCancelListener(this));
		}
	}



	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Context is cast to Activity here, so a request with showDialog set must be started with
		// an Activity context; a finishing Activity skips showing the dialog.
		if (request.showDialog && !((Activity)context).isFinishing()) {
			progressDialog.show();
		}
	}

	protected Message requestInBackground(Void... params) {
		Message message = buildResponse(request);
		// A cancelled task returns null, which deliverResult treats as nothing to send.
		return isCancelled() ? null : message;
	}

	protected void deliverResult(Message result) {
		super.onPostExecute(result);
		// The dialog is closed only when dismissDialog is set; otherwise it stays on screen after
		// the result arrives.
		if (request.dismissDialog && progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (result != null && request != null)
			request.handler.sendMessage(result);
			
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * 创建请求回调协议
	 * 
	 * @param r
	 *            请求参数
	 * @return 回调消息，不需要回调时为null
	 */
	protected Message buildResponse(ApiResponse r) {
		HttpSender sender = new HttpSender();
		String json = sender.send((String) r.body,context);
		Message message = null;
		// The HTTP call has already run at this point; with deliverMessage false the reply is
		// discarded and no Message is sent.
		if (!request.deliverMessage)
			return null;
		message = Message.obtain();
		message.what = r.requestCode;
		// A null reply from any failure gives -000001, the timeout marker gives 000100 and the 401
		// marker gives 999998; ResponseHandler picks its tip from these codes.
		if (json == null) {
			r.resultCode = "-000001";
			r.success = false;
			message.obj = r;
		}
		else {
			if (json.equals("requestTimeOutException")) {
				r.success = false;
				r.resultCode = "000100";
				message.obj = r;
			}
			else if (json.equals("sessionTimeOutException")) {
				r.success = false;
				r.resultCode = "999998";
				message.obj = r;
			}
			else {
				try {
					AppLogger.debug("===jsonObject===");
					JSONObject jsonObject = new JSONObject(json);
					String responseCode = jsonObject.getString("RESPONSECODE");
					// Plain substring checks: LOGINSTATUS and OUTPUT are read only when their
					// names appear somewhere in the raw text.
					if(json.indexOf("LOGINSTATUS") != -1){
						r.loginStatus = jsonObject.getString("LOGINSTATUS");
					}

					if (responseCode != null) {
						// For example, {"RESPONSECODE":"000000","OUTPUT":"..."} yields success
						// with responseBody set to the OUTPUT text; any other code copies
						// RESPONSECONTENT into responseBody for display.
						if (responseCode.equals("000000")) {
							if(json.indexOf("OUTPUT") != -1){
								r.responseBody = jsonObject.getString("OUTPUT");
							}
							r.success = true;
							message.obj = r;
						}
						else {
							String result = jsonObject.getString("RESPONSECONTENT");
							r.resultCode = responseCode;
							r.responseBody = result;
							r.success = false;
						}
					}
					else {
						r.resultCode = "-000001";
						r.success = false;
					}
				} catch (JSONException e) {
					AppLogger.debug("P2PAsynTask-errorMsg=" + e.getMessage());
					e.printStackTrace();
					r.resultCode = "-000001";
					r.success = false;
				}catch(Exception e){
					AppLogger.debug("P2PAsynTask-errorMsg=" + e.getMessage());
					e.printStackTrace();
					r.resultCode = "-000001";
					r.success = false;
				}
				// Set on every parsed path, so failed server replies still reach the handler along
				// with their code.
				message.obj = r;
			}
		}
		return message;
	}
}
