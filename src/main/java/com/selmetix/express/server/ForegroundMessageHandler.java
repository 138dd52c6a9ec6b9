/*
 * Runs on the thread whose looper it was created with and turns each message into a centred, long
 * toast showing the text of msg.obj. A message with what equal to 1 also sends the background
 * action broadcast before the toast appears.
 */
package com.selmetix.express.server;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 处理toast，并在适当的时候发广播。
 *
 */
class ForegroundMessageHandler extends Handler {
	final AppRunService service;

	ForegroundMessageHandler(AppRunService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null, because its toString supplies the toast text.
		String text = msg.obj.toString();
		if (msg.what == 1) {
			Intent intent = new Intent("com.seaway.taihe.background");
			service.sendBroadcast(intent);
		}
		Context ctx = service.getApplication();
		Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
