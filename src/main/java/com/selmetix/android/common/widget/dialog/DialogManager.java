/*
 * Static front for CommonAlertDialog: every public method maps its arguments onto open(), which
 * closes the current prompt, builds a new one, wires a CloseListener as dismiss listener and
 * default click handler, records it in dialog and shows it. left becomes the negative button and
 * stays hidden when null; right always fills the positive button.
 */
package com.selmetix.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shows one prompt at a time. dialog holds the open prompt and is null once it has closed, so
 * callers test it before showing another. The listeners given here run on their button; they close
 * the dialog themselves. A button given no listener just closes it.
 */
public class DialogManager {

	/**
	 * Reassigned by each open() and set back to null by the CloseListener of the dialog it names.
	 */
	public static Dialog dialog;

	/**
	 * 取消 + the given button.
	 */
	public static void showDialog(Context context, String message, String button, View.OnClickListener listener) {
		// Identical to showConfirmDialog; the 取消 side gets no listener, so it only closes the
		// prompt.
		open(context, message, "取消", null, button, listener);
	}

	public static void showDialog(Context context, String message, String leftButton, View.OnClickListener leftListener,
			String rightButton, View.OnClickListener rightListener) {
		open(context, message, leftButton, leftListener, rightButton, rightListener);
	}

	/**
	 * One 确定 button.
	 */
	public static void showDialog(Context context, String message, View.OnClickListener listener) {
		open(context, message, null, null, "确定", listener);
	}

	/**
	 * 取消 + the given button.
	 */
	public static void showConfirmDialog(Context context, String message, String button, View.OnClickListener listener) {
		open(context, message, "取消", null, button, listener);
	}

	public static void show(Context context, String message, View.OnClickListener listener) {
		// Same prompt as showDialog(context, message, listener) and showTipDialog.
		open(context, message, null, null, "确定", listener);
	}

	public static void showTipDialog(Context context, String message, View.OnClickListener listener) {
		open(context, message, null, null, "确定", listener);
	}

	/**
	 * A tip whose 确定 button just closes it.
	 */
	public static void showTips(Context context, String message) {
		open(context, message, null, null, "确定", null);
	}

	/**
	 * A prompt still open is closed first, so the new one takes its place.
	 */
	private static void open(Context context, String message, String left, View.OnClickListener leftListener,
			String right, View.OnClickListener rightListener) {
		if (dialog != null) {
			// The old prompt's dismiss callback can run after dialog names the new one, which is
			// why CloseListener compares before clearing.
			dialog.dismiss();
		}
		CommonAlertDialog alert = new CommonAlertDialog(context);
		CloseListener closer = new CloseListener(alert);
		alert.setOnDismissListener(closer);
		alert.getMessageText().setText(message);
		if (left != null) {
			alert.getNegativeButton().setVisibility(View.VISIBLE);
			alert.getNegativeButton().setText(left);
			alert.getNegativeButton().setOnClickListener(leftListener != null ? leftListener : closer);
		}
		alert.getPositiveButton().setText(right);
		alert.getPositiveButton().setOnClickListener(rightListener != null ? rightListener : closer);
		// Recorded before show(), so a caller testing dialog sees the new prompt at once.
		dialog = alert;
		alert.show();
	}

	/**
	 * Closes its dialog on click, and clears DialogManager.dialog whenever that dialog closes (a
	 * later prompt in its place is left alone).
	 */
	private static class CloseListener implements View.OnClickListener, DialogInterface.OnDismissListener {
		private final Dialog owner;

		CloseListener(Dialog owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			owner.dismiss();
			// Clears dialog now rather than waiting for the dismiss callback; that later call
			// finds dialog no longer equal to owner and changes nothing.
			onDismiss(owner);
		}

		@Override
		public void onDismiss(DialogInterface closed) {
			if (dialog == owner) {
				dialog = null;
			}
		}
	}
}
