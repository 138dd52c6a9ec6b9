/*
 * Forwards a tap on a list row to StationSelectActivity.selectStation, passing the row position as
 * an index into its station list.
 */
package com.selmetix.express.activity;

import android.view.View;
import android.widget.AdapterView;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final StationSelectActivity activity;

	StationItemClickListener(StationSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectStation(position);
	}
}
