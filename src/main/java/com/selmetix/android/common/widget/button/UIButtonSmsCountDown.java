/*
 * Turns setEnabled(false) into a one-second Tick posted on the view that rewrites the label with
 * the seconds left and reschedules itself until it calls finishCountDown.
 */
package com.selmetix.android.common.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The send-code button. Disabling it, as callers do once a code is requested, starts a 60 second
 * count-down shown on the button; at its end the button is enabled again with the enable text, or
 * with its own label when that text is empty. onDetachedFromWindow ends a running count-down at once.
 */
public class UIButtonSmsCountDown extends Button {
	private static final int COUNT_SECONDS = 60;

	/**
	 * Read once in the constructor, so a later setText does not change the label restored at the
	 * end.
	 */
	private CharSequence normalText;
	private String enableText = "重新获取";
	private boolean smsCodeFailed;
	/**
	 * Set while a count runs, so further setEnabled(false) calls do not restart it.
	 */
	private boolean counting;
	private int remainSeconds;
	private final Runnable tick = new Tick();

	public UIButtonSmsCountDown(Context context) {
		this(context, null);
	}

	public UIButtonSmsCountDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalText = getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// normalText is still null while the superclass constructor runs
		if (!enabled && normalText != null && !counting) {
			counting = true;
			remainSeconds = COUNT_SECONDS;
			// Runs the first tick at once: labels show 60 down to 1 a second apart, and the tick
			// after 1 finishes, about 60 s in.
			tick.run();
		}
	}

	/**
	 * Text shown once the button is enabled again; empty means the button's own label.
	 */
	public void setEnableText(String enableText) {
		this.enableText = enableText;
	}

	/**
	 * Records whether requesting the code failed.
	 */
	public void setSmsCodeFailed(boolean smsCodeFailed) {
		this.smsCodeFailed = smsCodeFailed;
	}

	@Override
	public void onDetachedFromWindow() {
		if (counting) {
			finishCountDown();
		}
		super.onDetachedFromWindow();
	}

	private void finishCountDown() {
		// Drops a pending tick, so a finish from onDetachedFromWindow leaves nothing scheduled.
		removeCallbacks(tick);
		// Cleared first, so a later setEnabled(false) starts a fresh 60-second count.
		counting = false;
		super.setEnabled(true);
		setText(enableText == null || enableText.length() == 0 ? normalText : enableText);
	}

	private class Tick implements Runnable {
		@Override
		public void run() {
			if (remainSeconds > 0) {
				setText(remainSeconds + "秒后重新获取");
				remainSeconds--;
				postDelayed(this, 1000);
			} else {
				finishCountDown();
			}
		}
	}
}
