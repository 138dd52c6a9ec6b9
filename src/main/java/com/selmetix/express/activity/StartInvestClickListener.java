/*
 * Button handler on the last help page. It opens MainActivity and finishes the help screen so that
 * Back does not lead to it again.
 */
package com.selmetix.express.activity;

import android.content.Intent;
import android.view.View;

class StartInvestClickListener implements View.OnClickListener {
	final NoviceHelpActivity activity;

	StartInvestClickListener(NoviceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
