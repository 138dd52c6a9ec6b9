/*
 * Counts down the time the app spends in the background and writes the elapsed whole seconds into
 * BackgroundReceiver's shared static field on each tick. When the countdown ends, it calls
 * ActivityStack's exit, but only if the app has not come back in the meantime.
 */
package com.selmetix.express.server;

import android.os.CountDownTimer;
import android.util.Log;

import com.selmetix.express.ActivityStack;

class BackgroundCountTimer extends CountDownTimer {

	private long totalMillis;
	final BackgroundReceiver receiver;

	public BackgroundCountTimer(BackgroundReceiver receiver,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.receiver = receiver;
		// Kept because CountDownTimer only reports the time remaining, and onTick derives the
		// elapsed time from it.
		totalMillis = millisInFuture;
	}

	@Override
	public void onFinish() {
		Log.i("TAG", "onFinish---isExit:" + BackgroundReceiver.isExit);
		// BackgroundReceiver clears isExit when the app returns to the foreground, so an expiry
		// after that leaves the app running.
		if (BackgroundReceiver.isExit) {
			ActivityStack.getInstance().exit();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long remainTime = millisUntilFinished / 1000;
		// Example: a 60000 ms timer at millisUntilFinished 45500 gives remainTime 45 and
		// elapsedSeconds 15, because integer division floors both values.
		BackgroundReceiver.elapsedSeconds = (totalMillis / 1000 - remainTime);
		Log.i("TAG", "remainTime:" + remainTime);
	}

}
