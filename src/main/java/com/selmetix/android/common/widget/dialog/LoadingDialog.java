/*
 * Builds in code a titleless dialog with a ProgressBar beside the text 加载中..., padded 16 dp and
 * centred vertically.
 */
package com.selmetix.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求进行中显示的加载框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// Must precede setContentView; unlike CommonAlertDialog, this dialog keeps the default and
		// can be cancelled with Back.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		root.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setPadding(padding, 0, 0, 0);
		text.setText("加载中...");
		root.addView(text);
		setContentView(root);
	}
}
