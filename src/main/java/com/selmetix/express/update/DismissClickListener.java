/*
 * Default skip-button action of UpdateDialog: it only closes the dialog and reports nothing.
 */
package com.selmetix.express.update;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	
	DismissClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
