/*
 * Builds its layout in code, a vertical LinearLayout with the message above a row of negative and
 * positive buttons, and exposes the three views through getters for callers to fill.
 */
package com.selmetix.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a positive button and a negative button. The negative button stays hidden until a
 * caller makes it visible. The buttons do nothing until a caller gives them listeners.
 */
public class CommonAlertDialog extends Dialog {
	private TextView messageText;
	private Button positiveButton;
	private Button negativeButton;

	public CommonAlertDialog(Context context) {
		super(context);
		// Must precede setContentView, as Dialog requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back key and outside touches do not close it, so a button is the user's way out.
		setCancelable(false);
		// 16 dp in pixels, e.g. 32 at density 2, for the outer padding and the gap under the
		// message.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		messageText = new TextView(context);
		messageText.setPadding(0, 0, 0, padding);
		root.addView(messageText);

		LinearLayout buttons = new LinearLayout(context);
		negativeButton = new Button(context);
		negativeButton.setVisibility(View.GONE);
		positiveButton = new Button(context);
		// Width 0 with weight 1 splits the row evenly; while the negative button is GONE the
		// positive takes the full width.
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	public TextView getMessageText() {
		return messageText;
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}
}
