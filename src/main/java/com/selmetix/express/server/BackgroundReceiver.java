/*
 * Handles the background broadcast by starting or cancelling one shared countdown that ends the
 * app after it has stayed in the background too long. Type 0 marks the app as backgrounded and
 * starts the timer, and type 1 clears that mark and cancels the timer. The state lives in static
 * fields, so it survives across receiver instances and BackgroundCountTimer can read it.
 */
package com.selmetix.express.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BackgroundReceiver extends BroadcastReceiver {

	// 应用运行在后台的时长，正常情况下后台总运行这个时长后退出app
	private static int exitDelayMillis = 1000 * 60;

	/**
	 * Seconds spent in the background so far. The timer's onTick writes it, and each transition
	 * resets it to 0.
	 */
	public static long elapsedSeconds;

	// app跳转到后台时，开启计时器倒计时
	private static BackgroundCountTimer countTimer;

	/**
	 * True between a type 0 and a type 1 broadcast. The timer exits the app only if this is still
	 * true when the countdown ends.
	 */
	static boolean isExit = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.e("TAG", "BackgroundReceiver--收到action:" + action);
		if (action.equals("com.seaway.taihe.background")) {
			// A missing type extra yields -1, which matches no case and is ignored.
			int type = intent.getIntExtra("type", -1);
			Log.e("TAG", "BackgroundReceiver--收到type:" + type);
			switch (type) {
			case 0:
				Log.e("TAG", "BackgroundReceiver--TYPE_TO_BACKGROUND:");
				isExit = true;
				// Created on the first move to the background and reused for every later one, with
				// a 60000 ms span and 1000 ms ticks.
				if (countTimer == null) {
					countTimer = new BackgroundCountTimer(this,
							exitDelayMillis, 1000);
				}
				elapsedSeconds = 0;
				countTimer.start();
				break;

			case 1:
				Log.e("TAG", "BackgroundReceiver--TYPE_FROM_BACKGROUND:");
				Log.d("TAG", "myCountTimer is null?" + (countTimer == null));
				isExit = false;
				Log.i("TAG", "TYPE_FROM_BACKGROUND---isExit:" + isExit);
				if (countTimer != null) {
					countTimer.cancel();
					Log.e("TAG", "myCountTimer--cancel:");
				}
				elapsedSeconds = 0;
				break;
			}

		}

	}

}
