/*
 * Runs when the user cancels the waiting dialog: it posts a message with a fixed what code to the
 * request's handler, then cancels the task with interruption allowed.
 */
package com.selmetix.express.request;

import android.content.DialogInterface;
import android.os.Message;

/**
 * 等待框监听类<br>
 * 
 * <br/>
 */
class RequestCancelListener implements DialogInterface.OnCancelListener {

	final RequestTask task;

	RequestCancelListener(RequestTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Message message = Message.obtain();
		message.what = 614697; //发送取消标记的消息
		task.request.handler.sendMessage(message);
		task.cancel(true);
	}
	
}
